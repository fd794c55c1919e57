package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.map.MapRouteResponse

interface MapRepository {
    /**
     * A failed request comes back as a response with errorMessage set, never as null.
     */
    suspend fun getDrivingRoute(origin: String, destination: String): MapRouteResponse
}
