/*
 * Requests a driving route between two places from MapService in metric units and never throws on
 * failure. Errors come back as an empty MapRouteResponse whose errorMessage says whether the call
 * itself failed or the server answered without a 200 success.
 */
package com.gallevo.copilot.data.repository.remote

import com.gallevo.copilot.data.entities.map.MapRouteResponse
import com.gallevo.copilot.data.network.service.MapService
import com.gallevo.copilot.data.repository.MapRepository
import retrofit2.Response

internal class MapRepositoryRemote(private var api: MapService) : MapRepository {

    companion object {
        private const val MODE = "driving"
        private const val UNITS = "metric"
    }

    override suspend fun getDrivingRoute(origin: String, destination: String): MapRouteResponse {
        val response: Response<MapRouteResponse>
        try {
            response = api.getDirectionsAsync(UNITS, origin, destination, MODE).await()
        } catch (e: Exception) {
            // Callers must check errorMessage instead of catching exceptions.
            return MapRouteResponse().apply { errorMessage = "error communicating with the server" }
        }
        return if (response.isSuccessful && response.code() == 200) {
            response.body() as MapRouteResponse
        } else {
            MapRouteResponse().apply { errorMessage = "unsuccessful map route request" }
        }
    }

}
