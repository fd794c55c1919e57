package com.gallevo.sdk.data

import android.location.Location

/** A location fix as the SDK records it: degrees, metres per second, degrees from north, metres. */
class GPS : UploadableRecord() {
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0
    @JvmField var rawSpeed: Double = 0.0
    @JvmField var heading: Double = 0.0
    @JvmField var course: Double = 0.0
    @JvmField var altitude: Double = 0.0
    @JvmField var horizontalAccuracy: Double = 0.0
    @JvmField var verticalAccuracy: Double = 0.0

    /** Metres to another fix along the earth's surface. */
    fun distanceTo(other: GPS): Double {
        val result = FloatArray(1)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, result)
        return result[0].toDouble()
    }

    companion object {
        @JvmStatic
        fun fromLocation(location: Location): GPS = GPS().apply {
            timestamp = location.time
            latitude = location.latitude
            longitude = location.longitude
            rawSpeed = if (location.hasSpeed()) location.speed.toDouble() else -1.0
            course = if (location.hasBearing()) location.bearing.toDouble() else -1.0
            heading = course
            altitude = location.altitude
            horizontalAccuracy = if (location.hasAccuracy()) location.accuracy.toDouble() else 0.0
            verticalAccuracy = if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters.toDouble() else 0.0
        }
    }
}
