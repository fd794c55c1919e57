/*
 * Reports GPS points to a remote transit-prediction endpoint and returns whether the trip is
 * classed as transit. getTransitPrediction gzips and Base64-encodes the points through
 * compressBody, sends them on the IO dispatcher with the stored SDK key and user id, and turns
 * every failure path into a NetworkException.
 */
package com.gallevo.copilot.data.repository.remote

import android.content.Context
import android.util.Base64

import com.google.gson.Gson
import com.gallevo.copilot.data.entities.Gps
import com.gallevo.copilot.data.network.service.GallevoExperimentalService
import com.gallevo.copilot.data.repository.TransitRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.onboarding.exception.NetworkException

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

import timber.log.Timber

import kotlin.text.Charsets

class TransitRepositoryRemote(private val transitService: GallevoExperimentalService,
                              private val store: Store) : TransitRepository {
    override suspend fun getTransitPrediction(context: Context, timestamp: Long, gps: List<Gps>): Boolean {
        val body = compressBody(gps).toRequestBody("text/plain".toMediaType())
        val response = withContext(Dispatchers.IO) {
            val sdkKey = store.sdkKey
            // Any exception from building or awaiting the call, including a null store.userId
            // hitting !!, is rethrown as NetworkException with the original cause kept.
            try {
                transitService.getTransitPrediction("SDKKEY $sdkKey", "3.12.0_44", "com.gallevo.copilot", store.userId!!, timestamp, body).await()
            } catch (e: Exception) {
                throw NetworkException("Failed to connect", e)
            }
        }
        if (response.isSuccessful) {
            Timber.d("Transit response: ${response.body()?.isTransit}")
            // A successful reply with no body or no isTransit value also counts as a failure.
            return response.body()?.isTransit
                    ?: throw NetworkException("Invalid response from transit API: ${response.errorBody()?.string()}")
        } else {
            throw NetworkException("Unable to connect. Code: ${response.code()}. Message: ${response.errorBody()?.string()}")
        }
    }

    private fun compressBody(gps: List<Gps>): String {
        val json = Gson().toJson(gps).toString()
        val byteArrayOutputStream = ByteArrayOutputStream()
        val gzipOutputStream = GZIPOutputStream(byteArrayOutputStream)
        gzipOutputStream.write(json.toByteArray(Charsets.UTF_8))
        // Closing finishes the GZIP stream and writes its trailer; reading the buffer before this
        // would give incomplete data.
        gzipOutputStream.close()
        // NO_WRAP keeps the Base64 text on one line, so the plain-text body carries no line
        // breaks.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
    }
}
