/*
 * Builds a NotificationMessageRepositoryLocal for Koin by resolving its dao from the scope by
 * type; with DaoModule loaded, this is the notification message DAO from CopilotDatabase.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.repository.local.NotificationMessageRepositoryLocal

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationMessageRepositoryLocalFactory : (Scope, DefinitionParameters) -> NotificationMessageRepositoryLocal {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): NotificationMessageRepositoryLocal {
        return NotificationMessageRepositoryLocal(
            dao = scope.get(),
        )
    }
}
