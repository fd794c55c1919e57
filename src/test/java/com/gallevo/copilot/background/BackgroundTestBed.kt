package com.gallevo.copilot.background

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.network.service.GallevoExperimentalService
import com.gallevo.copilot.data.network.service.MapService
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.repository.MapRepository
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TransitRepository
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.repository.local.VehicleRepositoryLocal
import com.gallevo.copilot.data.repository.remote.MapRepositoryRemote
import com.gallevo.copilot.data.repository.remote.TransitRepositoryRemote
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.di.AuthRepositoryRemoteFactory
import com.gallevo.copilot.di.CopilotExampleDatabaseDefinition
import com.gallevo.copilot.di.DaoModule
import com.gallevo.copilot.di.LeaderBoardStatsRepositoryDefinition
import com.gallevo.copilot.di.NotificationMessageRepositoryLocalFactory
import com.gallevo.copilot.di.TransitClassifierDefinition
import com.gallevo.copilot.di.TripDetailRepositoryDefinition
import com.gallevo.copilot.di.TripRepositoryLocalFactory
import com.gallevo.copilot.di.WeeklyStatsRepositoryDefinition
import com.gallevo.copilot.di.copilotDatabaseDefinition
import com.gallevo.copilot.di.firestoreDbDefinition
import com.gallevo.copilot.di.leaderBoardStatTransformerDefinition
import com.gallevo.copilot.di.sharedStoreDefinition
import com.gallevo.copilot.di.tripPredictorDefinition
import com.gallevo.copilot.di.weeklyStatTransformerDefinition
import com.gallevo.copilot.utils.SessionHelper
import com.gallevo.onboarding.Onboarding
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.onboarding.network.repository.AuthRepository
import com.gallevo.onboarding.network.service.AuthService
import com.gallevo.onboarding.store.OnboardingStore
import com.gallevo.stubs.backend.BackendServer
import org.junit.Assert.fail
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

inline fun <reified T : Any> koinGet(): T = GlobalContext.get().koin.get()

/**
 * The backend replacement, Koin started by hand with the app's definitions (CopilotApplication gets
 * them in issue 8) and Ana of Northwind signed in. Surefire gives each test class its own JVM, since
 * the app's objects (GallevoController, LogoutHandler, SessionHelper, AppUtils) keep what they
 * injected first.
 */
class BackgroundTestBed(val app: Application) {
    val server = BackendServer().apply { start() }

    init {
        // Online: WorkManager's network constraint wants a validated connection.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Robolectric makes no content provider by itself: start the manifest's androidx.startup
        // provider, which initialises WorkManager as on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        startKoin {
            androidContext(app)
            modules(listOf(module {
                single<Store> { sharedStoreDefinition(this, it) } bind OnboardingStore::class
                single(definition = copilotDatabaseDefinition)
                single { CopilotExampleDatabaseDefinition(this, it) }
                DaoModule(this)
                single(definition = firestoreDbDefinition)
                single(definition = weeklyStatTransformerDefinition)
                single(definition = leaderBoardStatTransformerDefinition)
                single<WeeklyStatsRepository> { WeeklyStatsRepositoryDefinition(this, it) }
                single<LeaderBoardStatsRepository> { LeaderBoardStatsRepositoryDefinition(this, it) }
                single<TripDetailRepository> { TripDetailRepositoryDefinition(this, it) }
                single<TripRepository> { TripRepositoryLocalFactory(this, it) }
                single<NotificationMessageRepository> { NotificationMessageRepositoryLocalFactory(this, it) }
                single<VehicleRepository> { VehicleRepositoryLocal(get()) }
                single { RetrofitGenerator.getInstance("https://app.vendor.example/").create(AuthService::class.java) }
                single<AuthRepository> { AuthRepositoryRemoteFactory(this, it) }
                single { RetrofitGenerator.getInstance("https://maps.googleapis.com/maps/").create(MapService::class.java) }
                single<MapRepository> { MapRepositoryRemote(get()) }
                single {
                    RetrofitGenerator.getInstance("https://experimental.vendor.example/", 2 * 60 * 1000, null)
                        .create(GallevoExperimentalService::class.java)
                }
                single<TransitRepository> { TransitRepositoryRemote(get(), get()) }
                single(definition = tripPredictorDefinition)
                single { TransitClassifierDefinition(this, it) }
            }, com.gallevo.onboarding.di.viewModelModule))
        }
    }

    val store: Store = koinGet<Store>().also { Onboarding.store = it } // as Onboarding.init hands it over

    /** Signs Ana in as the login screen leaves the store. */
    fun signIn(token: String = "tok-ana-5d3e", userId: String = "nw-1001"): BackgroundTestBed {
        store.loginToken = token
        store.userId = userId
        store.companyName = "Northwind Fleet"
        store.sdkKey = "nw-sdk-42d9"
        store.firstName = "Ana"
        store.lastName = "Lee"
        store.setTransitEnabled(true)
        store.extrapolationEnabled = true
        SessionHelper.generateSessionId()
        return this
    }

    fun close() {
        koinGet<CopilotDatabase>().close()
        stopKoin()
        server.stop()
        System.clearProperty(RetrofitGenerator.BACKEND_URL_PROPERTY)
    }
}

/** Runs the loopers until the condition holds, while the app's threads and workers go on. */
fun eventually(what: String, seconds: Int = 30, state: () -> Any? = { null }, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (System.currentTimeMillis() < deadline) {
        ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() }
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what: ${state()}")
}

fun finished(app: Application, uniqueWork: String): Boolean =
    WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueWork).get().let { infos ->
        infos.isNotEmpty() && infos.all { it.state == WorkInfo.State.SUCCEEDED }
    }

fun mainLooperIdle() = shadowOf(Looper.getMainLooper()).idle()
