/*
 * Room entity for a latitude and longitude point tied to a Trip, also Parcelable; deleting the
 * parent trip removes its points through the cascade.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexing tripId keeps trip lookups and cascade deletes from scanning the whole table.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = Trip::class,
        parentColumns = ["id"],
        childColumns = ["tripId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["tripId"])]
)
/**
 * An id of 0 lets Room assign a new key on insert.
 */
data class DataPoint(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var tripId: Long? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // A null tripId is written as 0, and the parcel constructor reads it back as 0, not null.
        parcel.writeLong(tripId ?: 0)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataPoint> {
        override fun createFromParcel(parcel: Parcel): DataPoint {
            return DataPoint(parcel)
        }

        override fun newArray(size: Int): Array<DataPoint?> {
            return arrayOfNulls(size)
        }
    }
}
