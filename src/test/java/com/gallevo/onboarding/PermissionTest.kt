/*
 * Drives PermissionActivity through its three permission pages in Robolectric. Each page's button
 * starts a permission request, and grantLastPermissionRequest answers it as the system screen
 * would. The main looper is then run forward so the pager's advance takes effect. The backend
 * replacement is started before the test and stopped after it. The test checks that swipes stay
 * locked, that granted pages move the pager on, and that declining the last page brings up a skip
 * control that opens MainActivity.
 */
package com.gallevo.onboarding

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.gallevo.onboarding.ui.onboarding.permission.PermissionActivity
import java.time.Duration
import com.gallevo.copilot.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var setup: OnboardingTestSetup

    @Before
    fun setUp() {
        setup = OnboardingTestSetup().start()
    }

    @After
    fun tearDown() = setup.stop()

    /**
     * ViewPager2's fragment adapter tags each page fragment with "f" followed by its item id,
     * which is the position by default, so page 0 is tag "f0". The `!!` throws if that page has
     * not been created yet.
     */
    private fun PermissionActivity.page(position: Int): View =
        supportFragmentManager.findFragmentByTag("f$position")!!.let { (it as Fragment).requireView() }

    /** Taps the page's button and answers the system's permission prompt as the user would. */
    private fun PermissionActivity.grantOnPage(position: Int) {
        // The button starts the permission request that grantLastPermissionRequest then reads from
        // the activity's started-for-result queue.
        page(position).findViewById<View>(R.id.enablePermissionButton).performClick()
        grantLastPermissionRequest(this)
        // Running the main looper a second ahead lets work posted after the result, such as the
        // pager's move to the next page, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun grantedPagesAdvanceAndADeniedOneOffersSkip() {
        // setup() takes the activity through create, start and resume, and idling afterwards runs
        // what those steps posted.
        val activity = Robolectric.buildActivity(PermissionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.permissionViewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertFalse("forward swipes wait for the grant", pager.isUserInputEnabled)

        activity.grantOnPage(0)
        // Android 11 and later ignore a request for fine and background location at once: the
        // fine grant is followed by the background request.
        grantLastPermissionRequest(activity)
        // The answer to the background-location request also needs the looper run before the
        // header and pager reflect it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.location_allowed),
            activity.page(0).findViewById<TextView>(R.id.headerTitle).text.toString())
        assertEquals(1, pager.currentItem)
        // The background permission is only granted by the second answer, so this shows both
        // requests of page 0 were made and answered.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION))

        activity.grantOnPage(1)
        assertEquals(2, pager.currentItem)

        // Declining page 2 instead of granting it leaves a permission pending. That swaps the
        // heading to the pending text and shows the skip control checked below.
        activity.page(2).findViewById<View>(R.id.notNowDisplayOver).performClick()
        assertEquals(app.getString(R.string.pending_permissions), activity.findViewById<TextView>(R.id.itsAlmost).text.toString())
        val skip = activity.findViewById<TextView>(R.id.skipAndContinue)
        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals(app.getString(R.string.skip_and_continue), skip.text.toString())
        skip.performClick()
        // nextStartedActivity takes the oldest recorded start, here the one made by the skip
        // click.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
