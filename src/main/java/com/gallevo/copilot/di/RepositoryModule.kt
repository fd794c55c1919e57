/*
 * Binds each repository interface to one implementation as a Koin singleton, so all injections of
 * an interface share the instance built on first request.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.data.network.service.MapService
import com.gallevo.copilot.data.repository.DriverScoreRepository
import com.gallevo.copilot.data.repository.DriverVsPassengerRepository
import com.gallevo.copilot.data.repository.MapRepository
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TransitRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.copilot.data.repository.remote.DvPRepositoryRemote
import com.gallevo.copilot.data.repository.remote.MapRepositoryRemote
import com.gallevo.copilot.data.repository.remote.TransitRepositoryRemote
import com.gallevo.copilot.data.repository.local.VehicleRepositoryLocal
import com.gallevo.copilot.data.store.Store
import com.gallevo.onboarding.network.repository.AuthRepository
import org.koin.dsl.module

internal val repositoryModule = module {

    // These four definitions hand construction to factory objects, passing this scope and the
    // definition parameters through.
    single<DriverScoreRepository> { DriverScoreRepositoryFactory(this, it) }

    single<AuthRepository> { AuthRepositoryRemoteFactory(this, it) }

    single<TripRepository> { TripRepositoryLocalFactory(this, it) }

    single<NotificationMessageRepository> { NotificationMessageRepositoryLocalFactory(this, it) }

    single<MapRepository> {
        // MapService is named explicitly here; the bare get() calls below infer their type from
        // the constructor parameter.
        MapRepositoryRemote(get<MapService>())
    }
    single<DriverVsPassengerRepository> {
        // A missing Store or other dependency makes this definition throw when the repository is
        // first resolved.
        val store = get<Store>()
        DvPRepositoryRemote(store, get())
    }

    single<TransitRepository> {
        TransitRepositoryRemote(get(), get())
    }

    single<VehicleRepository> {
        VehicleRepositoryLocal(get())
    }
}
