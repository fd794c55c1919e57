package com.gallevo.sdk.utilities

import android.content.Context
import com.gallevo.sdk.diagnostics.DataPointSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The backend's answer to an upload: its HTTP status, or 0 when it could not be reached. */
class ApiResponse(@JvmField val statusCode: Int, @JvmField val body: String?)

/** Posts the SDK's data to the SDK backend (SdkAuthenticator.baseUrl), with the SDK key in X-Sdk-Key. Blocks. */
object ApiClient {
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }

    @JvmStatic
    fun post(name: String, context: Context, uri: String, data: JSONArray, sdkKey: String): ApiResponse =
        send(name, uri, data.toString().toRequestBody(JSON), sdkKey)

    internal fun send(name: String, uri: String, body: RequestBody, sdkKey: String): ApiResponse {
        val request = Request.Builder().url(SdkAuthenticator.baseUrl() + uri.trimStart('/'))
            .header("X-Sdk-Key", sdkKey).post(body).build()
        return try {
            client.newCall(request).execute().use { ApiResponse(it.code, it.body?.string()) }
        } catch (e: IOException) {
            Logger.error("ApiClient", name, e, "Upload could not reach the backend")
            ApiResponse(0, null)
        }
    }

    private val JSON = "application/json; charset=utf-8".toMediaType()
}

/** Uploads a JSON text gzipped (the backend's gzjson encoding). */
object UploadHelper {
    @JvmStatic
    fun upload(name: String, context: Context, uri: String, body: String, sdkKey: String): ApiResponse {
        val gzipped = DataPointSerializer().compressString(body) ?: return ApiResponse(0, null)
        return ApiClient.send(name, uri, gzipped.toRequestBody("application/octet-stream".toMediaType()), sdkKey)
    }
}
