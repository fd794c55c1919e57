/*
 * Turns drive lifecycle callbacks into app state: a "driving detected" message when a drive
 * starts, a collision notification on an accident, and stored trips when a drive ends or is
 * analysed. Callback work that touches storage or geocoding is launched into ioScope, whose
 * coroutines all run on one shared thread. The drive-end and drive-analysed paths work the same
 * way: they map the DriveInfo to a Trip, resolve its vehicle type, attach any tagged vehicle id,
 * drop duplicates keyed by start timestamp, and then upsert through the trip repository. The trip
 * detail upload and transit scheduling run in a child coroutine. The accident path resolves an
 * address off the main thread and then shows the notification from Dispatchers.Main.
 */
package com.gallevo.copilot.sdk

import android.content.Context
import android.content.Intent

import com.gallevo.copilot.R
import com.gallevo.copilot.background.worker.ExtrapolationWorker
import com.gallevo.copilot.background.worker.ReverseGeocodingWorker
import com.gallevo.copilot.background.worker.TransitClassifierWorker
import com.gallevo.copilot.core.SessionJob
import com.gallevo.copilot.data.entities.CollisionAddress
import com.gallevo.copilot.data.entities.NotificationMessage
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripStateMask
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.entities.firestore.TripDetail
import com.gallevo.copilot.data.repository.NotificationMessageRepository
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.data.testing.AnalyzedDriveInfoTest
import com.gallevo.copilot.data.testing.EstimatedDriveInfoTest
import com.gallevo.copilot.ui.collision.react.CollisionDetectedActivity
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.LocationUtils
import com.gallevo.copilot.utils.GallevoSdkUtils
import com.gallevo.sdk.AccidentInfo
import com.gallevo.sdk.AnalyzedDriveInfo
import com.gallevo.sdk.DriveInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoPrivateApi
import com.gallevo.sdk.GallevoVehicleTagging
import com.gallevo.sdk.thrift.ZDRTripType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

/**
 * The class is responsible for handling the Gallevo SDK's Drive Lifecycle callbacks.
 */
class DriveLifecycleHandler : KoinComponent {

    /**
     * Used as the job part of ioScope's context, so coroutines launched by this handler are its
     * children.
     */
    private val job = SessionJob()
    /**
     * All callback work runs on one named thread, shared by every handler, instead of a pool,
     * tied to the session job.
     */
    private val ioScope = CoroutineScope(driveThread + job)
    /**
     * Koin resolves these lazily on first access, which happens inside the callbacks rather than
     * at construction.
     */
    private val mStore: Store by inject()
    private val tripRepository: TripRepository by inject()
    private val notificationRepository: NotificationMessageRepository by inject()
    private val weeklyStatsRepository: WeeklyStatsRepository by inject()
    private val tripDetailRepository: TripDetailRepository by inject()
    private val vehicleRepository: VehicleRepository by inject()

    /**
     * Saves the message under the key "driving_detected", which handleDriveEnd later deletes by
     * the same key. Vehicle tagging notifications are skipped in motorcycle mode.
     */
    fun handleDriveStartOrResume(context: Context) {
        ioScope.launch {
            notificationRepository.saveMessage(
                    NotificationMessage(
                            "driving_detected",
                            R.string.detected_on_drive,
                            R.drawable.ic_car,
                            R.color.ZG400
                    )
            )

            if (!AppUtils.isMotorcycleModeEnabled()) {
                VehicleTaggingNotification(vehicleRepository, mStore)
                        .handleVehicleTaggingNotifications(context)
            }
        }
    }

    fun handleOnAccident(context: Context, accidentInfo: AccidentInfo) {
        // With no location there is nothing to geocode, so the notification is posted at once on
        // the caller's thread with an empty address.
        if (accidentInfo.location == null) {
            startCollisionDetected(
                    context,
                    CollisionAddress(null, null)
            )
        } else {
            // Copied into a local so the coroutine uses the value checked above rather than
            // reading the property again later.
            val locationPoint = accidentInfo.location!!
            ioScope.launch {
                val collisionAddress = LocationUtils.getPointShortAddress(
                        context,
                        locationPoint.latitude,
                        locationPoint.longitude
                )
                val locationLink = LocationUtils.toGoogleMapLink(
                        locationPoint.latitude,
                        locationPoint.longitude
                )
                // For example, an address "Main St 5" becomes "Main St 5 " followed by the map
                // link. When no address was found, the link is used on its own.
                collisionAddress.addressWithLocationLink = collisionAddress.address
                        ?.let { "$it $locationLink" } ?: locationLink

                // Geocoding ran on the drive thread, and the notification is then posted from the
                // main dispatcher.
                withContext(Dispatchers.Main) {
                    startCollisionDetected(context, collisionAddress)
                }
            }
        }
    }

