/*
 * Records a location fix and carries it across Parcels. fromLocation builds one from an Android
 * Location and marks a missing speed or bearing as -1. writeToParcel and readFrom move the
 * timestamp and eight doubles in one fixed order, which both sides must keep. HighFreqGps reuses
 * this layout with its own CREATOR, so a parcel comes back as the subclass.
 */
package com.gallevo.sdk.data

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

/** A location fix as the SDK records it: degrees, metres per second, degrees from north, metres. */
open class GPS : UploadableRecord(), Parcelable {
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

    override fun describeContents(): Int = 0

    /**
     * Writes the inherited timestamp first, then the doubles in declaration order; readFrom reads
     * them in exactly this order, so adding or reordering a field means changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        for (value in doubleArrayOf(latitude, longitude, rawSpeed, heading, course, altitude, horizontalAccuracy, verticalAccuracy)) {
            dest.writeDouble(value)
        }
    }

    /**
     * Protected and returns this, so each CREATOR can chain it onto a new GPS or subclass
     * instance.
     */
    protected fun readFrom(parcel: Parcel) = apply {
        timestamp = parcel.readLong(); latitude = parcel.readDouble(); longitude = parcel.readDouble()
        rawSpeed = parcel.readDouble(); heading = parcel.readDouble(); course = parcel.readDouble()
        altitude = parcel.readDouble(); horizontalAccuracy = parcel.readDouble(); verticalAccuracy = parcel.readDouble()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GPS> {
            override fun createFromParcel(parcel: Parcel): GPS = GPS().readFrom(parcel)
            override fun newArray(size: Int): Array<GPS?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun fromLocation(location: Location): GPS = GPS().apply {
            timestamp = location.time
            latitude = location.latitude
            longitude = location.longitude
            // -1 marks a fix with no speed, and course below does the same for a missing bearing,
            // so these stay apart from a real 0.
            rawSpeed = if (location.hasSpeed()) location.speed.toDouble() else -1.0
            course = if (location.hasBearing()) location.bearing.toDouble() else -1.0
            // heading is just a copy of course, because a Location gives no separate heading.
            heading = course
            altitude = location.altitude
            // Missing accuracies become 0.0, not -1 as speed and course do.
            horizontalAccuracy = if (location.hasAccuracy()) location.accuracy.toDouble() else 0.0
            verticalAccuracy = if (location.hasVerticalAccuracy()) location.verticalAccuracyMeters.toDouble() else 0.0
        }
    }
}

/** A fix from a high-rate location stream. */
class HighFreqGps : GPS() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HighFreqGps> {
            override fun createFromParcel(parcel: Parcel): HighFreqGps = HighFreqGps().apply { readFrom(parcel) }
            override fun newArray(size: Int): Array<HighFreqGps?> = arrayOfNulls(size)
        }
    }
}
