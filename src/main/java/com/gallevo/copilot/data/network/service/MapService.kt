/*
 * A Retrofit interface that asks a web directions service for a route between two points.
 */
package com.gallevo.copilot.data.network.service

import com.gallevo.copilot.data.entities.map.MapRouteResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Google Directions: a route between two "lat,lng" points.
 */
interface MapService {
    /**
     * Each argument goes into the query string under its name. Error status codes arrive inside
     * the Response rather than as an exception, so callers must check it.
     */
    @GET("api/directions/json")
    fun getDirectionsAsync(
        @Query("units") units: String,
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("mode") mode: String
    ): Deferred<Response<MapRouteResponse>>
}
