package com.gallevo.copilot.data.entities

import com.google.gson.annotations.SerializedName

/**
 * Wraps the single integer read from the gallevo_score key.
 */
data class DrivingBehaviorScore(
    @field:SerializedName("gallevo_score")
    val gallevoScore: Int
)
