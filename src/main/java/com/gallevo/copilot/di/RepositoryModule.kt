package com.gallevo.copilot.di

import com.gallevo.copilot.data.network.service.MapService
import com.gallevo.copilot.data.repository.DriverScoreRepository
import com.gallevo.copilot.data.repository.DriverVsPassengerRepository
import com.gallevo.copilot.data.repository.MapRepository
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TransitRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.copilot.data.repository.local.NotificationMessageRepositoryLocal
import com.gallevo.copilot.data.repository.local.TripRepositoryLocal
import com.gallevo.copilot.data.repository.remote.DriverScoreRepositoryImpl
import com.gallevo.copilot.data.repository.remote.DvPRepositoryRemote
import com.gallevo.copilot.data.repository.remote.MapRepositoryRemote
import com.gallevo.copilot.data.repository.remote.TransitRepositoryRemote
import com.gallevo.copilot.data.repository.local.VehicleRepositoryLocal
import com.gallevo.copilot.data.store.Store
import com.gallevo.onboarding.network.repository.AuthRepository
import com.gallevo.onboarding.network.repository.AuthRepositoryRemote
import org.koin.dsl.module

/**
 * Every binding is a Koin single, so there is one shared instance per Koin context. Each get()
 * resolves by the parameter type it is passed to, and only when the binding is first requested.
 * Declaration order here therefore does not matter, but every requested type must be defined in
 * some loaded module.
 */
internal val repositoryModule = module {

    single<DriverScoreRepository> {
        DriverScoreRepositoryImpl(app = get(), store = get(), tripDao = get(), scoreHelperFactory = get())
    }

    single<AuthRepository> { AuthRepositoryRemote(get(), get()) }

    // driverScoreRepo resolves to the DriverScoreRepository single above, so both repositories
    // share that one instance.
    single<TripRepository> {
        TripRepositoryLocal(
            tripDao = get(),
            tripService = get(),
            tripMapper = get(),
            store = get(),
            driverScoreRepo = get(),
            tripMSUpdater = get(), getTripSummaryUseCase = get()
        )
    }
    single<NotificationMessageRepository> {
        NotificationMessageRepositoryLocal(
            messagesDao = get(),
            store = get(),
            notificationService = get()
        )
    }
    single<MapRepository> {
        MapRepositoryRemote(get<MapService>())
    }
    single<DriverVsPassengerRepository> {
        // Resolving Store into a local before the constructor call changes nothing; get() inline
        // would resolve the same single.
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
