/*
 * Holds one letter grade for each kind of driving event (hard brake, phone use, rapid
 * acceleration, hard turn, overspeeding) for a trip or driver score, as a Room entity that is also
 * Parcelable. Grades can come from a DriverEventRating, from the SDK's GallevoEventRatings, or
 * from a Parcel. Each source passes its numbers through EventGrade.getEventGrade, so null or
 * out-of-range values become NA.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.gallevo.sdk.GallevoEventRatings
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class EventRatings(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        var driverScoreId: String? = null,
        var tripId: Long? = null,
        val hardBrake: EventGrade = EventGrade.NA,
        val phoneUse: EventGrade = EventGrade.NA,
        val rapidAcceleration: EventGrade = EventGrade.NA,
        val hardTurn: EventGrade = EventGrade.NA,
        val overSpeeding: EventGrade = EventGrade.NA): Parcelable {

    /**
     * Leaves id, driverScoreId and tripId unset. With autoGenerate, Room treats an id of 0 as
     * unset and assigns one on insert.
     */
    constructor(driverEventRating: DriverEventRating) : this(
            0L,
            null,
            null,
            EventGrade.getEventGrade(driverEventRating.hardBrake),
            EventGrade.getEventGrade(driverEventRating.phoneUse),
            EventGrade.getEventGrade(driverEventRating.rapidAcceleration),
            EventGrade.getEventGrade(driverEventRating.hardTurn),
            EventGrade.getEventGrade(driverEventRating.overSpeeding)
    )

    /**
     * The SDK's phone handling, aggressive acceleration and speeding ratings fill phoneUse,
     * rapidAcceleration and overSpeeding.
     */
    constructor(gallevoEventRatings: GallevoEventRatings) : this(
            0L,
            null,
            null,
            EventGrade.getEventGrade(gallevoEventRatings.hardBrakeRating.value),
            EventGrade.getEventGrade(gallevoEventRatings.phoneHandlingRating.value),
            EventGrade.getEventGrade(gallevoEventRatings.aggressiveAccelerationRating.value),
            EventGrade.getEventGrade(gallevoEventRatings.hardTurnRating.value),
            EventGrade.getEventGrade(gallevoEventRatings.speedingRating.value))

    /**
     * Reads the fields in the order writeToParcel writes them. A null tripId comes back as 0L, and
     * each grade is rebuilt from its integer, so 3 becomes C and -1 becomes NA.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            EventGrade.getEventGrade(parcel.readInt()),
            EventGrade.getEventGrade(parcel.readInt()),
            EventGrade.getEventGrade(parcel.readInt()),
            EventGrade.getEventGrade(parcel.readInt()),
            EventGrade.getEventGrade(parcel.readInt())) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(driverScoreId)
        parcel.writeLong(tripId ?: 0L)
        parcel.writeInt(hardBrake.grade)
        parcel.writeInt(phoneUse.grade)
        parcel.writeInt(rapidAcceleration.grade)
        parcel.writeInt(hardTurn.grade)
        parcel.writeInt(overSpeeding.grade)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventRatings> {
        override fun createFromParcel(parcel: Parcel): EventRatings {
            return EventRatings(parcel)
        }

        override fun newArray(size: Int): Array<EventRatings?> {
            return arrayOfNulls(size)
        }
    }
}
