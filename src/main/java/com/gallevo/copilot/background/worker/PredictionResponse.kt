/*
 * Carries a prediction's time, data points, distance and an optional error, null by default.
 */
package com.gallevo.copilot.background.worker

import com.gallevo.copilot.data.entities.DataPoint

data class PredictionResponse(val time: Long,
        val dataPoints: List<DataPoint>,
        val distance: Float,
        val error: String? = null)
