package com.gallevo.copilot.ui.trips

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import com.gallevo.copilot.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Google Maps stand-in the trip map draws on (TripMapController's own test waits for its utils). */
@RunWith(RobolectricTestRunner::class)
class MapStandInTest {
    @Test
    fun mapKeepsWhatItIsGivenAndAnswersTapsAndSnapshots() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SupportMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        val googleMap = map!!

        val start = LatLng(37.80, -122.27)
        val end = LatLng(37.81, -122.26)
        googleMap.addPolyline(PolylineOptions().addAll(listOf(start, end)).width(5f).color(0xff616161.toInt()))
        val startMarker = googleMap.addMarker(MarkerOptions().position(start).anchor(0.5f, 0.5f)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_trip_marker)))
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 14.8f))
        var tapped: Marker? = null
        googleMap.setOnMarkerClickListener { tapped = it; true }

        assertEquals(listOf(start, end), googleMap.polylines.single().points)
        assertEquals(R.drawable.start_trip_marker, googleMap.markers.single().icon.resourceId)
        assertEquals(start, googleMap.cameraTarget)

        // A tap at the middle of the view, where the camera's target and the start marker are.
        val view = fragment.requireView()
        view.layout(0, 0, 400, 400)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200f, 200f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200f, 200f, 0))
        assertSame(startMarker, tapped)

        var snapshot: Bitmap? = null
        googleMap.snapshot { snapshot = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(snapshot)
        assertEquals(400, snapshot!!.width)
    }
}
