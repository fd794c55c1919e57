/*
 * Tests the two ways a support e-mail starts: a shake picked up by BugShaker while an activity is
 * showing, and a direct ContactSupportUtils.sendFeedback call. setUp stores the user's id, name
 * and company in the Store. email waits for the started intent and checks that its subject carries
 * the user id and its body the company name. The shake test feeds nine strong accelerometer
 * readings, confirms the report dialog and expects a send intent with the screenshot's content
 * URI. The second test blocks the screenshot file and expects no attachment.
 */
package com.gallevo.copilot.bugreport

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.gallevo.copilot.R
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SupportAndShakeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        koinGet<Store>().apply {
            userId = "nw-1001"; firstName = "Ana"; lastName = "Silva"; companyName = "Northwind"
        }
    }

    /**
     * The theme is set before setup(), so onCreate already runs under it; setup().visible() leaves
     * the activity resumed and on screen.
     */
    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.Theme_Onboarding)
    }.setup().visible().get()

    private fun email(activity: AppCompatActivity, action: String = Intent.ACTION_SENDTO): Intent {
        // Waits until an intent with the given action has been started; peeking leaves it queued
        // for nextStartedActivity below.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.action == action }
        val intent = shadowOf(activity).nextStartedActivity
        assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("nw-1001"))
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Northwind"))
        return intent
    }

    @Test
    fun aShakeInAResumedActivityAsksToReportAndReportSendsTheScreenshot() {
        val sensors = app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        BugShaker(app).assemble().start()
        val activity = activity()
        // Nine readings, i = 0..8, stamped 0 to 400,000,000 ns (50 ms apart), each with magnitude
        // sqrt(18² + 4² + 9.8²) ≈ 20.9 m/s², about twice gravity.
        for (i in 0..8) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                floatArrayOf(18f, 4f, 9.8f)).setTimestamp(i * 50_000_000L).build())
        }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // An attachment goes on a send intent; its selector keeps the choice to e-mail apps.
        val withScreenshot = email(activity, Intent.ACTION_SEND)
        assertEquals("mailto:", withScreenshot.selector!!.data.toString())
        val screenshot = withScreenshot.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.gallevo.copilot.provider/screenshots/screen-shot.jpg", screenshot.toString())
        // The file behind the URI sits in the cache directory and must be non-empty, showing that
        // the screenshot was actually written.
        assertTrue(File(app.cacheDir, "screen-shot.jpg").length() > 0)
    }

    @Test
    fun theSupportEmailGoesWithoutAScreenshotWhenItCannotBeSaved() {
        // mkdirs puts a directory where the screenshot file would go, so writing the file there
        // fails.
        File(app.cacheDir, "screen-shot.jpg").mkdirs()
        val activity = activity()
        ContactSupportUtils.sendFeedback(activity)
        // Here the default ACTION_SENDTO is expected: an intent sent with no EXTRA_STREAM
        // attachment.
        assertNull(email(activity).getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
