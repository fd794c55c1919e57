package com.gallevo.sdk

/** An event found during a drive, with where and when it started and ended. */
class GallevoEvent : java.io.Serializable {
    var eventType: GallevoEventType = GallevoEventType.HARD_BRAKE
    var startTimestampMillis: Long = 0
    var endTimestampMillis: Long = 0
    var startLocation: LocationPoint? = null
    var endLocation: LocationPoint? = null
    var speedingInfo: SpeedingInfo? = null

    /** Speeds in metres per second. */
    class SpeedingInfo : java.io.Serializable {
        var maxSpeed: Double = 0.0
        var speedLimit: Double = 0.0
    }
}
