/*
 * Holds the trip count and distance in kilometres, which Gson reads from trip_count and
 * distance_km.
 */
package com.gallevo.copilot.data.entities

import com.google.gson.annotations.SerializedName

data class DriverScoreData(
    @field:SerializedName("trip_count")
    val tripCount: Int,
    @field:SerializedName("distance_km")
    val distanceKm: Float
)
