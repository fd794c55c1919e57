/*
 * Builds a JSON request from the configuration, posts it on a shared client and turns the answer
 * into an AuthenticationResponse: success with the decoded config, a rejected key, a server
 * failure or an unreachable backend. Only IOException is caught, so network failures and timeouts
 * come back as a NETWORK_ERROR result instead of a throw.
 */
package com.gallevo.sdk.utilities

import android.util.Base64
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoConfiguration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Checks the app's SDK key with the SDK backend: POST {base}v1/sdk/authenticate with the key and
 * driver; a good key answers 200 with the SDK configuration (Base64 of its Thrift binary form).
 * The base URL is the system property backend.url when set.
 */
object SdkAuthenticator {
    private const val DEFAULT_BASE_URL = "https://sdk-backend-api.vendor.example/"
    const val BASE_URL_PROPERTY = "backend.url"

    /**
     * Built on the first authenticate call and reused after that; connecting and reading each give
     * up after 15 seconds.
     */
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    @JvmStatic
    fun baseUrl(): String = (System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL).let {
        // Adds a missing trailing slash so the path can be appended directly: a property ending in
        // the bare host still yields host/v1/sdk/authenticate.
        if (it.endsWith("/")) it else "$it/"
    }

    /** Blocks on the network: call it off the main thread. */
    @JvmStatic
    fun authenticate(configuration: GallevoConfiguration): AuthenticationResponse {
        val body = JSONObject()
            .put("sdk_key", configuration.sdkKey)
            .put("driver_id", configuration.driverId)
            .put("sdk_version", Gallevo.getBuildVersion())
            .put("platform", "android")
            .toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        val request = Request.Builder().url(baseUrl() + "v1/sdk/authenticate").post(body).build()
        return try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // A body that isn't JSON becomes an empty object, so the opt lookups below fall
                // back to their defaults.
                val json = try { JSONObject(text) } catch (e: Exception) { JSONObject() }
                when {
                    // Needs both a 2xx code and success true; a 2xx answer without it that isn't
                    // 401 or 403 falls through to the server error branch.
                    response.isSuccessful && json.optBoolean("success", false) -> {
                        // A null or empty sdk_config still counts as success, just with no config
                        // bytes.
                        val config = json.optString("sdk_config", "").takeIf { !json.isNull("sdk_config") && it.isNotEmpty() }
                        AuthenticationResponse(true, ResponseStatus.OK, config?.let { Base64.decode(it, Base64.DEFAULT) }, null)
                    }
                    response.code == 401 || response.code == 403 ->
                        AuthenticationResponse(false, ResponseStatus.INVALID_KEY, null, json.optString("error", "Invalid SDK key"))
                    else -> AuthenticationResponse(false, ResponseStatus.SERVER_ERROR, null,
                        "SDK key check failed: HTTP ${response.code} ${json.optString("error", "")}")
                }
            }
        } catch (e: IOException) {
            Logger.error("SdkAuthenticator", "authenticate", e, "SDK key check could not reach the backend")
            AuthenticationResponse(false, ResponseStatus.NETWORK_ERROR, null, "SDK key check could not reach the backend: ${e.message}")
        }
    }
}
