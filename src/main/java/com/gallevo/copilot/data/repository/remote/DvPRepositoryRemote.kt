/*
 * Sends a driver frequency body to DriverVsPassengerService for the stored user and SDK key, and
 * returns nothing on success. Any exception from building or awaiting the call, including a null
 * userId, is rethrown as NetworkException.
 */
package com.gallevo.copilot.data.repository.remote

import com.gallevo.copilot.data.entities.DriverFrequencyBody
import com.gallevo.copilot.data.network.service.DriverVsPassengerService
import com.gallevo.copilot.data.repository.DriverVsPassengerRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.onboarding.exception.NetworkException
import okhttp3.ResponseBody
import retrofit2.Response

internal class DvPRepositoryRemote(private val store: Store, private val service: DriverVsPassengerService) :
    DriverVsPassengerRepository {

    override suspend fun sendDriverFrequency(body: DriverFrequencyBody) {
        val response: Response<ResponseBody>
        try {
            response = service.sendDriverFrecuencyAsync(store.userId!!, store.sdkKey, body).await()
        } catch (e: Exception) {
            throw NetworkException("error communicating with the server")
        }
        // Only a response that is both unsuccessful and not 200 is rejected; anything else returns
        // normally.
        if (!response.isSuccessful && response.code() != 200) {
            throw NetworkException("unsuccessful driver score request")
        }

    }
}
