/*
 * Builds a ProfileViewModel from a Koin scope, ignoring definition parameters.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.ui.profile.ProfileViewModel
import org.koin.core.parameter.DefinitionParameters

internal object ProfileViewModelDefinition {

    operator fun invoke(scope: org.koin.core.scope.Scope, @Suppress("UNUSED_PARAMETER") it: DefinitionParameters): ProfileViewModel {
        // Each get() takes its type from the matching constructor parameter, so all six types must
        // be registered.
        return ProfileViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
