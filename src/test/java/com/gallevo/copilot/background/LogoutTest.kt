package com.gallevo.copilot.background

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.gallevo.copilot.background.worker.CopilotWorker
import com.gallevo.copilot.core.SessionJob
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.utils.SessionHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogoutTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built and signed in before each test and closed after it, so every test starts from its own
     * signed-in state.
     */
    private lateinit var bed: BackgroundTestBed

    @Before
    fun setUp() {
        // Omar's account was deactivated: the backend answers his token with success false.
        bed = BackgroundTestBed(app).signIn(token = "tok-omar-81b7", userId = "nw-1002")
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun aRejectedTokenLogsOutClearsTheDataAndRestartsTheAppInTheForeground() {
        // A stored trip makes the later empty-table check meaningful, since the table was not
        // empty to begin with.
        runOffMain { koinGet<TripDao>().insert(Trip(startTimestamp = 1_000L, endTimestamp = 61_000L, driveId = "d-1")) }
        // Created before the worker runs; its isCancelled flag is one of the two logout conditions
        // polled below.
        val session = SessionJob()
        val foreground = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        // The observer is attached before the state moves to STARTED, so it receives the start
        // event and the app counts as being in the foreground when the restart happens.
        foreground.registry.addObserver(AppLifecycleObserver())
        foreground.registry.currentState = Lifecycle.State.STARTED

        // Only enqueues the worker; the logout runs asynchronously, so everything after this is
        // polled rather than checked at once.
        CopilotWorker.scheduleOneTimeJob(app)
        eventually("the logout") { bed.store.loginToken.isEmpty() && session.isCancelled }
        eventually("the tables cleared") { runOffMain { koinGet<TripDao>().getAllTrips() }.isEmpty() }
        assertEquals("", SessionHelper.getSessionId())
        // peekNextStartedActivity only looks, leaving the intent queued so nextStartedActivity on
        // the next line can take it.
        eventually("the app restarted") { shadowOf(app).peekNextStartedActivity() != null }
        val restart = shadowOf(app).nextStartedActivity
        assertEquals("com.gallevo.copilot.ui.SplashActivity", restart.component!!.className)
        // The clear-task flag makes the splash screen replace the whole task instead of stacking
        // on top of the old screens.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
