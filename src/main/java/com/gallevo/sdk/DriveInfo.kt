/*
 * Holds a drive's data as a Serializable object, so it can be passed as an intent extra. Every
 * field has a default value, so a fresh instance can be read before anything has been assigned.
 */
package com.gallevo.sdk

/** What the SDK knows about a drive. */
open class DriveInfo : java.io.Serializable {
    /**
     * An empty string, not null, stands for a drive that has no id yet.
     */
    var driveId: String = ""
    var trackingId: String? = null
    var sessionId: String? = null
    var startTimeMillis: Long = 0
    var endTimeMillis: Long = 0
    var distanceMeters: Double = 0.0
    var averageSpeed: Double = 0.0
    var maxSpeed: Double = 0.0
    var waypoints: List<LocationPointWithTimestamp> = emptyList()
    var driveType: GallevoDriveType = GallevoDriveType.DRIVE
    var userMode: GallevoUserMode? = null
    var vehicleType: GallevoVehicleType? = null
    var insurancePeriod: GallevoInsurancePeriod? = null
    var phonePosition: GallevoPhonePosition = GallevoPhonePosition.UNKNOWN
    var score: DriveScore = DriveScore()
    var eventRatings: GallevoEventRatings = GallevoEventRatings()
    /**
     * Starts as an empty list rather than null, so callers can iterate over it without a null
     * check.
     */
    var events: List<GallevoEvent> = emptyList()
    var tags: List<GallevoTagInfo> = emptyList()
}
