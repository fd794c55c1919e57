/*
 * Builds a DriverScoreRepositoryImpl for Koin by resolving all four of its dependencies from the
 * scope by type.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.repository.remote.DriverScoreRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DriverScoreRepositoryFactory : (Scope, DefinitionParameters) -> DriverScoreRepositoryImpl {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): DriverScoreRepositoryImpl {
        // The unnamed eventRatingDao lookup returns the CopilotDatabase definition from DaoModule,
        // not the named example one.
        return DriverScoreRepositoryImpl(
            service = scope.get(),
            store = scope.get(),
            driverScoreDao = scope.get(),
            eventRatingDao = scope.get(),
        )
    }
}
