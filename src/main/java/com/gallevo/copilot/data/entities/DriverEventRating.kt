/*
 * Holds the per-event integer ratings that Gson reads from JSON keys ending in _rating.
 * DriverScore wraps one of these in EventRatings through DrivingBehavior.
 */
package com.gallevo.copilot.data.entities

import com.google.gson.annotations.SerializedName

data class DriverEventRating(
    @field:SerializedName("hard_brake_rating")
    val hardBrake: Int,
    @field:SerializedName("phone_use_rating")
    val phoneUse: Int,
    @field:SerializedName("rapid_acceleration_rating")
    val rapidAcceleration: Int,
    @field:SerializedName("hard_turn_rating")
    val hardTurn: Int,
    @field:SerializedName("overspeeding_rating")
    val overSpeeding: Int
)
