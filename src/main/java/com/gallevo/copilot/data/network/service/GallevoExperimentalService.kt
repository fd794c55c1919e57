/*
 * Retrofit interface with one POST call that sends a raw RequestBody and returns a Deferred
 * TransitResponse. Driver id and timestamp travel as query parameters. Three headers are passed on
 * each call, and the device headers come from headerMap unless the caller passes its own map.
 */
package com.gallevo.copilot.data.network.service

import com.gallevo.copilot.data.entities.TransitResponse
import kotlinx.coroutines.Deferred
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface GallevoExperimentalService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * dropping any path segment the base URL carries.
     */
    @POST("/v1/transit_detection")
    fun getTransitPrediction(
        @Header(AUTHORIZATION_HEADER) auth: String,
        @Header(APP_VERSION_HEADER) appVersion: String,
        @Header(APP_BUNDLE_ID_HEADER) applicationId: String,
        @Query("driver_id") driverId: String,
        @Query("timestamp") timestamp: Long,
        @Body body: RequestBody,
        @HeaderMap defaultHeaders: Map<String, String> = headerMap
    ): Deferred<Response<TransitResponse>>
}
