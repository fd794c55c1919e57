/*
 * Folds a list of trips into one leaderboard summary for a date range. Trips that fail the drive
 * check or are excluded by TripUtility.filterTripsUsingResolvedVehicleId are skipped. The rest add
 * to distance, trip count, a distance-weighted score and five per-event EventHelper accumulators,
 * which a fresh EventHelper then combines into one event score. The driver's id and name come from
 * the injected Store.
 */
package com.gallevo.copilot.data.repository.remote.firestore

import com.gallevo.copilot.data.entities.DateRange
import com.gallevo.copilot.data.entities.EventHelper
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripUtility
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils

import java.util.Date

import kotlin.math.roundToInt

import org.koin.core.KoinComponent
import org.koin.core.inject

import timber.log.Timber

class LeaderBoardStatTransformer : KoinComponent {
    private val store: Store by inject()

    /**
     * Converts a list of trips to a LeaderBoard stat for the date range
     * @param dateRange Date range for this document
     * @param trips List of trips
     * @param vehicleList List of vehicles used to resolve the vehicle of a trip
     * @param vehicleId Vehicle Id to be used for Trip Filter
     * @return LeaderBoard stats for the date range
     */
    fun tripsToLeaderBoardStats(
        dateRange: DateRange,
        trips: List<Trip>,
        vehicleList: List<Vehicle>?,
        vehicleId: String? = null
    ): LeaderBoardStats {
        if (trips.isEmpty())
            // With no trips only the date string is set, and every other field keeps its
            // LeaderBoardStats default.
            return LeaderBoardStats("${DateUtils.dateToString(Date(dateRange.startDate.timeInMillis))}")

        var weightedScore = 0f
        var totalDistance = 0f
        var totalTrips = 0
        val hardBrakeHelper = EventHelper()
        val phoneUsageHelper = EventHelper()
        val rapidAccHelper = EventHelper()
        val hardTurnHelper = EventHelper()
        val overSpeedingHelper = EventHelper()

        //Filter according to vehicle id before calculating leader board stats
        trips.forEach { trip ->
            if (!TripUtility.isValidDrive(trip, store.isMotorcycleModeEnabled) || TripUtility.filterTripsUsingResolvedVehicleId(trip,vehicleId,vehicleList)) {
                // Skips this trip only: return@forEach acts like continue, not a return from the
                // method.
                return@forEach
            } else {
                totalDistance += trip.totalDistance
                // The score is weighted by distance so longer trips count more. Scores 80 over 10
                // and 60 over 30 give 800 + 1800 = 2600, later divided by 40 to give 65.
                weightedScore += (trip.score * trip.totalDistance)
                totalTrips += 1

                // Each event rating goes to its own helper together with the trip's distance.
                trip.eventRatings.apply {
                    hardBrakeHelper.aggregateScore(hardBrake,trip.totalDistance)
                    phoneUsageHelper.aggregateScore(phoneUse,trip.totalDistance)
                    rapidAccHelper.aggregateScore(rapidAcceleration,trip.totalDistance)
                    hardTurnHelper.aggregateScore(hardTurn,trip.totalDistance)
                    overSpeedingHelper.aggregateScore(overSpeeding,trip.totalDistance)
                }
            }
        }

        val overAllEventScore = EventHelper().getEventScore(hardBrakeHelper,phoneUsageHelper,rapidAccHelper,hardTurnHelper,overSpeedingHelper)
        // Zero distance, as when every trip was skipped, gives a score of 0 instead of dividing by
        // zero.
        val scoreToSave = if (totalDistance != 0f) (weightedScore / totalDistance) else 0f

        // A null or blank user id is stored as an empty string.
        val userId: String = store.userId.let { if (it.isNullOrBlank()) "" else it }
        // The same date string serves as both startDate and docId.
        val dateRangeId = DateUtils.dateToString(Date(dateRange.startDate.timeInMillis))
        val startTime = DateUtils.getTimeInGMT(dateRange.startDate.timeInMillis)

        val finalLeaderBoardStats = LeaderBoardStats(
            startDate = dateRangeId,
            docId = dateRangeId,
            timestamp = startTime,
            driverId =  userId,
            driverName = "${store.firstName} ${store.lastName}",
            tripCount = totalTrips,
            score = scoreToSave.roundToInt(),
            totalDistance = totalDistance,
            eventScore = overAllEventScore
        )

        Timber.d("finalLeaderBoardStats $finalLeaderBoardStats")
        return finalLeaderBoardStats
    }
}
