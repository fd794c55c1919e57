/*
 * Checks how a drive start, sent as a broadcast to CopilotBroadcastReceiver, prompts a signed-in
 * user who has added no car. With the install time set 25 hours back, the first drive start must
 * post the track-mileage notification and open MainActivity with the add-car dialog flag. It must
 * also set isTrackMileageAccuratelyShown and add a driving_detected banner row. After the
 * notifications and the banner are cleared, a second drive start adds the banner again but no
 * prompt.
 */
package com.gallevo.copilot.background

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.sdk.CopilotBroadcastReceiver
import com.gallevo.copilot.sdk.TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_ID
import com.gallevo.copilot.ui.koinGet
import com.gallevo.sdk.DriveStartInfo
import com.gallevo.sdk.GallevoBroadcastReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VehicleTaggingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bed: BackgroundTestBed

    @Before
    fun setUp() {
        bed = BackgroundTestBed(app).signIn()
    }

    @After
    fun tearDown() = bed.close()

    /**
     * An explicit broadcast to the app's receiver, carrying a DriveStartInfo for drive "d-1" that
     * starts now; its two trailing arguments are left null.
     */
    private fun driveStarts() = app.sendBroadcast(Intent(GallevoBroadcastReceiver.ACTION_DRIVE_START)
        .setClass(app, CopilotBroadcastReceiver::class.java)
        .putExtra(GallevoBroadcastReceiver.EXTRA_INFO, DriveStartInfo("d-1", System.currentTimeMillis(), null, null)))

    @Test
    fun withNoCarAddedADriveStartPromptsToTrackMileageOnceADayAfterInstall() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // 25 * 60 * 60 * 1000 = 90,000,000 ms, so the install lies one hour past the one-day mark
        // the test name sets.
        bed.store.freshInstallTimestamp = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        driveStarts()
        eventually("the track mileage prompt") { notifications.getNotification(TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_ID) != null }
        val prompt = notifications.getNotification(TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_ID)
        assertEquals("Track your mileage accurately", prompt.extras.getString(Notification.EXTRA_TITLE))
        val opened = shadowOf(prompt.contentIntent).savedIntent
        assertEquals("com.gallevo.copilot.ui.main.MainActivity", opened.component!!.className)
        assertTrue(opened.getBooleanExtra("show_add_your_car_dialog", false))
        assertTrue(bed.store.isTrackMileageAccuratelyShown)

        // The same drive start also stores the driving_detected banner row, checked here once the
        // prompt is up.
        assertTrue("the driving banner", banner())

        // Clearing both the posted notifications and the banner row lets the second run start from
        // a clean slate: the banner coming back marks the second drive start as handled.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        runOffMain { koinGet<NotificationMessageRepository>().deleteMessage("driving_detected") }
        driveStarts()
        eventually("the second drive start handled") { banner() }
        // The banner is back, so the receiver has finished; an absent prompt therefore means it is
        // not posted a second time, not merely that it is late.
        assertNull("shown once", notifications.getNotification(TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_ID))
    }

    /**
     * True only if the first NotificationMessage row has id driving_detected; an empty table gives
     * false, and use closes the cursor either way.
     */
    private fun banner(): Boolean = runOffMain {
        koinGet<CopilotDatabase>().query("SELECT id FROM NotificationMessage", null)
            .use { it.moveToFirst() && it.getString(0) == "driving_detected" }
    }
}
