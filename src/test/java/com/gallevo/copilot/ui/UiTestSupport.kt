package com.gallevo.copilot.ui

import android.os.Looper
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.di.CopilotExampleDatabaseDefinition
import com.gallevo.copilot.di.DaoModule
import com.gallevo.copilot.di.LeaderBoardStatsRepositoryDefinition
import com.gallevo.copilot.di.NotificationMessageRepositoryLocalFactory
import com.gallevo.copilot.di.ProfileViewModelDefinition
import com.gallevo.copilot.di.TripRepositoryLocalFactory
import com.gallevo.copilot.di.TripsViewModelDefinition
import com.gallevo.copilot.di.WeeklyStatsRepositoryDefinition
import com.gallevo.copilot.di.leaderBoardStatTransformerDefinition
import com.gallevo.copilot.di.weeklyStatTransformerDefinition
import com.gallevo.copilot.ui.main.MainViewModel
import com.gallevo.copilot.data.repository.DriverVsPassengerRepository
import com.gallevo.copilot.data.repository.VehicleDetailRepository
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.copilot.data.repository.local.VehicleRepositoryLocal
import com.gallevo.copilot.data.repository.remote.DvPRepositoryRemote
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.data.network.service.DriverVsPassengerService
import com.gallevo.copilot.di.copilotDatabaseDefinition
import com.gallevo.copilot.di.firestoreDbDefinition
import com.gallevo.copilot.di.sharedStoreDefinition
import com.gallevo.copilot.di.vehicleDetailRepositoryDefinition
import com.gallevo.copilot.ui.onboarding.drivervspassenger.DriverVsPassengerViewModel
import com.gallevo.copilot.ui.settings.SettingsViewModel
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.network.RetrofitGenerator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Koin started by hand with the app's definitions for these screens (the lead moves the UI tests
 * onto CopilotApplication, whose modules are joined in issue 8).
 */
fun startUiKoin() {
    startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(module {
            single<Store> { sharedStoreDefinition(this, it) }
            single { copilotDatabaseDefinition(this, it) }
            single { firestoreDbDefinition(this, it) }
            single { CopilotExampleDatabaseDefinition(this, it) }
            DaoModule(this)
            single<TripRepository> { TripRepositoryLocalFactory(this, it) }
            single<NotificationMessageRepository> { NotificationMessageRepositoryLocalFactory(this, it) }
            single(definition = weeklyStatTransformerDefinition)
            single(definition = leaderBoardStatTransformerDefinition)
            single<LeaderBoardStatsRepository> { LeaderBoardStatsRepositoryDefinition(this, it) }
            single<WeeklyStatsRepository> { WeeklyStatsRepositoryDefinition(this, it) }
            single<VehicleRepository> { VehicleRepositoryLocal(get()) }
            single<VehicleDetailRepository> { vehicleDetailRepositoryDefinition(this, it) }
            single<DriverVsPassengerRepository> {
                DvPRepositoryRemote(get(), RetrofitGenerator.getInstance("https://sdk-backend-api.vendor.example/")
                    .create(DriverVsPassengerService::class.java))
            }
            viewModel { SettingsViewModel(get()) }
            viewModel { DriverVsPassengerViewModel(get(), get()) }
            viewModel { VehicleViewModel(get(), get()) }
            viewModel { MainViewModel(get(), get()) }
            viewModel { ProfileViewModelDefinition(this, it) }
            viewModel { TripsViewModelDefinition(this, it) }
        })
    }
    // The store Onboarding.init hands the onboarding module (its theme colours read it).
    Onboarding.store = koinGet<Store>()
}

inline fun <reified T : Any> koinGet(): T = GlobalContext.get().koin.get()

/** Runs the main looper until [done] holds (work posted from Room's and coroutine threads). */
fun waitFor(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    check(done()) { "timed out" }
}
