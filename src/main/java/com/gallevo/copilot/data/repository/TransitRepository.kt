package com.gallevo.copilot.data.repository

import android.content.Context
import com.gallevo.copilot.data.entities.Gps

interface TransitRepository {
    /**
     * A failed request or a missing answer throws NetworkException instead of giving a value.
     */
    suspend fun getTransitPrediction(
        context: Context,
        timestamp: Long,
        gps: List<Gps>
    ): Boolean
}
