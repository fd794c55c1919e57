/*
 * Builds a LeaderBoardViewModel, filling its three constructor arguments from the given Koin scope
 * and ignoring any definition parameters.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.ui.leaderboard.LeaderBoardViewModel
import org.koin.core.parameter.DefinitionParameters

internal object LeaderBoardViewModelDefinition {

    operator fun invoke(scope: org.koin.core.scope.Scope, @Suppress("UNUSED_PARAMETER") it: DefinitionParameters): LeaderBoardViewModel {
        return LeaderBoardViewModel(scope.get(), scope.get(), scope.get())
    }
}
