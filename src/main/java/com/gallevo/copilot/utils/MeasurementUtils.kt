package com.gallevo.copilot.utils

import android.content.Context

/**
 * Multiplication factor to convert Miles per hour to Kilometres per hour
 */
const val MPH_TO_KMPH = 1.61f

/**
 * Number of metres in a mile
 */
const val METRES_IN_MILE = 1609.344f

/**
 * Number of kilometres in a mile
 */
const val MILE_IN_KM = 1.609f

object MeasurementUtils {

    fun convertKilometerPerHourToMetersPerSecond(value: Double): Double {
        // 36 km/h gives 10 m/s.
        return value / 3.6
    }

    fun convertMetresPerSecondToKilometerPerHour(mps: Float): Float {
        return 3.6f * mps
    }

    fun convertDpToPixels(dp: Int, context: Context): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest for non-negative dp: 10 dp at density
        // 2.625 is 26.25 + 0.5, giving 26.
        return (dp * scale + 0.5f).toInt()
    }

    fun convertKmToMiles(km: Float): Float {
        // 10 km gives about 6.215 miles.
        return km / MILE_IN_KM
    }

    fun convertMetersToMiles(meters:Float):Float{
        return meters/ METRES_IN_MILE

    }

    fun convertMphToKmph(mph: Float): Float {
        return mph * MPH_TO_KMPH
    }

    /**
     * 10 m/s gives about 22.37 mph.
     */
    fun convertMetresPerSecondToMilesPerHour(mps: Float): Float {
        // 3600 / 1609.344 ≈ 2.237
        return mps * 2.237f
    }


}
