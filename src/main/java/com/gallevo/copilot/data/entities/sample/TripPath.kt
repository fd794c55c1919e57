/*
 * Holds one timed location point, with its time kept both as milliseconds and as text.
 */
package com.gallevo.copilot.data.entities.sample

data class TripPath (
    val latitude: Double,
    val longitude: Double,
    val time_millis: Long,
    val timestamp: String
)
