package com.gallevo.copilot.ui

import android.os.Looper
import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import com.gallevo.copilot.R
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.repository.DriverVsPassengerRepository
import com.gallevo.copilot.data.repository.VehicleDetailRepository
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.copilot.data.repository.local.VehicleRepositoryLocal
import com.gallevo.copilot.data.repository.remote.DvPRepositoryRemote
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.databinding.BluetoothDeviceRowItemBindingImpl
import com.gallevo.copilot.databinding.VehicleListItemBindingImpl
import com.gallevo.copilot.data.network.service.DriverVsPassengerService
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.di.CopilotExampleDatabaseDefinition
import com.gallevo.copilot.di.DaoModule
import com.gallevo.copilot.di.LeaderBoardStatsRepositoryDefinition
import com.gallevo.copilot.di.LeaderBoardViewModelDefinition
import com.gallevo.copilot.di.NotificationMessageRepositoryLocalFactory
import com.gallevo.copilot.di.ProfileViewModelDefinition
import com.gallevo.copilot.di.TripDetailRepositoryDefinition
import com.gallevo.copilot.di.TripMapViewModelDefinition
import com.gallevo.copilot.di.TripRepositoryLocalFactory
import com.gallevo.copilot.di.TripsViewModelDefinition
import com.gallevo.copilot.di.WeeklyStatsRepositoryDefinition
import com.gallevo.copilot.di.leaderBoardStatTransformerDefinition
import com.gallevo.copilot.di.weeklyStatTransformerDefinition
import com.gallevo.copilot.ui.trips.list.TripTypeViewModel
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

/**
 * Koin with the data layer and the view models of the trips, trip map, profile and leaderboard
 * screens (the app's definitions, as Modules.kt joins them).
 */
fun startScreensKoin() {
    startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(module {
            single<Store> { sharedStoreDefinition(this, it) }
            single(definition = copilotDatabaseDefinition)
            single { CopilotExampleDatabaseDefinition(this, it) }
            DaoModule(this)
            single<TripRepository> { TripRepositoryLocalFactory(this, it) }
            single<NotificationMessageRepository> { NotificationMessageRepositoryLocalFactory(this, it) }
            single(definition = firestoreDbDefinition)
            single(definition = weeklyStatTransformerDefinition)
            single(definition = leaderBoardStatTransformerDefinition)
            single<LeaderBoardStatsRepository> { LeaderBoardStatsRepositoryDefinition(this, it) }
            single<WeeklyStatsRepository> { WeeklyStatsRepositoryDefinition(this, it) }
            single<TripDetailRepository> { TripDetailRepositoryDefinition(this, it) }
            single<VehicleRepository> { VehicleRepositoryLocal(get()) }
            single<VehicleDetailRepository> { vehicleDetailRepositoryDefinition(this, it) }
            viewModel { VehicleViewModel(get(), get()) }
            viewModel { TripTypeViewModel() }
            viewModel { TripsViewModelDefinition(this, it) }
            viewModel { TripMapViewModelDefinition(this, it) }
            viewModel { ProfileViewModelDefinition(this, it) }
            viewModel { LeaderBoardViewModelDefinition(this, it) }
        })
    }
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

/**
 * Until the app's DataBinderMapperImpl comes into the build (it compiles only with all 15 copilot
 * bindings, at integration), DataBindingUtil finds no copilot layout: this adds the bindings these
 * tests inflate.
 */
fun addCarBindings() = addBindings(
    R.layout.bluetooth_device_row_item to ::BluetoothDeviceRowItemBindingImpl,
    R.layout.vehicle_list_item to ::VehicleListItemBindingImpl)

fun addBindings(vararg bindings: Pair<Int, (DataBindingComponent?, View) -> ViewDataBinding>) {
    val field = DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }
    (field.get(null) as MergedDataBinderMapper).addMapper(object : DataBinderMapper() {
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
            bindings.toMap()[layoutId]?.invoke(component, view)
        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null
        override fun getLayoutId(tag: String?): Int = 0
        override fun convertBrIdToString(id: Int): String? = null
    })
}
