package com.gallevo.sdk

import android.app.Application
import android.app.Notification
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.gallevo.sdk.utilities.Clock
import com.gallevo.stubs.backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's side as a test sees it: what reached the receiver, in order. */
class RecordingReceiver : GallevoBroadcastReceiver() {
    override fun onDriveStart(context: Context, startInfo: DriveStartInfo) { events.add(startInfo) }
    override fun onDriveResume(context: Context, resumeInfo: DriveResumeInfo) { events.add(resumeInfo) }
    override fun onDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo) { events.add(estimatedDriveInfo) }
    override fun onDriveAnalyzed(context: Context, analyzedDriveInfo: AnalyzedDriveInfo) { events.add(analyzedDriveInfo) }
    override fun onAccident(context: Context, accidentInfo: AccidentInfo) { events.add(accidentInfo) }
    override fun onGallevoSettingsConfigChanged(context: Context, errorsFound: Boolean, warningsFound: Boolean) {
        events.add("settings errors=$errorsFound warnings=$warningsFound")
    }

    companion object {
        val events = mutableListOf<Any>()
        inline fun <reified T> all(): List<T> = events.filterIsInstance<T>()
    }
}

class TestNotifications : GallevoNotificationProvider {
    private fun container(context: Context, text: String) = GallevoNotificationContainer(1,
        Notification.Builder(context, "gallevo").setSmallIcon(android.R.drawable.ic_dialog_info).setContentText(text).build())
    override fun getWaitingForDriveNotificationContainer(context: Context) = container(context, "waiting")
    override fun getMaybeInDriveNotificationContainer(context: Context) = container(context, "maybe")
    override fun getInDriveNotificationContainer(context: Context) = container(context, "driving")
}

/** Runs what the main and the SDK's threads have to do now. */
fun settle() {
    repeat(4) { ShadowLooper.getAllLoopers().forEach { shadowOf(it).idle() } }
}

/** Lets time pass on every looper (and the clocks), a second at a time. */
fun pass(seconds: Long) {
    repeat(seconds.toInt()) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); settle() }
}

/** A fix from the GPS provider, taken now, `north` metres north of 52°N 13°E, at a speed in m/s. */
fun fix(app: Application, north: Double, speed: Float = 15f): Long {
    val location = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 52.0 + north / 111_320.0
        longitude = 13.0
        this.speed = speed
        accuracy = 5f
        // The SDK's clock: Robolectric moves the time since boot, not System.currentTimeMillis.
        time = Clock.now()
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    settle()
    return location.time
}

class SdkTestBed(val app: Application) {
    val server = BackendServer().apply { start() }

    fun setUp(sdkKey: String = "nw-sdk-42d9"): GallevoOperationResult {
        RecordingReceiver.events.clear()
        var result: GallevoOperationResult? = null
        Gallevo.setup(app, GallevoConfiguration(sdkKey, "nw-1001"), RecordingReceiver::class.java,
            TestNotifications::class.java, GallevoOperationCallback { result = it })
        settle()
        return result!!
    }

    fun close() {
        Gallevo.teardown(app, GallevoOperationCallback {})
        settle()
        server.stop()
    }

    /** A fix from the GPS provider, taken now, `north` metres north of the start, at a speed in m/s. */
    fun fix(north: Double, speed: Float = 15f): Long = fix(app, north, speed)

    /** Drives north 150 m every 10 s for `fixes` fixes; returns the fixes' times. */
    fun drive(fixes: Int): List<Long> = (0 until fixes).map { i ->
        if (i > 0) pass(10)
        fix(i * 150.0)
    }

    fun assertStarted() = assertTrue("drive start reached the receiver", RecordingReceiver.all<DriveStartInfo>().isNotEmpty())
}
