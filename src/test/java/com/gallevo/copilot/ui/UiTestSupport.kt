package com.gallevo.copilot.ui

import android.os.Looper
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.di.apiModule
import com.gallevo.copilot.di.appModule
import com.gallevo.copilot.di.daoModule
import com.gallevo.copilot.di.repositoryModule
import com.gallevo.copilot.di.viewModelModule
import com.gallevo.onboarding.Onboarding
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Koin with the app's own modules, as CopilotApplication starts it. */
fun startUiKoin() {
    startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        modules(listOf(appModule, viewModelModule, apiModule, repositoryModule, daoModule))
    }
    // The store Onboarding.init hands the onboarding module (its theme colours read it).
    Onboarding.store = koinGet<Store>()
}

fun startScreensKoin() = startUiKoin()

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
