package com.gallevo.sdk.data

import com.gallevo.sdk.GallevoEvent
import com.gallevo.sdk.GallevoEventType
import com.gallevo.sdk.LocationPoint
import com.gallevo.sdk.thrift.EventType

/**
 * An event a detector found during a drive (driveId: the drive's start time), from timestamp to
 * timestampEnd and from the start place to the end place. values holds what was measured, by name:
 * speed, maxSpeed and speedLimit (m/s), decelerationRate (m/s²), gForce, heading (degrees) and
 * brakeDistance (m).
 */
class Event(@JvmField var eventType: EventType) : UploadableRecord() {
    @JvmField var timestampEnd: Long = 0
    @JvmField var driveId: Long = 0
    @JvmField var startLatitude: Double = 0.0
    @JvmField var startLongitude: Double = 0.0
    @JvmField var endLatitude: Double = 0.0
    @JvmField var endLongitude: Double = 0.0
    /** False for a detector on trial: its events are kept but not shown. */
    @JvmField var prod: Boolean = true
    @JvmField var values: MutableMap<String, Double> = HashMap()

    fun value(name: String): Double = values[name] ?: 0.0

    /** The event as the app sees it in an analysed drive. */
    fun toGallevoEvent(): GallevoEvent = GallevoEvent().also { event ->
        event.eventType = when (eventType) {
            EventType.Accident -> GallevoEventType.COLLISION
            EventType.HardBrake -> GallevoEventType.HARD_BRAKE
            EventType.AggressiveAcceleration -> GallevoEventType.AGGRESSIVE_ACCELERATION
            EventType.HardTurn -> GallevoEventType.HARD_TURN
            EventType.OverSpeeding -> GallevoEventType.SPEEDING
            EventType.PhoneUse -> GallevoEventType.PHONE_HANDLING
            EventType.PhoneTap -> GallevoEventType.PHONE_SCREEN_INTERACTION
            EventType.StopSignViolation -> GallevoEventType.STOP_SIGN_VIOLATION
        }
        event.startTimestampMillis = timestamp
        event.endTimestampMillis = timestampEnd
        event.startLocation = LocationPoint(startLatitude, startLongitude)
        event.endLocation = LocationPoint(endLatitude, endLongitude)
        if (eventType == EventType.OverSpeeding) {
            event.speedingInfo = GallevoEvent.SpeedingInfo().apply { maxSpeed = value("maxSpeed"); speedLimit = value("speedLimit") }
        }
    }

    companion object {
        /** An event of the type at a fix, ending there too. */
        @JvmStatic
        fun at(eventType: EventType, driveId: Long, prod: Boolean, gps: GPS): Event = Event(eventType).apply {
            this.driveId = driveId
            this.prod = prod
            timestamp = gps.timestamp
            startLatitude = gps.latitude
            startLongitude = gps.longitude
            endAt(gps)
        }
    }

    fun endAt(gps: GPS) {
        timestampEnd = gps.timestamp
        endLatitude = gps.latitude
        endLongitude = gps.longitude
    }
}
