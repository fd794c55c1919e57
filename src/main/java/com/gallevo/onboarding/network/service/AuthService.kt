/*
 * Declares the auth endpoints relative to the Retrofit base URL; each returns a Deferred that
 * AuthRepositoryRemote awaits.
 */
package com.gallevo.onboarding.network.service

import com.gallevo.onboarding.data.LoginResponse
import com.gallevo.onboarding.data.RequestAnInviteResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AuthService {
    /**
     * The token travels in the header the logging interceptor masks; a null userId drops the query
     * parameter.
     */
    @GET("copilot/auth")
    fun loginAsync(@Header("X-Authentication") token: String, @Query("user_id") userId: String?): Deferred<Response<LoginResponse>>

    @GET("copilot/resend_invite")
    fun sendInvitationLinkAsync(@Query("user_id") userId: String,
                                @Query("customer_app_name") appName: String,
                                @Query("customer_app_flavor") appFlavor: String): Deferred<Response<RequestAnInviteResponse>>
}
