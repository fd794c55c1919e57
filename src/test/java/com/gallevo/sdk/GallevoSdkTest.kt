/*
 * Exercises the SDK's public and private entry points against the backend replacement through
 * SdkTestBed. It covers the setup key check, automatic drives found from GPS fixes and ended by a
 * timeout, manual drives, permission errors, vehicle tagging over Bluetooth, and reading stored
 * GPS points back. Permissions are granted in setUp, but the SDK is set up inside each test, so a
 * test can act before setup or with a refused key. Time only moves through pass and settle, which
 * idle every looper, so delivered results depend on the seconds the test lets pass.
 */
package com.gallevo.sdk

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GallevoSdkTest {
    private lateinit var bed: SdkTestBed

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        bed = SdkTestBed(app)
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun driveFromFixesReachesTheReceiverAndTheTimeoutEndsIt() {
        assertTrue(bed.setUp().isSuccess)
        assertTrue(Gallevo.isSDKSetup(bed.app))
        // Ten fixes 150 m apart cover 9 × 150 = 1350 m over 90 s.
        val times = bed.drive(10)
        bed.assertStarted()
        assertEquals(times[0], RecordingReceiver.all<DriveStartInfo>().single().startTimeMillis)
        // No end after four minutes without fixes, but one after six, so the default timeout falls
        // between the two.
        pass(4 * 60)
        assertTrue("no end before the 5-minute timeout", RecordingReceiver.all<EstimatedDriveInfo>().isEmpty())
        pass(2 * 60)
        val end = RecordingReceiver.all<EstimatedDriveInfo>().single()
        assertEquals(1350.0, end.distanceMeters, 5.0)
        assertEquals(times.first(), end.startTimeMillis)
        assertEquals(times.last(), end.endTimeMillis)
        assertEquals(10, end.waypoints.size)
        // Every fix in drive uses the default speed of 15 m/s, so that is the maximum.
        assertEquals(15.0, end.maxSpeed, 0.01)
        assertEquals(GallevoDriveType.DRIVE, end.driveType)
        val analyzed = RecordingReceiver.all<AnalyzedDriveInfo>().single()
        assertEquals(end.driveId, analyzed.driveId)
        // A drive with no events gets the full score of 100.
        assertEquals(100, analyzed.score.gallevoScore)
    }

    @Test
    fun driveTimeoutSetThroughPrivateApi() {
        // Setting the timeout fails before setup. After setup, zero minutes is refused and two is
        // accepted.
        assertFalse(GallevoPrivateApi.setDriveTimeoutMins(bed.app, 2).isSuccess)
        assertTrue(bed.setUp().isSuccess)
        assertFalse(GallevoPrivateApi.setDriveTimeoutMins(bed.app, 0).isSuccess)
        assertTrue(GallevoPrivateApi.setDriveTimeoutMins(bed.app, 2).isSuccess)
        bed.drive(6)
        bed.assertStarted()
        // With a two-minute timeout there is no end after 100 s, but there is one by 160 s.
        pass(100)
        assertTrue(RecordingReceiver.all<EstimatedDriveInfo>().isEmpty())
        pass(60)
        assertEquals(1, RecordingReceiver.all<EstimatedDriveInfo>().size)
    }

    @Test
    fun manualDrive() {
        assertTrue(bed.setUp().isSuccess)
        var started: GallevoOperationResult? = null
        // The manual drive carries the tracking id given here, which comes back on the drive end.
        Gallevo.startDrive(bed.app, "manual-1") { started = it }
        settle()
        assertTrue(started!!.isSuccess)
        var state: GallevoState? = null
        Gallevo.getGallevoState(bed.app, object : GallevoStateCallback {
            override fun onComplete(gallevoState: GallevoState?) { state = gallevoState }
        })
        settle()
        assertTrue(state!!.isDriveInProgress)
        // Three fixes at 0, 50 and 100 m give three waypoints and about 100 m of distance.
        bed.fix(0.0, 3f); pass(10); bed.fix(50.0, 5f); pass(10); bed.fix(100.0, 5f)
        var stopped: GallevoOperationResult? = null
        Gallevo.stopManualDrive(bed.app) { stopped = it }
        settle()
        assertTrue(stopped!!.isSuccess)
        val end = RecordingReceiver.all<EstimatedDriveInfo>().single()
        assertEquals("manual-1", end.trackingId)
        assertEquals(3, end.waypoints.size)
        assertEquals(100.0, end.distanceMeters, 2.0)
        assertEquals(1, RecordingReceiver.all<AnalyzedDriveInfo>().size)
        // Stopping again fails once the manual drive has already been stopped.
        Gallevo.stopManualDrive(bed.app) { stopped = it }
        settle()
        assertFalse(stopped!!.isSuccess)
    }

    @Test
    fun deniedLocationPermissionIsAnErrorUntilGranted() {
        // The denial comes before setup, which still succeeds. The missing permission shows up as
        // a settings error instead.
        shadowOf(bed.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(bed.setUp().isSuccess)
        // Each call asks the SDK afresh and settles, so the list reflects the permission state at
        // that moment.
        fun errors(): List<GallevoIssueType> {
            var settings: GallevoSettings? = null
            Gallevo.getGallevoSettings(bed.app, object : GallevoSettingsCallback {
                override fun onComplete(settings_: GallevoSettings?) { settings = settings_ }
            })
            settle()
            return settings!!.errors.map { it.type }
        }
        assertTrue(GallevoIssueType.LOCATION_PERMISSION_DENIED in errors())
        assertTrue(RecordingReceiver.events.contains("settings errors=true warnings=true"))
        // Clearing the recorded events means the next check sees only callbacks caused by the
        // grant.
        RecordingReceiver.events.clear()
        shadowOf(bed.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertFalse(GallevoIssueType.LOCATION_PERMISSION_DENIED in errors())
        assertTrue(RecordingReceiver.events.any { it.toString().startsWith("settings") })
        // With the permission, fixes are taken: a drive is found.
        bed.drive(6)
        bed.assertStarted()
    }

    @Test
    fun driveWithTheTaggedCarsBluetoothConnectedCarriesItsId() {
        assertTrue(bed.setUp().isSuccess)
        // Associates car-1 with a Bluetooth address. The connect broadcast below uses a device
        // with the same address.
        assertEquals(GallevoVehicleTaggingOperationResult.SUCCESS,
            GallevoVehicleTagging.associateVehicle(bed.app, GallevoVehicleInfo("car-1", "00:11:22:33:AA:BB")))
        val device = bed.app.getSystemService(BluetoothManager::class.java).adapter.getRemoteDevice("00:11:22:33:AA:BB")
        bed.app.sendBroadcast(Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        settle()
        bed.drive(6)
        pass(6 * 60)
        val end = RecordingReceiver.all<EstimatedDriveInfo>().single()
        assertEquals("car-1", GallevoVehicleTagging.getAssociatedVehicleIdForDrive(end))
        assertEquals(GallevoVehicleTaggingOperationResult.SUCCESS, GallevoVehicleTagging.dissociateVehicle(bed.app, "car-1"))
        // A second dissociation of the same id reports that the vehicle is not found.
        assertEquals(GallevoVehicleTaggingOperationResult.VEHICLE_NOT_FOUND, GallevoVehicleTagging.dissociateVehicle(bed.app, "car-1"))
    }

    @Test
    fun gpsPointsReadBackForATimeRange() {
        assertTrue(bed.setUp().isSuccess)
        val times = bed.drive(8)
        // times[2] to times[5] returns four points, those fixes' own times, so both ends are
        // included. A limit of 2 cuts the same range to two points.
        val points = runBlocking { GallevoPrivateApi.getGpsPoints(bed.app, times[2], times[5], 100) }
        assertEquals(times.subList(2, 6), points.map { it.timestamp })
        // The first point is the fix at 2 × 150 = 300 m north.
        assertEquals(52.0 + 300.0 / 111_320.0, points.first().latitude, 1e-9)
        assertEquals(2, runBlocking { GallevoPrivateApi.getGpsPoints(bed.app, times[2], times[5], 2) }.size)
        pass(6 * 60)
        val end = RecordingReceiver.all<EstimatedDriveInfo>().single()
        val tripType = runBlocking { GallevoPrivateApi.getZDRTripTypeForTimestamp(bed.app, end.startTimeMillis) }
        assertEquals(com.gallevo.sdk.thrift.ZDRTripType.Drive, tripType)
        // A minute before the drive started there is no trip, so the type is null.
        assertNull(runBlocking { GallevoPrivateApi.getZDRTripTypeForTimestamp(bed.app, end.startTimeMillis - 60_000) })
    }

    @Test
    fun unknownSdkKeyIsRefused() {
        // An unknown key fails with INVALID_SDK_KEY and leaves the SDK not set up.
        val result = bed.setUp("not-a-key")
        assertFalse(result.isSuccess)
        assertEquals(GallevoErrorCode.INVALID_SDK_KEY, result.errorCode)
        assertFalse(Gallevo.isSDKSetup(bed.app))
    }
}
