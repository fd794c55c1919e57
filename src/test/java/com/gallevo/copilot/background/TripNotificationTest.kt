/*
 * Drives a generated passenger trip through the trip-end notification under Robolectric, with
 * PointGeocoder standing in for the platform geocoder. The first test reads the notification's
 * title and two action buttons and fires the first action's PendingIntent. It then polls until the
 * stored trip's userTripType turns PASSENGER and the notification is gone. The second test
 * generates two trips in a row and checks that the notification shown under
 * DRIVE_END_NOTIFICATION_ID, which both trips share, ends up opening the trip with the latest
 * start time.
 */
package com.gallevo.copilot.background

import android.app.Notification
import android.app.NotificationManager
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.testing.TestTripGenerator
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.sdk.DRIVE_END_NOTIFICATION_ID
import com.gallevo.copilot.ui.koinGet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PointGeocoder::class])
class TripNotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bed: BackgroundTestBed

    @Before
    fun setUp() {
        // signIn returns the bed itself, so one line builds it and signs in with its default user.
        bed = BackgroundTestBed(app).signIn()
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun theTripNotificationsFirstButtonConfirmsThePassengerTrip() {
        TestTripGenerator.generateLatestSingleTrip(app, UserTripType.PASSENGER)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted asynchronously after the trip is generated, so the test polls
        // for it instead of reading it right away.
        eventually("the trip recorded notification") { notifications.getNotification(DRIVE_END_NOTIFICATION_ID) != null }
        val notification: Notification = notifications.getNotification(DRIVE_END_NOTIFICATION_ID)
        assertEquals("We recorded a car trip as a passenger", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("Yes, I was a passenger", "No, change"), notification.actions.map { it.title.toString() })
        val trips = koinGet<TripDao>()
        // Before any button is pressed the stored type is still NONE, which shows that the later
        // PASSENGER value comes from the action and not from the generator's argument.
        assertEquals(UserTripType.NONE, runOffMain { trips.getAllTrips() }.single().userTripType)

        // send() fires the action the way a tap would; a receiver and a feedback worker then
        // handle it asynchronously, hence the polling below.
        notification.actions[0].actionIntent.send()
        eventually("the feedback worker stored the trip's type") {
            runOffMain { trips.getAllTrips() }.single().userTripType == UserTripType.PASSENGER
        }
        assertNull("the receiver took the notification away", notifications.getNotification(DRIVE_END_NOTIFICATION_ID))
    }

    @Test
    fun theNewerTripsNotificationOpensTheNewerTrip() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        TestTripGenerator.generateLatestSingleTrip(app, UserTripType.PASSENGER)
        eventually("the first trip's notification") { notifications.getNotification(DRIVE_END_NOTIFICATION_ID) != null }
        val first = notifications.getNotification(DRIVE_END_NOTIFICATION_ID)
        TestTripGenerator.generateLatestSingleTrip(app, UserTripType.PASSENGER)
        // Both trips post under the same id, so the second notification is told apart from the
        // first by identity (!==), not by id.
        eventually("the second trip's notification") { notifications.getNotification(DRIVE_END_NOTIFICATION_ID) !== first }
        // The newest trip is the one with the largest startTimestamp; it is compared with the trip
        // parcelled into the content intent under "trip_key".
        val newest = runOffMain { koinGet<TripDao>().getAllTrips() }.maxOf { it.startTimestamp }
        val opened = shadowOf(notifications.getNotification(DRIVE_END_NOTIFICATION_ID).contentIntent).savedIntent
        assertEquals(newest, opened.getParcelableExtra<Trip>("trip_key")!!.startTimestamp)
    }
}
