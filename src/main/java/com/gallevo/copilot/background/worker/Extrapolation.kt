/*
 * Runs start-of-trip extrapolation over the trips the trip repository reports as pending, and
 * records each result. processPendingExtrapolationTrips checks the store's extrapolationEnabled
 * flag, then passes trips one at a time to extrapolateTrip. extrapolateTrip asks the predictor for
 * a start prediction and either logs its error or saves it, then updates the trip detail
 * repository and the weekly stats.
 */
package com.gallevo.copilot.background.worker

import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.firestore.ExtrapolationResult
import com.gallevo.copilot.data.entities.map.Location
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import timber.log.Timber

class Extrapolation constructor(
    private val tripPredictor: TripPredictor,
    private val tripRepository: TripRepository,
    private val tripDetailRepository: TripDetailRepository,
    private val weeklyStatsRepository: WeeklyStatsRepository,
    private val mStore: Store
) {

    suspend fun processPendingExtrapolationTrips(): Boolean {
        val tripsToExtrapolate = tripRepository.getPendingExtrapolationTrips()
        if (!mStore.extrapolationEnabled) {
            tripsToExtrapolate.forEach {
                // When extrapolation is off, each pending trip gets a null prediction inserted
                // instead of a real one.
                tripRepository.insertTripStartPrediction(it.startTimestamp, null)
            }
            // set success since there is nothing to do
            return true
        }
        // Once any trip fails, the fold stops calling extrapolateTrip, so later trips are not
        // processed and the result is false. An empty list returns true.
        return tripsToExtrapolate.fold(true) { success, trip ->
            if (success) {
                extrapolateTrip(trip)
            } else {
                false
            }
        }
    }

    private suspend fun extrapolateTrip(trip: Trip): Boolean {
        val tripPrediction = tripPredictor.predictStart(trip)
        val dataPoints = tripPrediction.dataPoints.map {
            Location(it.latitude, it.longitude)
        }
        // A failed prediction inserts nothing and returns false, which halts the remaining trips.
        if (tripPrediction.error != null) {
            tripDetailRepository.logExtrapolationError(trip.startTimestamp, tripPrediction.error)
            Timber.d("extrapolation error: ${trip.startTimestamp} ${tripPrediction.error}")
            return false
        }

        tripRepository.insertTripStartPrediction(trip.startTimestamp, tripPrediction)
        // The predicted distance is divided by 1000, so 2500 gives 2.5. An empty point list is
        // sent as null with the flag false.
        val firestoreResult =
            tripDetailRepository.updateExtrapolation(
                trip.startTimestamp,
                ExtrapolationResult(
                    dataPoints.isNotEmpty(),
                    tripPrediction.distance / 1000.0f,
                    if (dataPoints.isNotEmpty()) dataPoints else null
                )
            )
        Timber.d("fire-store update extrapolation status: ${firestoreResult.success}")

        // For example, a trip distance of 4000 plus a predicted 2500 gives 6.5.
        val totalDistanceMeters = (trip.distance + tripPrediction.distance) / 1000.0f

        val firestoreDistanceResult = tripDetailRepository.updateTotalDistance(
            trip.startTimestamp,
            totalDistanceMeters
        )
        // The results of both repository updates are only logged and never change the returned
        // value.
        weeklyStatsRepository.syncWeeklyStat(trip.startTimestamp)
        Timber.d("fire-store update total distance: ${firestoreDistanceResult.success}")

        return true
    }
}
