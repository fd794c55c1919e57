package com.gallevo.copilot.data.repository

import android.content.Context
import com.gallevo.copilot.data.entities.Gps

interface TransitRepository {
    /**
     * The Boolean is nullable, so callers must tell null apart from a false prediction.
     */
    suspend fun getTransitPrediction(
        context: Context,
        timestamp: Long,
        gps: List<Gps>
    ): Boolean?
}
