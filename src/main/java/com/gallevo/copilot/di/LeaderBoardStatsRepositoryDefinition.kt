/*
 * Builds the leaderboard stats repository by pulling its six collaborators from the Koin scope:
 * the shared store, three DAOs, the Firestore handle and the leaderboard transformer.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.repository.remote.firestore.LeaderBoardStatTransformer
import com.gallevo.copilot.data.repository.remote.firestore.LeaderBoardStatsRepositoryImpl
import com.gallevo.copilot.data.store.Store
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LeaderBoardStatsRepositoryDefinition : Function2<Scope, DefinitionParameters,
    LeaderBoardStatsRepositoryImpl> {
    /**
     * Returning the implementation type lets the module register it under the
     * LeaderBoardStatsRepository interface. The argument order must match the constructor, and any
     * get whose type has no definition fails when the repository is first resolved.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LeaderBoardStatsRepositoryImpl =
        LeaderBoardStatsRepositoryImpl(
            scope.get<Store>(),
            scope.get<TripDao>(),
            scope.get<EventRatingDao>(),
            scope.get<FirestoreDb>(),
            scope.get<LeaderBoardStatTransformer>(),
            scope.get<VehicleDao>()
        )
}
