/*
 * Checks what the SDK reports about a drive's content: speeding, hard braking and rolling stops in
 * the analysed drive, accidents, and the upload and clean-up of logs and debug data. Each test
 * begins with the SDK set up and a drive already started by six fixes 150 m apart. Further fixes
 * come through go, which lets SDK time pass and then moves north by speed times seconds.
 * RecordingReceiver collects what the SDK delivers, and the tests read it back by type after
 * letting the drive time out.
 */
package com.gallevo.sdk

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.os.BatteryManager
import com.gallevo.sdk.debug.GallevoDebug
import com.gallevo.sdk.feedback.GallevoFeedback
import com.gallevo.sdk.utilities.Clock
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Events, accidents and uploads, as the app sees them. */
@RunWith(RobolectricTestRunner::class)
class GallevoEventsTest {
    private lateinit var bed: SdkTestBed
    /**
     * Metres north of 52°N. It tracks the position of the last fix so that go continues the track
     * without a jump.
     */
    private var north = 0.0

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        bed = SdkTestBed(app)
        assertTrue(bed.setUp().isSuccess)
        bed.drive(6)
        bed.assertStarted()
        // setUp's six fixes end at 5 × 150 = 750 m, so the next go starts from there.
        north = 750.0
    }

    @After
    fun tearDown() = bed.close()

    /** After `seconds`, a fix at `speed` (m/s), as far on as that speed goes. */
    private fun go(seconds: Long, speed: Float): Long {
        // Time passes before the fix, so each fix lands where the speed would carry it over that
        // interval. For example, go(2, 36f) from 750 m puts the fix at 822 m.
        pass(seconds)
        north += speed * seconds
        return bed.fix(north, speed)
    }

    /**
     * Same conversion as the fix helper, about 111 320 m per degree of latitude, so it gives the
     * latitude of the last fix.
     */
    private fun latitude() = 52.0 + north / 111_320.0

    @Test
    fun hardBrakeAndSpeedingAreEventsOfTheAnalysedDriveAndLowerItsRatings() {
        // Three fixes at 36, 38 and 35 m/s form the speeding span, which starts and ends at these
        // fixes' times. The test expects the limit found to lie below 35 m/s.
        val speedingStart = go(2, 36f)
        go(2, 38f)
        val speedingEnd = go(2, 35f)
        go(2, 30f); go(2, 25f)
        // Falling from 20 to 5 m/s in 2 s is 7.5 m/s² of deceleration. Its start location must
        // match the latitude read right after the 20 m/s fix.
        val brakeStart = go(2, 20f)
        val brakeLatitude = latitude()
        val brakeEnd = go(2, 5f)
        go(2, 5f)
        // Six minutes with no fixes let the drive end on its timeout, after which the analysed
        // drive reaches the receiver.
        pass(6 * 60)
        val analyzed = RecordingReceiver.all<AnalyzedDriveInfo>().single()
        val speeding = analyzed.events.single { it.eventType == GallevoEventType.SPEEDING }
        assertEquals(speedingStart, speeding.startTimestampMillis)
        assertEquals(speedingEnd, speeding.endTimestampMillis)
        assertEquals(38.0, speeding.speedingInfo!!.maxSpeed, 0.01)
        assertTrue(speeding.speedingInfo!!.speedLimit < 35.0)
        val brake = analyzed.events.single { it.eventType == GallevoEventType.HARD_BRAKE }
        assertEquals(brakeStart, brake.startTimestampMillis)
        assertEquals(brakeEnd, brake.endTimestampMillis)
        assertEquals(brakeLatitude, brake.startLocation!!.latitude, 1e-6)
        // Exactly two events, so the analysis found no other event in this track. Each kind found
        // drops its rating to four stars, phone handling stays at five, and the score comes to 92.
        assertEquals(2, analyzed.events.size)
        assertEquals(GallevoStarRating.FOUR, analyzed.eventRatings.hardBrakeRating)
        assertEquals(GallevoStarRating.FOUR, analyzed.eventRatings.speedingRating)
        assertEquals(GallevoStarRating.FIVE, analyzed.eventRatings.phoneHandlingRating)
        assertEquals(92, analyzed.score.gallevoScore)
    }

    @Test
    fun aRollingStopThatSlowsGraduallyIsAStopSignViolation() {
        // Speed falls 12, 7, 4 and rises back to 12 without reaching zero. The violation runs from
        // the slowest fix to the fix where speed has recovered.
        go(2, 12f); go(2, 7f)
        val slowed = go(2, 4f)
        val end = go(2, 12f)
        pass(6 * 60)
        val violation = RecordingReceiver.all<AnalyzedDriveInfo>().single().events
            .single { it.eventType == GallevoEventType.STOP_SIGN_VIOLATION }
        assertEquals(slowed, violation.startTimestampMillis)
        assertEquals(end, violation.endTimestampMillis)
    }

    @Test
    fun collisionLikeStopReachesOnAccident() {
        // A drop from 30 m/s to 0 within one second. Only settle follows, so the accident is
        // delivered without waiting for the drive to end.
        go(1, 30f)
        val crash = go(1, 0f)
        settle()
        val accident = RecordingReceiver.all<AccidentInfo>().single()
        assertEquals(crash, accident.timestampMillis)
        assertEquals(latitude(), accident.location!!.latitude, 1e-6)
        assertEquals(GallevoAccidentConfidence.MEDIUM, accident.confidence)
        // The accident carries the id of the drive that was in progress.
        assertEquals(RecordingReceiver.all<DriveStartInfo>().single().driveId, accident.driveId)
    }

    @Test
    fun uploadSendsLogsAndDebugDataAndTheCleanerRemovesUploadedAndExpiredFiles() {
        // The sticky broadcast reports the device as plugged into AC power for any code that reads
        // the battery state.
        bed.app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC))
        GallevoFeedback.addDriveCategory(bed.app, "drive-7", GallevoFeedback.DriveCategory.CAR_PASSENGER)
        settle()
        // Log files sit in a per-user folder and are named by their time in SDK-clock
        // milliseconds. One file is eight days old and one a day old. Only the eight-day-old file
        // is expected to be removed as expired.
        val logs = File(bed.app.filesDir, "gallevo_logs/nw-1001")
        val day = 24 * 60 * 60 * 1000L
        val expired = File(logs, "warning/${Clock.now() - 8 * day}.txt").apply { parentFile!!.mkdirs(); writeText("{}\n") }
        val recent = File(logs, "warning/${Clock.now() - day}.txt").apply { writeText("{}\n") }
        var result: GallevoOperationResult? = null
        // Both upload paths run. Only the second reports a result, and its success is asserted
        // after settle.
        Gallevo.uploadAllDebugDataAndLogs(bed.app)
        GallevoDebug.uploadAllGallevoData(bed.app, GallevoConfiguration("nw-sdk-42d9", "nw-1001"),
            GallevoNotificationContainer(2, Notification.Builder(bed.app, "gallevo").setSmallIcon(android.R.drawable.ic_dialog_info).build()),
            GallevoOperationCallback { result = it })
        settle()
        assertTrue(result.toString(), result!!.isSuccess)
        val uploads = bed.server.uploads("v1/debug_data")
        assertTrue(uploads.any { it.contains("\"SdkLog\"") && it.contains("SDK set up for driver nw-1001") })
        assertTrue(uploads.any { it.contains("drive_feedback") && it.contains("drive-7") && it.contains("CAR_PASSENGER") })
        // After upload the info folder holds nothing but current.txt, the file still being
        // written.
        assertEquals(emptyList<String>(), File(logs, "info").list()!!.filter { it != "current.txt" })
        assertFalse(expired.exists())
        assertTrue(recent.exists())
    }
}
