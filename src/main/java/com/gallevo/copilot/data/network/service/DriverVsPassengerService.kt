/*
 * Retrofit interface with one POST call that uploads a DriverFrequencyBody as the request body.
 * The driver id goes into the path, the key is sent as the sdkkey query parameter, and the call
 * returns a Deferred raw response.
 */
package com.gallevo.copilot.data.network.service

import com.gallevo.copilot.data.entities.DriverFrequencyBody
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DriverVsPassengerService {
    /**
     * Only the {driver_id} segment varies; the rest of the path, including the file name, is
     * fixed.
     */
    @POST("v2/upload_file/priors/{driver_id}/dvp_prior_prob_v1.json")
    fun sendDriverFrecuencyAsync(
        @Path("driver_id") driverId: String,
        @Query("sdkkey") sdkKey: String,
        @Body body: DriverFrequencyBody
    ): Deferred<Response<ResponseBody>>
}
