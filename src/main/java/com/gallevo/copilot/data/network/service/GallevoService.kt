/*
 * Retrofit interface with one GET call that fetches a DriverScoreResponse for a driver over a
 * start and end date, with the key sent as a query parameter.
 */
package com.gallevo.copilot.data.network.service

import com.gallevo.copilot.data.entities.DriverScoreResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GallevoService {
    @GET("driver/{driver_id}/score?fields=info,driving_behavior&source=copilot")
    fun getDriverScoreByDateAsync(
        @Path("driver_id") driverId: String,
        @Query("apikey") apiKey: String,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String
    ): Deferred<Response<DriverScoreResponse>>
}
