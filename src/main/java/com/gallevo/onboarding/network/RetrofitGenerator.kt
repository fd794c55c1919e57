/*
 * Builds Retrofit clients and caches one per effective base URL. getInstance lets the backend.url
 * system property replace the scheme and host, builds an instance on a cache miss, then returns
 * the cached one. Because the key is the URL alone, the timeout and interceptor given on the first
 * call for a URL hold for all later calls.
 */
package com.gallevo.onboarding.network

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitGenerator {
    companion object {
        // One Retrofit instance per base URL
        private val instances = HashMap<String, Retrofit>()

        /**
         * When this system property holds a base URL (such as the local backend replacement's),
         * every service is sent there instead, keeping its path: https://host/v3/ becomes
         * <backend.url>v3/.
         */
        const val BACKEND_URL_PROPERTY = "backend.url"

        fun getInstance(
            baseUrl: String,
            timeout: Int = 10000,
            networkInterceptor: Interceptor? = null,
        ): Retrofit {
            // The regex consumes the slash after the host, so the property needs its own trailing
            // slash; a base URL with no slash after the host is left unchanged.
            val url = System.getProperty(BACKEND_URL_PROPERTY)
                ?.let { baseUrl.replaceFirst(Regex("^https?://[^/]+/"), it) } ?: baseUrl
            if (instances.containsKey(url).not())
                createRetrofitInstance(url, timeout, networkInterceptor)

            return instances.getValue(url)
        }

        private fun createRetrofitInstance(
            baseUrl: String,
            timeout: Int,
            networkInterceptor: Interceptor?,
        ) {
            val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient(timeout, networkInterceptor))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()

            // Stored under the rewritten URL, the same key getInstance looks up.
            instances[baseUrl] = builder
        }

        private fun getOkHttpClient(
            timeout: Int,
            networkInterceptor: Interceptor?,
        ): OkHttpClient {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            // Body-level logging would print the login token sent in this header, so its value is
            // masked.
            logging.redactHeader("X-Authentication")

            val client = OkHttpClient.Builder()
            // One value in milliseconds bounds every phase; callTimeout caps the whole call, so
            // the default 10000 ends any call after 10 s.
            client.callTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            client.readTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            client.writeTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            client.connectTimeout(timeout.toLong(), TimeUnit.MILLISECONDS)
            client.addInterceptor(logging)

            if (networkInterceptor != null)
                client.addNetworkInterceptor(networkInterceptor)


            return client.build()
        }
    }
}
