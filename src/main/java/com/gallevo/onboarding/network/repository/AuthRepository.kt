/*
 * Declares the two onboarding auth calls as suspend functions, letting callers stay independent of
 * the HTTP layer.
 */
package com.gallevo.onboarding.network.repository

import com.gallevo.onboarding.data.LoginResponse
import com.gallevo.onboarding.data.RequestAnInviteResponse

interface AuthRepository {
    suspend fun requestAnInvite(
        userId: String,
        appName: String,
        appFlavour: String,
    ): RequestAnInviteResponse

    suspend fun login(token: String, userId: String?): LoginResponse
}
