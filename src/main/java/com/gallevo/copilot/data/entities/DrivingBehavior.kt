/*
 * Pairs the overall score with the per-event ratings read from the event_rating key.
 */
package com.gallevo.copilot.data.entities

import com.google.gson.annotations.SerializedName

data class DrivingBehavior(
    val score: DrivingBehaviorScore,
    @field:SerializedName("event_rating")
    val eventsRatingDriver: DriverEventRating
)
