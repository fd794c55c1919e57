package com.gallevo.copilot.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.gallevo.copilot.R
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** What the app's Koin, started by CopilotApplication, gives. */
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

/** A plain activity in the app's theme, set up, to host a fragment as MainActivity does. */
fun themedActivity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
    .also { it.get().setTheme(R.style.Theme_Onboarding) }.setup().get()
