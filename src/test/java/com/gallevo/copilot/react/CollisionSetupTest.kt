/*
 * Runs the collision demo flow. The setup screen opens as a demo, its native module posts the
 * collision notification, and the notification's intent opens the detected screen. Both React
 * screens are read through reactScreenLines, which takes the TextView inside the ReactRootView
 * under the content view and splits its text into lines; the first line is the screen's module
 * name. setUp signs in through BackgroundTestBed, grants fine location and plants a last-known GPS
 * fix, and tearDown closes the bed. PointGeocoder is installed as a Robolectric shadow for every
 * test in the class.
 */
package com.gallevo.copilot.react

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactApplicationContext
import com.gallevo.copilot.background.BackgroundTestBed
import com.gallevo.copilot.background.PointGeocoder
import com.gallevo.copilot.background.eventually
import com.gallevo.copilot.sdk.COPILOT_COLLISION_NOTIFICATION_ID
import com.gallevo.copilot.ui.collision.react.CollisionDetectedActivity
import com.gallevo.copilot.ui.collision.react.CollisionSetupActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The lines the stand-in root view of a React screen shows: its module, native modules and props. */
fun reactScreenLines(activity: ReactBaseActivity): List<String> =
    ((activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ReactRootView)
        .getChildAt(0) as TextView).text.lines()

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PointGeocoder::class])
class CollisionSetupTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bed: BackgroundTestBed

    @Before
    fun setUp() {
        bed = BackgroundTestBed(app).signIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // These coordinates, 52.2201 and 13.4486, come back in the detected screen's map link
        // written to six decimals as 52.220100,13.448600.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.2201; longitude = 13.4486; time = System.currentTimeMillis() })
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun leavingTheDemoSetupPostsTheCollisionNotificationThatOpensTheDetectedScreen() {
        val setup = Robolectric.buildActivity(CollisionSetupActivity::class.java,
            Intent(app, CollisionSetupActivity::class.java).putExtra("isDemo", true)).setup()
        val lines = reactScreenLines(setup.get())
        assertEquals("CollisionSetup", lines[0])
        assertTrue(lines.toString(), lines.containsAll(listOf("module: CopilotModule", "firstName: Ana", "lastName: Lee", "isDemo: true")))

        // What the setup screen's JavaScript calls, then the user leaves the screen.
        CopilotModule(ReactApplicationContext(setup.get())).triggerCollisionNotification()
        // The module's intent is polled for with eventually rather than read at once. The
        // notification itself is awaited only after setup.pause(), once the user has left the
        // screen.
        eventually("the demo intent") { CopilotModule.notificationIntent != null }
        setup.pause()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        eventually("the demo notification") { notifications.getNotification(COPILOT_COLLISION_NOTIFICATION_ID) != null }

        // Stands in for a tap: the intent saved inside the notification's content PendingIntent is
        // the one that launches CollisionDetectedActivity here.
        val tapped = shadowOf(notifications.getNotification(COPILOT_COLLISION_NOTIFICATION_ID).contentIntent).savedIntent
        val detected = Robolectric.buildActivity(CollisionDetectedActivity::class.java, tapped).setup().get()
        val link = "B96, Bundesstraße 96, Zossen http://www.google.com/maps/place/52.220100,13.448600"
        val detectedLines = reactScreenLines(detected)
        assertEquals("CollisionDetected", detectedLines[0])
        // isDemo: true must carry over from the setup intent's extra, through the notification, to
        // the detected screen, together with the address link and the country code DE.
        assertTrue(detectedLines.toString(), detectedLines.containsAll(listOf("location: $link", "isoCountryCode: DE", "isDemo: true")))
    }
}
