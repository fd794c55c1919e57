/*
 * Builds a TripRepositoryLocal for Koin that receives both the main and the example variants of
 * the trip and event-rating DAOs.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.repository.local.TripRepositoryLocal

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TripRepositoryLocalFactory : (Scope, DefinitionParameters) -> TripRepositoryLocal {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): TripRepositoryLocal {
        // The named lookups must match the qualifier strings in DaoModule, while the unnamed
        // lookups return the CopilotDatabase DAOs.
        return TripRepositoryLocal(
            tripDao = scope.get(),
            tripExampleDao = scope.get(named("TripExampleDao")),
            eventRatingDao = scope.get(),
            eventRatingExampleDao = scope.get(named("EventRatingExampleDao")),
        )
    }
}
