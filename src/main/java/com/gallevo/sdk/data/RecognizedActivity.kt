/*
 * Parses the activity string on every call instead of caching the result, so both getters reflect
 * whatever activity holds at that moment.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.diagnostics.ActivityCategory

/**
 * What the phone's activity recognition made of its motion. activity holds each category with its
 * confidence (0 to 100), most probable first: "VEHICLE:80,STILL:20".
 */
class RecognizedActivity {
    var activity: String = ""
    var generatedAtTimestamp: Long = 0
    var timestamp: Long = 0

    class DetectedActivity(private val category: ActivityCategory.Category, val confidence: Int) {
        fun getCategory(): ActivityCategory.Category = category
    }

    private fun detected(): List<DetectedActivity> = activity.split(',').mapNotNull { part ->
        val (name, confidence) = (part.split(':') + "0").take(2)
        // Unknown names, and the empty part from an empty string, match no category, so mapNotNull
        // drops them.
        val category = ActivityCategory.Category.values().firstOrNull { it.name == name.trim() }
        category?.let { DetectedActivity(it, confidence.trim().toIntOrNull() ?: 0) }
    }

    /**
     * Picks the highest confidence, not the first part listed; an empty or unparsable string gives
     * UNKNOWN at 0.
     */
    fun getMostProbableActivity(): DetectedActivity =
        detected().maxByOrNull { it.confidence } ?: DetectedActivity(ActivityCategory.Category.UNKNOWN, 0)

    fun getInVehicleConfidence(): Int =
        detected().firstOrNull { it.getCategory() == ActivityCategory.Category.VEHICLE }?.confidence ?: 0
}