    private fun startCollisionDetected(context: Context, collisionAddress: CollisionAddress) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-Activity
        // context. isDemo is false because this path handles real accidents.
        val reactIntent = Intent(context, CollisionDetectedActivity::class.java).apply {
            putExtra("isDemo", false)
            putExtra("location", collisionAddress.addressWithLocationLink)
            putExtra("isoCountryCode", collisionAddress.countryCode)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        CopilotNotificationProvider.showCollisionNotification(context,
                COPILOT_COLLISION_NOTIFICATION_ID,
                R.string.collision_detected_title,
                R.string.collision_detected_text,
                reactIntent)
    }

    /**
     * A drive with no waypoints is ignored entirely, so its "driving_detected" message is left in
     * place. An INVALID drive still clears the message but stores no trip.
     */
    fun handleDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo) {
        if (estimatedDriveInfo.waypoints.isNullOrEmpty()) {
            return
        }
        ioScope.launch {
            notificationRepository.deleteMessage("driving_detected")

            if (estimatedDriveInfo.driveType == GallevoDriveType.INVALID){
                return@launch
            }

            // The first real ended drive switches off the sample trip data.
            mStore.takeIf { store -> store.shouldShowTripSampleData() }?.run {
                setShouldShowTripSampleData(false)
            }
            val vehicleType = getVehicleType(estimatedDriveInfo, context)
            val estimatedTrip = GallevoSdkUtils.mapDriveInfoToTrip(
                    estimatedDriveInfo,
                    TripStateMask.DRIVE_ENDED,
                    vehicleType
            )
            associateVehicleId(estimatedTrip, estimatedDriveInfo)
            // The detail upload is a child coroutine that shares the single drive thread. It
            // starts only once this coroutine suspends or finishes the insert.
            if (!isDuplicateCallback(estimatedTrip)) {
                launch {
                    handleTripDetailAndTransit(estimatedTrip, context)
                }
                tripRepository.insertOrUpdateTripBySDKCallbacks(estimatedTrip)
            }
        }
    }

    fun handleDriveAnalyzed(context: Context, analyzedDriveInfo: AnalyzedDriveInfo) {
        if (analyzedDriveInfo.waypoints.isNullOrEmpty()) {
            return
        }
        ioScope.launch {
            if (analyzedDriveInfo.driveType == GallevoDriveType.INVALID) {
                return@launch
            }

            val vehicleType = getVehicleType(analyzedDriveInfo, context)
            // Both state bits are set, so the stored trip counts as ended and analysed even if no
            // drive-end callback was stored.
            val analyzedTrip = GallevoSdkUtils.mapDriveInfoToTrip(
                    analyzedDriveInfo,
                    TripStateMask.DRIVE_ENDED or TripStateMask.DRIVE_ANALYSED,
                    vehicleType
            )

            associateVehicleId(analyzedTrip, analyzedDriveInfo)

            val isDuplicateCallback = isDuplicateCallback(analyzedTrip)
            if (isDuplicateCallback) {
                return@launch
            }

            // The detail is uploaded only when no trip exists yet at this start timestamp. A trip
            // already saved by handleDriveEnd has had its detail uploaded there, so this avoids a
            // second upload.
            if (tripRepository.getTripByTimestamp(analyzedTrip.startTimestamp) == null) {
                launch {
                    handleTripDetailAndTransit(analyzedTrip, context)
                }
            }

            tripRepository.insertOrUpdateTripBySDKCallbacks(analyzedTrip)

            // Both workers are scheduled after the trip is written. Weekly stats are synced only
            // for DRIVE trips.
            ReverseGeocodingWorker.schedule(context)

            if (analyzedTrip.driveType == GallevoDriveType.DRIVE) {
                weeklyStatsRepository.syncWeeklyStat(analyzedTrip.startTimestamp)
            }

            ExtrapolationWorker.schedule(context)
        }
    }

    /**
     * Matches trips by start timestamp. If no trip is stored, the result is false. If the stored
     * trip is analysed, every new callback is a duplicate. If the stored trip is only ended, a new
     * estimated trip is a duplicate, but a new analysed trip is not. This lets analysis upgrade an
     * ended trip and never lets it be downgraded.
     */
    private fun isDuplicateCallback(trip: Trip): Boolean {
        val tripByStartTimestamp = tripRepository.getTripByTimestamp(trip.startTimestamp)
                ?: return false
        val isAnalyzedTripAlreadyExists = tripByStartTimestamp.driveAnalysed ||
                (tripByStartTimestamp.driveEnded && !trip.driveAnalysed)
        return isAnalyzedTripAlreadyExists
    }

    private fun associateVehicleId(trip: Trip, driveInfo: DriveInfo) {
        // The trip is changed only when the SDK returns an id, so otherwise the value set by the
        // mapper is kept.
        val vehicleId = GallevoVehicleTagging.getAssociatedVehicleIdForDrive(driveInfo)
        if (vehicleId != null) {
            trip.vehicleId = vehicleId
        }
    }

    /**
     * Test drive infos carry a fixed vehicle type. For real drives, a trip type recorded for the
     * start timestamp takes precedence over the SDK's own vehicle type.
     */
    private suspend fun getVehicleType(tripInfo: DriveInfo, context: Context): VehicleType {
        return when (tripInfo) {
            is AnalyzedDriveInfoTest -> tripInfo.vehicleTypeTest
            is EstimatedDriveInfoTest -> tripInfo.vehicleTypeTest
            else -> when (GallevoPrivateApi.getZDRTripTypeForTimestamp(
                    context,
                    tripInfo.startTimeMillis
            )) {
                // With no recorded trip type, the result falls back to the vehicle type reported
                // in the DriveInfo.
                null -> GallevoSdkUtils.getVehicleTypeFrom(tripInfo.vehicleType)
                // Driver and Passenger both map to CAR, so the stored vehicle type does not tell
                // the two apart.
                ZDRTripType.Drive, ZDRTripType.Driver ->
                    VehicleType.CAR
                ZDRTripType.Passenger ->
                    VehicleType.CAR
                ZDRTripType.Motorcycle ->
                    VehicleType.MOTORCYCLE
                ZDRTripType.Bicycle ->
                    VehicleType.BICYCLE
                // HighSpeedVehicle trips are stored as PLANE.
                ZDRTripType.HighSpeedVehicle ->
                    VehicleType.PLANE
                ZDRTripType.Transit ->
                    VehicleType.TRANSIT
                ZDRTripType.Invalid ->
                    VehicleType.UNKNOWN
                else -> VehicleType.UNKNOWN
            }
        }
    }

    private suspend fun handleTripDetailAndTransit(trip: Trip, context: Context) {
        // The start timestamp is formatted as a "yyyy-MM-dd" date and totalDistance is divided by
        // 1000. The upload result is only logged: a failed upload is not retried or reported to
        // the caller.
        TripDetail(trip.startTimestamp, DateUtils.timestampToString(trip.startTimestamp,
            "yyyy-MM-dd"), totalDistanceInKm = trip.totalDistance/1000, vehicleId = trip.vehicleId)
                .let { tripDetail ->
                    val result = tripDetailRepository.addTripDetail(tripDetail)
                    Timber.d("fire-store trip details uploaded: ${result.success}")
                }

        // A transit prediction is scheduled only when transit is enabled and the trip's drive type
        // is DRIVE.
        if (mStore.isTransitEnabled() && trip.driveType == GallevoDriveType.DRIVE) {
            TransitClassifierWorker.schedulePrediction(context)
        }
    }

    object Constants {
        const val THREAD_NAME = "DriveComputationThread"
    }

    companion object {
        /**
         * Created once in the companion object, so every handler instance shares this one
         * dedicated thread for the life of the process.
         */
        private val driveThread = newSingleThreadContext(Constants.THREAD_NAME)
    }
}
