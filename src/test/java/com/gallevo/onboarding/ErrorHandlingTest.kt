/*
 * Opens ErrorHandlingActivity as MainActivity does, with two SDK setting errors in its intent, on
 * top of the shared OnboardingTestSetup. One test checks the pager, the notifications left after
 * opening and the first page's texts. It then checks that granting the location permission from
 * the page's action finishes the activity and clears the Store's sent flag. The other test checks
 * that "not now" finishes with RESULT_FIRST_USER and the NOT_NOW_PRESSED extra.
 */
package com.gallevo.onboarding

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.gallevo.copilot.sdk.CopilotNotificationProvider
import com.gallevo.onboarding.ui.error.ErrorHandlingActivity
import com.gallevo.onboarding.ui.error.NOT_NOW_PRESSED
import com.gallevo.onboarding.ui.error.SDK_ERRORS_EXTRA_KEY
import com.gallevo.sdk.GallevoIssueType
import com.gallevo.sdk.GallevoSettingError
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
class ErrorHandlingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var setup: OnboardingTestSetup

    @Before
    fun setUp() {
        setup = OnboardingTestSetup().start()
    }

    @After
    fun tearDown() = setup.stop()

    /** Opened as MainActivity opens it, with the SDK's current errors. */
    private fun openErrors(): ErrorHandlingActivity {
        val errors = arrayListOf(
            GallevoSettingError(GallevoIssueType.LOCATION_PERMISSION_DENIED),
            GallevoSettingError(GallevoIssueType.OVERLAY_PERMISSION_DENIED)
        )
        val intent = Intent(app, ErrorHandlingActivity::class.java).putParcelableArrayListExtra(SDK_ERRORS_EXTRA_KEY, errors)
        val activity = Robolectric.buildActivity(ErrorHandlingActivity::class.java, intent).setup().get()
        // Idles the main looper so the pager's fragments and any posted work run before the caller
        // reads them.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * "f0" is the tag that ViewPager2's FragmentStateAdapter gives the fragment of item id 0.
     */
    private fun ErrorHandlingActivity.firstPage(): View = supportFragmentManager.findFragmentByTag("f0")!!.requireView()

    @Test
    fun actionResolvesTheError() {
        // The notifications of a still-open error (100) and of one solved since (101).
        for (id in listOf(100, 101)) CopilotNotificationProvider.showNotification(app, id, "SDK error", "$id", Intent())
        val activity = openErrors()
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.sdkErrorViewPager).adapter!!.itemCount)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Each notification's text is its id as a string, so mapping back gives [100]: opening
        // removed 101 and kept 100.
        assertEquals(listOf(100), notifications.allNotifications.map { shadowOf(it).contentText.toString().toInt() })
        // After opening, the Store reports the error notifications as sent; resolving the error
        // below must turn this back to false.
        assertTrue(setup.store.areSDKErrorsNotificationsSent())
        val page = activity.firstPage()
        assertEquals(app.getString(R.string.location_permission_denied), page.findViewById<TextView>(R.id.errorTitle).text.toString())
        assertEquals(app.getString(R.string.grant_location_permission), page.findViewById<TextView>(R.id.errorAction).text.toString())

        page.findViewById<View>(R.id.errorAction).performClick()
        grantLastPermissionRequest(activity)

        assertTrue(activity.isFinishing)
        assertFalse(setup.store.areSDKErrorsNotificationsSent())
    }

    @Test
    fun notNowReturnsToTheCaller() {
        val activity = openErrors()
        activity.firstPage().findViewById<View>(R.id.notNow).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra(NOT_NOW_PRESSED, false))
    }
}
