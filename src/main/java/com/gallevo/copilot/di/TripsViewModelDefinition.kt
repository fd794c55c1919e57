/*
 * Builds a TripsViewModel, resolving four constructor arguments from the Koin scope by type;
 * definition parameters go unused.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.ui.trips.list.TripsViewModel
import org.koin.core.parameter.DefinitionParameters

internal object TripsViewModelDefinition {

    operator fun invoke(scope: org.koin.core.scope.Scope, @Suppress("UNUSED_PARAMETER") it: DefinitionParameters): TripsViewModel {
        return TripsViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
