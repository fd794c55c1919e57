/*
 * Checks the collision path end to end: a simulated mock accident must post the collision
 * notification, and that notification must open the collision screen with the signed-in driver's
 * details and the accident's location line. The notification is awaited with eventually, because
 * it arrives through the app's background threads and loopers.
 */
package com.gallevo.copilot.background

import android.app.Notification
import android.app.NotificationManager
import com.gallevo.copilot.data.testing.TestTripGenerator
import com.gallevo.copilot.react.reactScreenLines
import com.gallevo.copilot.sdk.COPILOT_COLLISION_NOTIFICATION_ID
import com.gallevo.copilot.ui.collision.react.CollisionDetectedActivity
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

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PointGeocoder::class])
class AccidentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bed: BackgroundTestBed

    @Before
    fun setUp() {
        bed = BackgroundTestBed(app).signIn()
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun theMockAccidentsNotificationOpensTheCollisionScreenWithTheLocationLink() {
        TestTripGenerator.simulateMockAccident(app)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        eventually("the collision notification") { notifications.getNotification(COPILOT_COLLISION_NOTIFICATION_ID) != null }
        val notification = notifications.getNotification(COPILOT_COLLISION_NOTIFICATION_ID)
        assertEquals("Collision detected", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("copilot_collision_notification_channel", notification.channelId)
        // FLAG_INSISTENT makes the notification's sound repeat until it is cancelled or the
        // notification window is opened.
        assertTrue(notification.flags and Notification.FLAG_INSISTENT != 0)
        // The content intent is read without being sent; its saved intent then starts the activity
        // just as a tap would.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(CollisionDetectedActivity::class.java.name, opened.component!!.className)
        val screen = reactScreenLines(Robolectric.buildActivity(CollisionDetectedActivity::class.java, opened).setup().get())
        // The first line names the screen; the others are checked as name: value lines in any
        // order, and the whole list is printed if one is missing.
        assertEquals("CollisionDetected", screen[0])
        assertTrue(screen.toString(), screen.containsAll(listOf("isDemo: false", "isoCountryCode: DE", "firstName: Ana",
            "location: B96, Bundesstraße 96, Zossen http://www.google.com/maps/place/12.970518,77.645262")))
    }
}
