/*
 * Builds a TripMapViewModel from five Koin scope lookups, each typed by its constructor parameter;
 * definition parameters are unused.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.ui.trips.detail.TripMapViewModel
import org.koin.core.parameter.DefinitionParameters

internal object TripMapViewModelDefinition {

    operator fun invoke(scope: org.koin.core.scope.Scope, @Suppress("UNUSED_PARAMETER") it: DefinitionParameters): TripMapViewModel {
        return TripMapViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
