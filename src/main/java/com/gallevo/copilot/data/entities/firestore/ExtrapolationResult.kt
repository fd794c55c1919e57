package com.gallevo.copilot.data.entities.firestore

import com.gallevo.copilot.data.entities.map.Location

/**
 * The route found from the predicted start to the recorded start of a trip.
 */
data class ExtrapolationResult(
    val hasRoute: Boolean = false,
    val distanceInKm: Float = 0f,
    val dataPoints: List<Location>? = null
)
