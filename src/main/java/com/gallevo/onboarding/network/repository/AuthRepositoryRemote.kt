/*
 * Turns AuthService's deferred HTTP responses into plain results or exceptions: any IOException
 * while awaiting becomes NetworkException("No Internet"), a 200 returns the body, and other codes
 * throw NetworkException with the error body text.
 */
package com.gallevo.onboarding.network.repository

import com.gallevo.onboarding.data.LoginResponse
import com.gallevo.onboarding.data.RequestAnInviteResponse
import com.gallevo.onboarding.exception.InvalidTokenException
import com.gallevo.onboarding.exception.NetworkException
import com.gallevo.onboarding.network.service.AuthService
import java.io.IOException

class AuthRepositoryRemote(private val authApi: AuthService) : AuthRepository {
    override suspend fun requestAnInvite(
        userId: String,
        appName: String,
        appFlavour: String,
    ): RequestAnInviteResponse {

        val response = try {
            authApi.sendInvitationLinkAsync(
                userId,
                appName,
                appFlavour
            ).await()
        } catch (e: IOException) {
            // OkHttp timeouts are IOExceptions too, so a slow server is also reported as no
            // internet.
            throw NetworkException("No Internet")
        }
        // Only exactly 200 counts as success here, not any 2xx.
        if (response.isSuccessful &&
            response.code() == 200
        ) {
            return response.body()!!
        } else {
            throw NetworkException(
                response.errorBody()!!.string()
            )
        }
    }

    override suspend fun login(
        token: String,
        userId: String?,
    ): LoginResponse {
        val response = try {
            authApi.loginAsync(token, userId).await()
        } catch (e: IOException) {
            throw NetworkException("No Internet")
        }
        if (response.isSuccessful && response.code() == 200) {
            return response.body()!!
        } else if (response.code() == 400) {
            throw InvalidTokenException()
        } else {
            throw NetworkException(
                response.errorBody()!!.string()
            )
        }
    }
}
