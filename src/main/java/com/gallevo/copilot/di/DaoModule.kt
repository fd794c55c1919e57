/*
 * Registers singleton Koin definitions for each DAO, each created lazily from a CopilotDatabase or
 * CopilotExampleDatabase fetched from the container, so both databases must be registered before
 * any DAO is first requested.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.CopilotExampleDatabase
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.TripDao

import org.koin.core.module.Module
import org.koin.core.qualifier.named

object DaoModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Unnamed definitions are keyed by type, so a plain TripDao lookup returns the main
        // database's DAO.
        module.single { get<CopilotDatabase>().tripDao() }

        module.single { get<CopilotDatabase>().notificationMessageDao() }

        module.single { get<CopilotDatabase>().driverScoreDao() }

        module.single { get<CopilotDatabase>().eventRatingDao() }

        module.single { get<CopilotDatabase>().vehicleDao() }

        // DAOs backed by the example database, resolved by name
        module.single<TripDao>(named("TripExampleDao")) {
            get<CopilotExampleDatabase>().tripDao()
        }

        module.single<EventRatingDao>(named("EventRatingExampleDao")) {
            get<CopilotExampleDatabase>().eventRatingDao()
        }
    }
}
