/*
 * Builds the trip detail repository from the shared store and the Firestore handle, both resolved
 * from the Koin scope.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.repository.remote.firestore.TripDetailRepositoryImpl
import com.gallevo.copilot.data.store.Store
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TripDetailRepositoryDefinition : Function2<Scope, DefinitionParameters,
    TripDetailRepositoryImpl> {
    /**
     * Returns the implementation type so the module can bind it under the TripDetailRepository
     * interface.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TripDetailRepositoryImpl =
        TripDetailRepositoryImpl(scope.get<Store>(), scope.get<FirestoreDb>())
}
