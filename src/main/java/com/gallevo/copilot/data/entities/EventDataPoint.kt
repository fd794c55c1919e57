/*
 * Stores one timestamped latitude/longitude point for a trip and a driving event as a Room entity,
 * and makes it Parcelable. writeToParcel writes the six fields in declaration order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class EventDataPoint(
        @PrimaryKey(autoGenerate = true) var id: Long = 0L,
        var tripId: Long? = null,
        var drivingEventId: Long? = null,
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        var timestamp: Long = 0L): Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so both must change
     * together.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // A null trip or event id is written as 0L, so after a Parcel round trip it comes back as
        // 0L, not null.
        parcel.writeLong(tripId ?: 0L)
        parcel.writeLong(drivingEventId ?: 0L)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventDataPoint> {
        override fun createFromParcel(parcel: Parcel): EventDataPoint {
            return EventDataPoint(parcel)
        }

        override fun newArray(size: Int): Array<EventDataPoint?> {
            return arrayOfNulls(size)
        }
    }
}
