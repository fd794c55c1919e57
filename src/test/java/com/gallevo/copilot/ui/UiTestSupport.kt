package com.gallevo.copilot.ui

import android.os.Looper
import com.gallevo.copilot.data.database.CopilotDatabase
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
            single { get<CopilotDatabase>().vehicleDao() }
            single<VehicleRepository> { VehicleRepositoryLocal(get()) }
            single<VehicleDetailRepository> { vehicleDetailRepositoryDefinition(this, it) }
            single<DriverVsPassengerRepository> {
                DvPRepositoryRemote(get(), RetrofitGenerator.getInstance("https://sdk-backend-api.vendor.example/")
                    .create(DriverVsPassengerService::class.java))
            }
            viewModel { SettingsViewModel(get()) }
            viewModel { DriverVsPassengerViewModel(get(), get()) }
            viewModel { VehicleViewModel(get(), get()) }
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
