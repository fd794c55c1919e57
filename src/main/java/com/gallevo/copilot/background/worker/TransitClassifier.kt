/*
 * Decides whether a trip, keyed by its start timestamp, was spent in transit, and stores the
 * answer. classify allows one run per timestamp at a time and hands off to classifyInternal, which
 * skips completed trips, gets a verdict from getTransitPrediction, writes it to both trip stores
 * and refreshes weekly stats for transit trips. A true result means the trip is settled, and false
 * means it should be tried again.
 */
package com.gallevo.copilot.background.worker

import android.content.Context
import com.gallevo.copilot.data.entities.Gps
import com.gallevo.copilot.data.network.ApiException
import com.gallevo.copilot.data.repository.TransitRepository
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.onboarding.exception.NetworkException
import com.gallevo.sdk.GallevoPrivateApi
import java.util.concurrent.TimeUnit
import timber.log.Timber

class TransitClassifier(
    private val context: Context,
    private val transitRepository: TransitRepository,
    private val tripRepository: TripRepository,
    private val weeklyStatsRepository: WeeklyStatsRepository,
    private val tripDetailRepository: TripDetailRepository
) {
    /**
     * Start timestamps whose classification is running now; every read and write holds this set's
     * monitor.
     */
    private val inProgress = mutableSetOf<Long>()

    suspend fun classify(timestamp: Long, endTimestamp: Long): Boolean {
        // A second call for the same timestamp while the first is still running returns false at
        // once, so no network call or write is repeated.
        synchronized(inProgress) {
            if(inProgress.contains(timestamp)) {
                return false
            }
            inProgress.add(timestamp)
        }

        val result = try {
            classifyInternal(timestamp, endTimestamp)
        } finally {
            synchronized(inProgress) {
                inProgress.remove(timestamp)
            }
        }

        return result
    }

    internal suspend fun classifyInternal(timestamp: Long, endTimestamp: Long): Boolean {
        Timber.d("Started work for $timestamp")

        val trip = tripRepository.getTripByTimestamp(timestamp)

        // Skip if the transit completed
        if(trip?.transitCompleted == true) {
            return true
        }

        val transit = try {
            getTransitPrediction(context, timestamp, endTimestamp)
        } catch (e: NetworkException) {
            // The cutoff is one day after the trip ended. With endTimestamp 1,000 the cutoff is
            // 86,401,000, and only a failure after that time stores false instead of retrying.
            val waitTime = TimeUnit.DAYS.toMillis(1) + endTimestamp
            if(System.currentTimeMillis() > waitTime) {
                // More than a day after the trip ended: stop retrying and store it as not transit
                false
            } else {
                val message = "Transit request failed for $timestamp. Reason: ${e.message}"
                tripDetailRepository.logTransitError(timestamp, e.message.orEmpty())
                Timber.e(ApiException(message))
                // Returning false makes the worker retry, so the trip is tried again later.
                return false
            }
        }

        // Both stores get the same verdict, including a false from an empty GPS list or from the
        // expired-retry branch.
        tripRepository.insertTransitPrediction(timestamp, transit)
        tripDetailRepository.updateTransit(timestamp, transit)

        if(transit) {
            // Update weekly stats
            weeklyStatsRepository.syncWeeklyStat(timestamp)
        }

        return true
    }

    internal suspend fun getTransitPrediction(context: Context, timestamp: Long, endTimestamp: Long): Boolean {
        // Each numeric field of every fetched point becomes a Long scaled by one million.
        val gpsPoints = GallevoPrivateApi.getGpsPoints(context, timestamp, endTimestamp, 3600)
            .map { gps ->
                Gps(
                    gps.timestamp,
                    gps.latitude.roundOff(),
                    gps.longitude.roundOff(),
                    gps.rawSpeed.roundOff(),
                    gps.heading.roundOff(),
                    gps.course.roundOff(),
                    gps.horizontalAccuracy.roundOff(),
                    gps.verticalAccuracy.roundOff(),
                )
            }

        Timber.d("Fetching prediction for $timestamp")
        // The caller still stores this false, so a trip with no points is not retried.
        if(gpsPoints.isEmpty()) {
            Timber.d(" No gps points. Returning transitPrediction as false")
            // if there no gps point, then there is nothing else we can do
            // it is default to false
            return false
        }

        val result = transitRepository.getTransitPrediction(context, timestamp, gpsPoints)
        Timber.d("Fetched transit prediction $result for $timestamp")
        return result
    }

    private fun Int.roundOff(): Long {
        // Widening to Long before scaling keeps even Int.MAX_VALUE times one million from
        // overflowing.
        return this * 1000000L
    }

    private fun Double.roundOff(): Long {
        // toLong truncates toward zero, so 12.3456789 becomes 12345678 and -0.0000009 becomes 0.
        return (this * 1000000L).toLong()
    }
}
