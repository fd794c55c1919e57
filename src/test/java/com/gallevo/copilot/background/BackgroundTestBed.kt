package com.gallevo.copilot.background

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.utils.SessionHelper
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.stubs.backend.BackendServer
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The backend replacement beside the app that CopilotApplication started, online, and Ana of
 * Northwind signed in. Surefire gives each test class its own JVM, since the app's objects (GallevoController, LogoutHandler, SessionHelper, AppUtils) keep what they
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
        // As Android tells its listeners (WorkManager's network tracker, started by the app's workers).
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    val store: Store = koinGet()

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
