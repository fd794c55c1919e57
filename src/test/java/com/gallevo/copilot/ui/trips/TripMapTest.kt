/*
 * Opens TripMapActivity on one analysed car trip passed in its intent and checks what its map
 * controller drew. It expects one polyline through all five points, start and end markers tagged
 * with LatLng, and one marker per driving event tagged with the event. It also expects the camera
 * centred on the route. Tapping the event marker must open the speeding panel with the event's
 * start time and posted limit.
 */
package com.gallevo.copilot.ui.trips

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.EventDataPoint
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.trips.detail.TripMapActivity
import com.gallevo.copilot.ui.waitFor
import com.gallevo.copilot.utils.DateUtils
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A trip's map: route, start and end, event markers, and an event marker's details. */
@RunWith(RobolectricTestRunner::class)
class TripMapTest {
    @Before
    fun setUp() {
        koinGet<Store>().userId = "driver-1"
    }

    @After
    fun tearDown() {
        koinGet<CopilotDatabase>().close()
    }

    @Test
    fun mapDrawsTheRouteStartEndAndEventsAndAMarkerTapShowsTheEvent() {
        val start = 1_600_000_000_000
        // Five points 0.01° apart on both axes and one minute apart, so the trip runs from start
        // to start + 240_000 ms.
        val points = (0..4).map { i ->
            EventDataPoint(latitude = 37.0 + i / 100.0, longitude = -122.0 + i / 100.0, timestamp = start + i * 60_000L)
        }.toMutableList()
        // The event runs from the second point to the fourth; the marker tap below expects the
        // second point's time.
        val speeding = DrivingEvent(startEventDataPoint = points[1], endEventDataPoint = points[3],
            drivingEventType = DrivingEventTypeEnum.SPEEDING, speedLimit = 13.4112, maxSpeed = 20.0)
        val trip = Trip(id = 7, eventDataPoints = points, drivingEvents = mutableListOf(speeding), startTimestamp = start,
            endTimestamp = start + 240_000, distance = 5_000f, score = 80, vehicleType = VehicleType.CAR).apply {
            driveEnded = true
            driveAnalysed = true
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), TripMapActivity::class.java).putExtra("trip_key", trip)
        val activity = Robolectric.buildActivity(TripMapActivity::class.java, intent).setup().get()
        // The map is filled after setup returns, so the test polls until markers exist before
        // reading the map.
        waitFor { activity.getTripMapViewModel().tripMapController.map?.markers?.isNotEmpty() == true }
        val map = activity.getTripMapViewModel().tripMapController.map!!

        val route = (0..4).map { LatLng(37.0 + it / 100.0, -122.0 + it / 100.0) }
        assertEquals(listOf(route), map.polylines.map { it.points })
        val tags = map.markers.map { it.tag }
        assertEquals(listOf(route[0], route[4]), tags.filterIsInstance<LatLng>())
        assertEquals(DrivingEventTypeEnum.SPEEDING, tags.filterIsInstance<DrivingEvent>().single().drivingEventType)
        // The route spans 37.00 to 37.04 and −122.00 to −121.96, whose centre (37.02, −121.98) is
        // route[2].
        assertEquals(route[2], map.cameraTarget)

        map.clickMarker(map.markers.single { it.tag is DrivingEvent })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.trip_event_info).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.speeding_info_panel).visibility)
        // In this panel, events_count holds the time label of the event's start point.
        assertEquals(DateUtils.getTimeLabel(points[1].timestamp), activity.findViewById<TextView>(R.id.events_count).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.posted_speed_limit).text.contains("30"))
    }
}
