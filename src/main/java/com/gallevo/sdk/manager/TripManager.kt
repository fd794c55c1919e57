package com.gallevo.sdk.manager

import android.content.Context
import com.gallevo.sdk.AnalyzedDriveInfo
import com.gallevo.sdk.DriveInfo
import com.gallevo.sdk.DriveResumeInfo
import com.gallevo.sdk.DriveStartInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoEventType
import com.gallevo.sdk.GallevoStarRating
import com.gallevo.sdk.GallevoTagInfo
import com.gallevo.sdk.GallevoUserMode
import com.gallevo.sdk.GallevoVehicleTagging
import com.gallevo.sdk.LocationPoint
import com.gallevo.sdk.LocationPointWithTimestamp
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Trip
import com.gallevo.sdk.diagnostics.DataFiles
import com.gallevo.sdk.diagnostics.GallevoSharedPreferences
import com.gallevo.sdk.thrift.TripStartReason
import com.gallevo.sdk.thrift.ZDRTripType
import com.gallevo.sdk.utilities.Clock
import com.gallevo.sdk.utilities.Logger
import java.util.UUID

/** Where a trip's news goes: the app's receiver, and the SDK's own drive-time services. */
interface DriveCallbacks {
    fun onDriveStart(info: DriveStartInfo)
    fun onDriveResume(info: DriveResumeInfo)
    fun onDriveEnd(info: EstimatedDriveInfo)
    fun onDriveAnalyzed(info: AnalyzedDriveInfo)
}

/**
 * The trip in progress: its fixes, the cars connected during it, and at its end the drive info the
 * app gets and the trip record the SDK keeps.
 */
