/*
 * Creates the TransitClassifier with the Android context and four repositories resolved from the
 * scope.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.background.worker.TransitClassifier
import com.gallevo.copilot.data.repository.TransitRepository
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TransitClassifierDefinition : Function2<Scope, DefinitionParameters, TransitClassifier> {
    /**
     * Resolving WeeklyStatsRepository here also builds the leaderboard repository it depends on,
     * so the first classifier request can construct a chain of singletons along with their
     * Firestore and DAO dependencies.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TransitClassifier =
        TransitClassifier(
            scope.androidContext(),
            scope.get<TransitRepository>(),
            scope.get<TripRepository>(),
            scope.get<WeeklyStatsRepository>(),
            scope.get<TripDetailRepository>()
        )
}
