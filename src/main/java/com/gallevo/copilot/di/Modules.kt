/*
 * Declares the Koin modules for view models, app-level objects, network service clients and data
 * access objects. View models fill their constructor arguments with get() from what the other
 * modules register, so the modules must be loaded together for resolution to succeed.
 */
package com.gallevo.copilot.di

import com.gallevo.copilot.ui.leaderboard.LeaderBoardViewModel
import com.gallevo.copilot.ui.main.MainViewModel
import com.gallevo.copilot.ui.onboarding.drivervspassenger.DriverVsPassengerViewModel
import com.gallevo.copilot.ui.profile.ProfileViewModel
import com.gallevo.copilot.ui.settings.SettingsViewModel
import com.gallevo.copilot.ui.trips.detail.TripMapViewModel
import com.gallevo.copilot.ui.trips.list.TripTypeViewModel
import com.gallevo.copilot.ui.trips.list.TripsViewModel
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.onboarding.ui.walkthrough.WalkThroughViewModel
import com.gallevo.copilot.data.network.service.DriverVsPassengerService
import com.gallevo.copilot.data.network.service.GallevoExperimentalService
import com.gallevo.copilot.data.network.service.GallevoService
import com.gallevo.copilot.data.network.service.MapService
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.onboarding.network.service.AuthService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {

    // Passes both the module scope (this) and the parameters supplied at injection (it) to a
    // definition function, so this view model can take caller values as well as graph
    // dependencies.
    viewModel<ProfileViewModel> { ProfileViewModelDefinition(this, it) }
    viewModel<TripsViewModel> { TripsViewModelDefinition(this, it) }
    viewModel<TripMapViewModel> { TripMapViewModelDefinition(this, it) }
    viewModel { SettingsViewModel(get()) }
    viewModel { MainViewModel(get(), get()) }
    viewModel { DriverVsPassengerViewModel(get(), get()) }
    viewModel { VehicleViewModel(get(), get()) }
    // Takes no dependencies, so it resolves without any other module.
    viewModel { TripTypeViewModel() }
    viewModel { WalkThroughViewModel(get()) }
    viewModel<LeaderBoardViewModel> { LeaderBoardViewModelDefinition(this, it) }
}

/**
 * Hands the module's DSL scope to a definition function that makes all the registrations.
 */
val appModule = module { AppModuleDefinition(this) }

val apiModule = module {
    // Koin builds each single once on first request and reuses it afterwards. Each client gets its
    // own base address and no network interceptor.
    single {
        RetrofitGenerator.getInstance("https://api.vendor.example/v3/", networkInterceptor = null)
            .create(GallevoService::class.java)
    }
    single {
        RetrofitGenerator.getInstance("https://app.vendor.example/", networkInterceptor = null)
            .create(AuthService::class.java)
    }
    single {
        RetrofitGenerator.getInstance("https://maps.googleapis.com/maps/", networkInterceptor = null)
            .create(MapService::class.java)
    }
    single {
        RetrofitGenerator.getInstance("https://sdk-backend-api.vendor.example/", networkInterceptor = null)
            .create(DriverVsPassengerService::class.java)
    }
    single {
        // Unlike the others, this call passes 2 * 60 * 1000 = 120000 as a second positional
        // argument, with null in the last position.
        RetrofitGenerator.getInstance("https://experimental.vendor.example/", 2 * 60 * 1000, null)
            .create(GallevoExperimentalService::class.java)
    }
}

val daoModule = module { DaoModule(this) }
