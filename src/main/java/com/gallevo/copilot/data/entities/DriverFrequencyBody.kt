/*
 * Carries a user id and two mutable weekday and weekend float values, which Gson writes under
 * snake_case keys ending in _v1.
 */
package com.gallevo.copilot.data.entities

import com.google.gson.annotations.SerializedName

data class DriverFrequencyBody(
    @field:SerializedName("user_id")
    var userId: String,

    @field:SerializedName("prior_prob_weekday_v1")
    var priorProbWeekdayV1: Float,

    @field:SerializedName("prior_prob_weekend_v1")
    var priorProbWeekendV1: Float
)