class TripManager internal constructor(
    private val context: Context,
    private val dataFiles: DataFiles,
    private val callbacks: DriveCallbacks
) {
    private class ActiveTrip(val driveId: String, val trackingId: String?, val startTimestamp: Long,
                             val reason: TripStartReason, val points: MutableList<GPS>) {
        var startLocation: GPS? = null
        val vehicleIds = LinkedHashSet<String>()
    }

    private var tracking = false
    private var pendingPoints: List<GPS>? = null
    private var active: ActiveTrip? = null

    fun isTripActive(): Boolean = active != null

    fun currentDriveId(): String? = active?.driveId

    /** The fixes of the trip in progress, oldest first. */
    fun tripPoints(): List<GPS> = active?.points ?: emptyList()

    fun resetTripState() {
        active = null
        pendingPoints = null
        tracking = false
    }

    fun startTracking() {
        tracking = true
    }

    /** Ends the tracking that looks for a drive; its fixes, when given, open the trip that starts next. */
    fun finishTrip(trackedPoints: List<GPS>?) {
        tracking = false
        pendingPoints = trackedPoints
    }

    fun startTrip(trackingId: String?, startTimestamp: Long, reason: TripStartReason) {
        val points = pendingPoints.orEmpty().filter { it.timestamp >= startTimestamp }.toMutableList()
        pendingPoints = null
        val trip = ActiveTrip(UUID.randomUUID().toString(), trackingId, startTimestamp, reason, points)
        GallevoSharedPreferences.getInstance(context).getConnectedBluetoothStereoVehicleId()?.let { trip.vehicleIds.add(it) }
        active = trip
        GallevoSharedPreferences.getInstance(context).setTrackingId(trackingId)
        Logger.info("TripManager", "startTrip", "Trip ${trip.driveId} started at $startTimestamp ($reason)")
        callbacks.onDriveStart(DriveStartInfo(trip.driveId, startTimestamp, trackingId, trip.points.firstOrNull()?.let { point(it) }))
    }

    fun resumeTrip() {
        val trip = active ?: return
        callbacks.onDriveResume(DriveResumeInfo(trip.driveId, trip.startTimestamp, trip.trackingId))
    }

    fun saveStartLocation(gps: GPS?) {
        val trip = active ?: return
        trip.startLocation = gps ?: trip.points.firstOrNull()
    }

    fun addGps(gps: GPS) {
        active?.points?.add(gps)
    }

    /** A car associated by its Bluetooth address was connected while the trip went on. */
    fun onVehicleConnected(vehicleId: String) {
        active?.vehicleIds?.add(vehicleId)
    }

    /** Keeps a record of a trip that was not one, so the time shows as looked at. */
    fun recordInvalidTrip(timestamp: Long, reason: String) {
        dataFiles.addTrip(Trip().apply {
            this.timestamp = timestamp; timestampEnd = timestamp; driveId = UUID.randomUUID().toString()
            tripTypeV2 = ZDRTripType.Invalid; endReason = reason
        })
    }

    fun discardTrip() {
        active = null
    }

    /**
     * Ends the trip in progress: the end is the last fix for an automatic drive, and now for one the
     * app stopped. The app hears onDriveEnd and then onDriveAnalyzed.
     */
    fun endTrip(endReason: String?, endedByApp: Boolean) {
        val trip = active ?: return
        active = null
        val points = trip.points
        val end = if (endedByApp) Clock.now() else maxOf(points.lastOrNull()?.timestamp ?: trip.startTimestamp, trip.startTimestamp)
        var distance = 0.0
        for (i in 1 until points.size) distance += points[i - 1].distanceTo(points[i])
        val seconds = (end - trip.startTimestamp) / 1000.0
        val maxSpeed = points.maxOfOrNull { it.rawSpeed }?.coerceAtLeast(0.0) ?: 0.0
        val driveType = when {
            points.size < 2 -> GallevoDriveType.INVALID
            maxSpeed > FLIGHT_SPEED -> GallevoDriveType.NON_DRIVING
            else -> GallevoDriveType.DRIVE
        }
        val preferences = GallevoSharedPreferences.getInstance(context)
        val attributes = preferences.getGallevoConfiguration()?.driverAttributes
        fun fill(info: DriveInfo) = info.apply {
            driveId = trip.driveId
            trackingId = trip.trackingId
            sessionId = preferences.getSessionId()
            startTimeMillis = trip.startTimestamp
            endTimeMillis = end
            distanceMeters = distance
            averageSpeed = if (seconds > 0) distance / seconds else 0.0
            this.maxSpeed = maxSpeed
            waypoints = points.map { LocationPointWithTimestamp(point(it), it.timestamp) }
            this.driveType = driveType
            userMode = GallevoUserMode.DRIVER
            vehicleType = attributes?.vehicleType
            tags = trip.vehicleIds.take(1).map { GallevoTagInfo(GallevoVehicleTagging.VEHICLE_ID_TAG, it) }
        }
        dataFiles.addTrip(Trip().apply {
            timestamp = trip.startTimestamp; timestampEnd = end; driveId = trip.driveId; distanceMeters = distance
            tripTypeV2 = when (driveType) {
                GallevoDriveType.INVALID -> ZDRTripType.Invalid
                GallevoDriveType.NON_DRIVING -> ZDRTripType.HighSpeedVehicle
                GallevoDriveType.DRIVE -> ZDRTripType.Drive
            }
            this.endReason = endReason; vehicleId = trip.vehicleIds.firstOrNull()
        })
        Logger.info("TripManager", "endTrip", "Trip ${trip.driveId} ended ($endReason): $distance m")
        callbacks.onDriveEnd(fill(EstimatedDriveInfo()) as EstimatedDriveInfo)
        val analyzed = fill(AnalyzedDriveInfo()) as AnalyzedDriveInfo
        // The events the drive's detectors found (they have reported by now: onDriveEnd stopped them).
        analyzed.events = dataFiles.getRecords(Event::class.java, trip.startTimestamp, end, -1)
            .filter { it.prod && it.driveId == trip.startTimestamp }.map { it.toGallevoEvent() }
        // The ratings and score follow from the events the analysis found: a star less for each
        // event of a kind, and the score from the stars.
        fun rating(type: GallevoEventType): GallevoStarRating {
            val count = analyzed.events.count { it.eventType == type }
            return GallevoStarRating.values().first { it.value == maxOf(1, 5 - count) }
        }
        analyzed.eventRatings.hardBrakeRating = rating(GallevoEventType.HARD_BRAKE)
        analyzed.eventRatings.aggressiveAccelerationRating = rating(GallevoEventType.AGGRESSIVE_ACCELERATION)
        analyzed.eventRatings.phoneHandlingRating = rating(GallevoEventType.PHONE_HANDLING)
        analyzed.eventRatings.hardTurnRating = rating(GallevoEventType.HARD_TURN)
        analyzed.eventRatings.speedingRating = rating(GallevoEventType.SPEEDING)
        val ratings = with(analyzed.eventRatings) {
            listOf(hardBrakeRating, aggressiveAccelerationRating, phoneHandlingRating, hardTurnRating, speedingRating)
        }
        analyzed.score.gallevoScore = ratings.sumOf { it.value } * 100 / (ratings.size * 5)
        callbacks.onDriveAnalyzed(analyzed)
    }

    private fun point(gps: GPS) = LocationPoint(gps.latitude, gps.longitude)

    companion object {
        /** Faster than any car: 250 km/h. */
        private const val FLIGHT_SPEED = 69.4
    }
}
