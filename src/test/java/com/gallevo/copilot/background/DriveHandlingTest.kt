/*
 * Drives two simulated trips through the SDK and checks that each ends as a trip in Room and a
 * trip document in Firestore, carrying the transit, reverse geocode and extrapolation workers'
 * results. The slow drive and the fast one are classed differently by the server, and the fast one
 * starts 850 m from where the slow one ended, so its start is extrapolated back over that gap.
 */
package com.gallevo.copilot.background

import android.Manifest
import android.content.Intent
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.firestore.TripDetail
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.sdk.CopilotBroadcastReceiver
import com.gallevo.copilot.sdk.GallevoController
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.utils.SessionHelper
import com.gallevo.sdk.GallevoBroadcastReceiver
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.fix
import com.gallevo.sdk.pass
import com.google.android.gms.tasks.Tasks
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PointGeocoder::class])
class DriveHandlingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bed: BackgroundTestBed

    @Before
    fun setUp() {
        // Location and activity recognition are granted before the test bed starts, so they are in
        // place before the SDK is set up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        bed = BackgroundTestBed(app).signIn()
    }

    @After
    fun tearDown() = bed.close()

    /** Six fixes 10 s apart, then the drive timeout of the server's config: the drive ends and is analysed. */
    private fun drive(fromNorth: Double, metresPer10s: Double) {
        // With 150 m steps the fixes lie 0 to 750 m north at 15 m/s, which is 54 km/h; the
        // 16-minute pass outlasts the 15-minute drive timeout, so the drive ends.
        repeat(6) { i -> if (i > 0) pass(10); fix(app, fromNorth + i * metresPer10s, (metresPer10s / 10).toFloat()) }
        pass(16 * 60)
    }

    @Test
    fun sdkDrivesEndAsTripsInRoomAndTripDocumentsWithEachWorkersResult() {
        val explicit = Intent(GallevoBroadcastReceiver.ACTION_DRIVE_END).setClass(app, CopilotBroadcastReceiver::class.java)
        // An explicit drive-end intent resolving to the receiver shows the manifest declares it.
        assertTrue("the manifest declares the receiver", app.packageManager.queryBroadcastReceivers(explicit, 0).isNotEmpty())
        var setUp = false
        GallevoController.initSdk { setUp = it.isSuccess }
        eventually("SDK set up") { setUp }
        // At its start the app refreshes the config from the server: a 15-minute drive timeout.
        eventually("the config refreshed") { finished(app, "copilot_worker_instant") }
        // Confirmed before driving, because the drive timeout decides when each drive ends.
        assertEquals(15, bed.store.driveTimeoutInMinutes)

        drive(0.0, 150.0)            // 54 km/h
        // Real drives are minutes apart: the first trip's transit work ends before the next drive.
        eventually("the first trip's transit work") { finished(app, "transit_worker") }
        // Fixes run from 1,600 to 3,600 m at 40 m/s; the first one is 1,600 − 750 = 850 m from the
        // slow drive's last fix.
        drive(1_600.0, 400.0)        // 144 km/h, starting 850 m north of where the first ended
        val trips = koinGet<TripDao>()
        // On a timeout the state lists each trip's start, processing state and drive type, and
        // each worker's states, to show what stalled.
        eventually("both trips analysed and every worker done", state = {
            runOffMain { trips.getAllTrips() }.map { "${it.startTimestamp} ${it.processingState} ${it.driveType}" } +
                listOf("transit_worker", "reverse_geocode_worker", "extrapolation_worker").map { w ->
                    w + androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork(w).get().map { it.state } }
        }) {
            listOf("transit_worker", "reverse_geocode_worker", "extrapolation_worker").all { finished(app, it) } &&
                runOffMain { trips.getAllTrips() }.let { list -> list.size == 2 && list.all { it.processingState == 31 } }
        }
        // Sorting by start time puts the first drive first, so the pair reads slow, then fast.
        val (slow, fast) = runOffMain { trips.getAllTrips() }.sortedBy { it.startTimestamp }
        assertEquals("the server's answer: slow is a drive", GallevoDriveType.DRIVE, slow.driveType)
        assertEquals("the server's answer: 144 km/h is transit", GallevoDriveType.NON_DRIVING, fast.driveType)
        // Metres north are turned into degrees of latitude at about 111,320 m a degree: 1,600 m is
        // the fast trip's first fix and 750 m the slow trip's last.
        assertEquals(PointGeocoder.line(52.0 + 1_600.0 / 111_320.0, 13.0), fast.startAddress.firstLineAddress)
        assertEquals(PointGeocoder.line(52.0 + 750.0 / 111_320.0, 13.0), slow.endAddress.firstLineAddress)
        val gap = fast.predictedStartTimestamp
        assertTrue("the start is extrapolated back over the 850 m route: $gap", gap in 1 until fast.startTimestamp)
        assertEquals(850f, fast.extrapolatedDistance, 5f)

        // The document id joins company name, user id, session id and release, and trips are keyed
        // by start time; Tasks.await blocks, hence runOffMain.
        val detail = runOffMain {
            Tasks.await(koinGet<FirestoreDb>().userCollection
                .document("Northwind Fleet_nw-1001_${SessionHelper.getSessionId()}_release")
                .collection("trips").document(fast.startTimestamp.toString()).get())
        }.toObject(TripDetail::class.java)!!
        assertEquals(true, detail.transit!!.data)
        assertEquals(fast.startAddress.firstLineAddress, detail.reverseGeocode!!.data!!.startAddress)
        // 0.85 km matches the 850 m extrapolated distance stored in Room.
        assertEquals(0.85f, detail.startExtrapolation!!.data!!.distanceInKm, 0.01f)
    }
}
