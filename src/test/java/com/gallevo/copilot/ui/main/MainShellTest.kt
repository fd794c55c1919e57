/*
 * Checks where the launcher sends a signed-in user and what MainActivity's navigation shows under
 * the stored settings. setUp grants the location and activity-recognition permissions and sets the
 * user id in the Koin Store. It also marks the fresh install as past and the add-your-car pop-up
 * as shown, so each test changes only one thing before starting an activity. splashRoute starts
 * SplashActivity and returns the class name of the next activity the application was asked to
 * start. The other tests start MainActivity and read the bottom bar's menu and the nav
 * controller's current destination.
 */
package com.gallevo.copilot.ui.main

import android.Manifest
import android.view.View
import androidx.navigation.findNavController
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.SplashActivity
import com.gallevo.copilot.ui.koinGet
import com.gallevo.onboarding.ui.onboarding.permission.PermissionActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class MainShellTest {
    private lateinit var store: Store

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        store = koinGet()
        store.userId = "nw-1001"
        store.setFreshInstall(false)
        store.isAddYourCarPopUpShown = true
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The launcher as a signed-in user opens it: the screen it routes to. */
    private fun splashRoute(): String {
        // Only the splash path sets the SDK key; the MainActivity tests run without one.
        store.sdkKey = "nw-sdk-42d9"
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The started activity is read from the application's shadow; the !! fails the test if the
        // splash started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className
    }

    @Test
    fun theSplashSendsASignedInUserWithPermissionsToTheMainShell() {
        // Overlay drawing is allowed here on top of the runtime permissions granted in setUp; with
        // these, the splash must route to MainActivity.
        ShadowSettings.setCanDrawOverlays(true)
        assertEquals(MainActivity::class.java.name, splashRoute())
    }

    @Test
    fun theSplashShowsThePermissionScreensFirstWithoutLocation() {
        // Denying fine location after setUp granted it is the only change, and it is enough to
        // route to PermissionActivity instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(PermissionActivity::class.java.name, splashRoute())
    }

    @Test
    fun aSignedInUserReachesTheBottomNavigationWithoutALeaderboardWhenItIsOff() {
        store.setLeaderBoard(false)
        val activity = main()
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bar.visibility)
        // With the leaderboard off, the bar holds exactly these three items in this order. The
        // leaderboard item is absent from the menu, not just hidden, and the start destination is
        // the profile tab.
        assertEquals(listOf(R.id.profile_dest, R.id.trips_dest, R.id.settings_dest),
            (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId })
        assertNull(bar.menu.findItem(R.id.leader_board_dest))
        assertEquals(R.id.profile_dest, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun blindModeShowsTheAllSetGraphWithoutTheBottomBar() {
        store.blindModeEnabled = true
        val activity = main()
        // With blind mode on, the nav host starts on all_set, and both the bottom bar and the
        // toolbar filter are GONE.
        assertEquals(R.id.all_set_dest, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigationView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.filterGroup).visibility)
    }

    @Test
    fun blindModesScreenOpensSettingsFromItsMenu() {
        store.blindModeEnabled = true
        val activity = main()
        // clickMenuItem dispatches the settings options item as a toolbar tap would. It still
        // reaches the settings destination while the bottom bar is hidden.
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        assertEquals(R.id.settings_dest, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }
}
