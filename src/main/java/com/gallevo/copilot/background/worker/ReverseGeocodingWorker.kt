/*
 * Resolves the start and end addresses of each pending trip in the background, using the first and
 * last recorded points and running only while a network connection is available. The companion's
 * schedule enqueues one unique one-time request, and doWork passes each pending trip from
 * TripRepository to reverseGeocodeTrip. On success, the full addresses are stored locally, the
 * first lines are sent through TripDetailRepository, and a notification is shown. On failure, the
 * error is logged against the trip and the run asks WorkManager for a retry.
 */
package com.gallevo.copilot.background.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.firestore.ReverseGeocodeResult
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.sdk.CopilotNotificationProvider
import com.gallevo.copilot.sdk.DRIVE_END_NOTIFICATION_ID
import com.gallevo.copilot.utils.LocationUtils
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ReverseGeocodingWorker(val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params), KoinComponent {
    /**
     * Both repositories are resolved lazily through Koin on first access, because WorkManager
     * constructs the worker itself.
     */
    private val tripRepository: TripRepository by inject()
    private val tripDetailRepository: TripDetailRepository by inject()

    companion object {
        private const val REVERSE_GEOCODE_WORKER = "reverse_geocode_worker"
        // Calling this while a run is queued or running replaces that run, because all requests
        // share one unique name under the REPLACE policy.
        fun schedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            // With linear backoff, the wait before each retry is 30 seconds times the attempt
            // count: 30 s, then 60 s, then 90 s.
            val driveGeoCodeWorkRequest =
                OneTimeWorkRequestBuilder<ReverseGeocodingWorker>().setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                    .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        30000L,
                        TimeUnit.MILLISECONDS
                    )
                    .build()
            workManager.enqueueUniqueWork(
                REVERSE_GEOCODE_WORKER,
                ExistingWorkPolicy.REPLACE,
                driveGeoCodeWorkRequest
            )
        }
    }

    override suspend fun doWork(): Result {
        // Starts true so that an empty pending list ends in success.
        var isSuccess = true
        // Once a trip fails, the remaining trips are skipped and the work is retried
        tripRepository.getPendingReverseGeocodingTrips().forEach { trip ->
            isSuccess = isSuccess && reverseGeocodeTrip(trip)
        }

        return if (isSuccess) {
            Result.success()
        } else {
            Timber.d("Reverse Geo-coding Worker retry for Id: $id")
            // The retry runs doWork again from the start after the backoff delay, and fetches the
            // pending trips again.
            Result.retry()
        }
    }

    /**
     * Looks up one address for the first event data point and one for the last, and returns true
     * only when both succeed. The second lookup runs even if the first has already failed.
     */
    private suspend fun reverseGeocodeTrip(trip: Trip): Boolean {
        Timber.d("Reverse Geocode for Trip: $trip")
        val startAddressResult =
            LocationUtils.toAddress(
                applicationContext,
                trip.eventDataPoints.first().latitude,
                trip.eventDataPoints.first().longitude
            )
        val endAddressResult =
            LocationUtils.toAddress(
                applicationContext,
                trip.eventDataPoints.last().latitude,
                trip.eventDataPoints.last().longitude
            )

        if (startAddressResult.success && endAddressResult.success) {
            Timber.d("Reverse Geocode Success")
            // The full address objects go to the trip and to local storage, keyed by the trip's
            // start timestamp, while the remote record gets only the first line of each address.
            trip.startAddress = startAddressResult.result!!
            trip.endAddress = endAddressResult.result!!
            tripRepository.insertReverseGeocoding(
                trip.startTimestamp,
                startAddressResult.result!!,
                endAddressResult.result!!
            )

            val reverseGeocodeResult = ReverseGeocodeResult(
                startAddress = startAddressResult.result?.firstLineAddress,
                endAddress = endAddressResult.result?.firstLineAddress
            )
            
            val result = tripDetailRepository.updateReverseGeocode(
                trip.startTimestamp,
                reverseGeocodeResult
            )
            // The remote update's outcome is only logged, so the trip still counts as a success
            // even if that update fails.
            Timber.d("fire-store update Reverse Geocode: ${result.success}")
            // The analysed trip now has its addresses: ask the user about it.
            handleDriveAnalyzedNotification(context, trip)

            return true
        } else {
            // When both lookups fail, only the start address error is recorded.
            if (!startAddressResult.success) {
                Timber.d("Reverse Geocode Fails on startAddress")
                tripDetailRepository.logReverseGeocodeError(
                    trip.startTimestamp,
                    startAddressResult.error?.message!!
                )
            } else {
                Timber.d("Reverse Geocode Fails on endAddress")
                tripDetailRepository.logReverseGeocodeError(
                    trip.startTimestamp,
                    endAddressResult.error?.message!!
                )
            }
            // Returning false makes doWork skip the remaining trips and return a retry.
            return false
        }
    }

    private fun handleDriveAnalyzedNotification(context: Context, trip: Trip) {
        CopilotNotificationProvider.showNotificationWithActionButton(
            context,
            DRIVE_END_NOTIFICATION_ID,
            trip
        )
    }
}
