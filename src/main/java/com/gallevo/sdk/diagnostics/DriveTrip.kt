package com.gallevo.sdk.diagnostics

import android.content.Context
import com.gallevo.sdk.manager.TripManager
import com.gallevo.sdk.utilities.LocationUtil

/** What the drive states know of the trip in progress: its displacement and its drive timeout. */
class DriveTrip internal constructor(private val context: Context, private val tripManager: TripManager) {
    @JvmField
    val displacement = Displacement()

    /** Seconds without movement after which a drive ends (GallevoPrivateApi.setDriveTimeoutMins). */
    fun getDriveTimeout(): Long = GallevoSharedPreferences.getInstance(context).getTimeoutMinutes() * 60L

    inner class Displacement {
        /** A trip can be recorded only while the location permission and setting let fixes come in. */
        fun isValid(): Boolean = LocationUtil.isLocationEnabled(context) && SettingsChecker.hasLocationPermission(context)

        /** Ten minutes into a trip, it has not got 500 m from where it started. */
        fun isLowDisplacement(): Boolean {
            val points = tripManager.tripPoints()
            val first = points.firstOrNull() ?: return false
            if (points.last().timestamp - first.timestamp < 10 * 60 * 1000L) return false
            return points.maxOf { first.distanceTo(it) } < 500.0
        }

        /** The last two minutes of fixes (five at least) all went at walking pace. */
        fun isWalking(): Boolean {
            val points = tripManager.tripPoints()
            val last = points.lastOrNull() ?: return false
            val recent = points.filter { last.timestamp - it.timestamp <= 2 * 60 * 1000L }
            return recent.size >= 5 && last.timestamp - recent.first().timestamp >= 90 * 1000L &&
                recent.all { it.rawSpeed in 0.3..2.5 }
        }
    }
}
