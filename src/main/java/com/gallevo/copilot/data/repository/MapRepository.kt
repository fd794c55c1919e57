package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.map.MapRouteResponse

interface MapRepository {
    /**
     * Returns null instead of an OperationResult, so callers must handle a missing route.
     */
    suspend fun getDrivingRoute(origin: String, destination: String): MapRouteResponse?
}
