/*
 * Walks OnBoardingActivity's tutorial graph with a BackendServer running. It moves from the
 * event-ratings page to the focus-area page and back, then jumps by deep link to the let's-explore
 * page, whose button ends onboarding. setUp sets the user id and enables DvP in the Koin Store.
 * The test also marks the driver-versus-passenger settings as assigned before the activity starts.
 * tearDown stops the server and clears the backend URL property.
 */
package com.gallevo.copilot.ui.onboarding

import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.navigation.findNavController
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.onboarding.network.RetrofitGenerator
import com.gallevo.stubs.backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTutorialTest {
    private val server = BackendServer()
    private lateinit var store: Store

    @Before
    fun setUp() {
        server.start()
        store = koinGet()
        store.userId = "nw-1001"
        store.setDvpEnabled(true)
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(RetrofitGenerator.BACKEND_URL_PROPERTY)
    }

    private fun navController(activity: OnBoardingActivity) = activity.findNavController(R.id.nav_host_fragment)

    @Test
    fun tutorialPagesGoOnAndTheLetsExploreLinkOpensTheMainShell() {
        store.isDriverVsPassengerSettingsAssigned = true
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val nav = navController(activity)
        assertEquals(R.id.event_ratings_dest, nav.currentDestination!!.id)
        activity.findViewById<TextView>(R.id.swipeToLearnMore).performClick()
        // The main looper is idled before the destination is read, so work queued by the click has
        // run.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.focus_area_dest, nav.currentDestination!!.id)
        activity.findViewById<Button>(R.id.tutorialContinue).performClick()
        // Continue on the focus-area page leads back to event ratings, not onward.
        assertEquals(R.id.event_ratings_dest, nav.currentDestination!!.id)

        nav.navigate(Uri.parse("copilot://lets_explore"))
        assertEquals(R.id.lets_explore_dest, nav.currentDestination!!.id)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.letsExplore).performClick()
        // The button must record the whole onboarding flow as seen, start MainActivity and finish
        // the onboarding activity.
        assertTrue(store.isCompleteOnBoardingFlowSeenByUser())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
