/*
 * Represents one detected driving event in a trip, stored as a Room entity and passed between
 * Android components as a Parcelable. Room stores only the id, trip link, event type and speed
 * fields, because both data points are marked ignored, while the parcel carries all seven values.
 * The duration taken from the two data points' timestamps feeds the text labels. Companion
 * functions map an event type to color and icon resources.
 */
package com.gallevo.copilot.data.entities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.gallevo.copilot.R
import com.gallevo.onboarding.utils.StringUtils
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Speed limit and max speed default to -1.0 when no value is set.
 */
@Entity
data class DrivingEvent(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var tripId: Long? = null,
    @Ignore var startEventDataPoint: EventDataPoint = EventDataPoint(),
    @Ignore var endEventDataPoint: EventDataPoint = EventDataPoint(),
    var drivingEventType: DrivingEventTypeEnum = DrivingEventTypeEnum.ACCELERATION,
    var speedLimit: Double = -1.0,
    var maxSpeed: Double = -1.0
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them, so a change to one side must be
     * made in the other. A null data point in the parcel throws here because of the non-null
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readParcelable(EventDataPoint::class.java.classLoader)!!,
        parcel.readParcelable(EventDataPoint::class.java.classLoader)!!,
        DrivingEventTypeEnum.getByDrivingEventEnum(parcel.readInt()),
        parcel.readDouble(),
        parcel.readDouble()
    )

    /**
     * Only the three duration-based labels in getInfoPanelLabel use this.
     */
    private fun getEventDurationLabel(context: Context) : String {
        val eventDuration = eventDuration
        return StringUtils.getEventDurationLabel(context, eventDuration)
    }

    /**
     * Phone screen interaction, speeding and phone use put the formatted duration into their
     * string, and NONE yields "--". The when is used as a value over the enum, so a new enum
     * constant will not compile until it is handled here and in the three companion mappings.
     */
    fun getInfoPanelLabel(context: Context): String {
        return when(drivingEventType) {
            DrivingEventTypeEnum.HARD_BRAKING -> context.getString(R.string.hard_braking)
            DrivingEventTypeEnum.HARD_TURN -> context.getString(R.string.hard_turn)
            DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION -> {
                context.getString(
                    R.string.phone_screen_interaction,
                    getEventDurationLabel(context)
                )
            }
            DrivingEventTypeEnum.STOP_SIGN -> context.getString(R.string.stop_sign_violation)
            DrivingEventTypeEnum.ACCELERATION -> context.getString(R.string.aggressive_acceleration)
            DrivingEventTypeEnum.SPEEDING -> {
                context.getString(R.string.speeding_label, getEventDurationLabel(context))
            }
            DrivingEventTypeEnum.PHONE_USE -> {
                context.getString(R.string.phone_screen_use_label, getEventDurationLabel(context))
            }

        DrivingEventTypeEnum.NONE -> "--"
        }
    }

    /**
     * Computed on each access; for example, a start timestamp of 1000 and an end of 4500 give
     * 3500.
     */
    val eventDuration get() =  endEventDataPoint.timestamp - startEventDataPoint.timestamp

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // A parcel long cannot be null, so a null trip id is written as 0 and read back as 0.
        val p  = tripId ?: 0L
        parcel.writeLong(p)
        parcel.writeParcelable(startEventDataPoint, flags)
        parcel.writeParcelable(endEventDataPoint, flags)
        // The numeric eventType is turned back into the enum by getByDrivingEventEnum in the
        // parcel constructor.
        parcel.writeInt(drivingEventType.eventType)
        parcel.writeDouble(speedLimit)
        parcel.writeDouble(maxSpeed)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds a DrivingEvent from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<DrivingEvent> {
        override fun createFromParcel(parcel: Parcel): DrivingEvent {
            return DrivingEvent(parcel)
        }

        override fun newArray(size: Int): Array<DrivingEvent?> {
            return arrayOfNulls(size)
        }


        /**
         * Phone use and phone screen interaction share one color, and NONE reuses the acceleration
         * color.
         */
        fun getEventColor(drivingEventType: DrivingEventTypeEnum): Int {
            return when(drivingEventType) {
                DrivingEventTypeEnum.ACCELERATION -> R.color.I400
                DrivingEventTypeEnum.PHONE_USE -> R.color.NB400
                DrivingEventTypeEnum.HARD_BRAKING -> R.color.T400
                DrivingEventTypeEnum.SPEEDING -> R.color.H400
                DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION -> R.color.NB400
                DrivingEventTypeEnum.STOP_SIGN -> R.color.R400
                DrivingEventTypeEnum.HARD_TURN -> R.color.L400
                DrivingEventTypeEnum.NONE -> R.color.I400
            }
        }

        /**
         * Phone use and screen interaction share one icon, and NONE falls back to the acceleration
         * icon.
         */
        fun getEventIcon(drivingEventType: DrivingEventTypeEnum): Int {
            return when(drivingEventType) {
                DrivingEventTypeEnum.ACCELERATION -> R.drawable.accelearation
                DrivingEventTypeEnum.PHONE_USE -> R.drawable.phone_use
                DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION -> R.drawable.phone_use
                DrivingEventTypeEnum.HARD_BRAKING -> R.drawable.hard_braking
                DrivingEventTypeEnum.SPEEDING -> R.drawable.speeding
                DrivingEventTypeEnum.STOP_SIGN -> R.drawable.stop_sign
                DrivingEventTypeEnum.HARD_TURN -> R.drawable.hard_turn
                DrivingEventTypeEnum.NONE -> R.drawable.accelearation
            }
        }

        /**
         * Shares icons between types the same way getEventIcon does.
         */
        fun getEventHighlightedIcon(drivingEventType: DrivingEventTypeEnum): Int {
            return when(drivingEventType) {
                DrivingEventTypeEnum.ACCELERATION -> R.drawable.acceleration_highlighted
                DrivingEventTypeEnum.SPEEDING -> R.drawable.speeding_highlighted
                DrivingEventTypeEnum.PHONE_USE -> R.drawable.phone_use_highlighted
                DrivingEventTypeEnum.HARD_BRAKING -> R.drawable.hard_breaking_highlighted
                DrivingEventTypeEnum.HARD_TURN -> R.drawable.hard_turn_highlighted
                DrivingEventTypeEnum.NONE -> R.drawable.acceleration_highlighted
                DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION -> R.drawable.phone_use_highlighted
                DrivingEventTypeEnum.STOP_SIGN -> R.drawable.stop_sign_highlighted
            }
        }
    }
}
