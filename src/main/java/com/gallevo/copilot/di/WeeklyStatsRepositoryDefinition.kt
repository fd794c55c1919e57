/*
 * Builds the weekly stats repository from the shared store, three DAOs, Firestore, the weekly
 * transformer and the leaderboard stats repository, all resolved from the Koin scope.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.repository.remote.firestore.WeeklyStatTransformer
import com.gallevo.copilot.data.repository.remote.firestore.WeeklyStatsRepositoryImpl
import com.gallevo.copilot.data.store.Store
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeeklyStatsRepositoryDefinition : Function2<Scope, DefinitionParameters,
    WeeklyStatsRepositoryImpl> {
    /**
     * The leaderboard repository is fetched by its interface, so whatever the module binds to
     * LeaderBoardStatsRepository is used; because both are singletons, this instance shares it
     * with every other consumer.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): WeeklyStatsRepositoryImpl =
        WeeklyStatsRepositoryImpl(
            scope.get<Store>(),
            scope.get<TripDao>(),
            scope.get<EventRatingDao>(),
            scope.get<FirestoreDb>(),
            scope.get<WeeklyStatTransformer>(),
            scope.get<LeaderBoardStatsRepository>(),
            scope.get<VehicleDao>()
        )
}
