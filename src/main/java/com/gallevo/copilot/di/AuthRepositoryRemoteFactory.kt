/*
 * Builds an AuthRepositoryRemote for Koin by resolving its authApi from the given scope by type,
 * and can stand in for a definition lambda.
 */
package com.gallevo.copilot.di

import com.gallevo.onboarding.network.repository.AuthRepositoryRemote

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthRepositoryRemoteFactory : (Scope, DefinitionParameters) -> AuthRepositoryRemote {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): AuthRepositoryRemote {
        return AuthRepositoryRemote(
            authApi = scope.get(),
        )
    }
}
