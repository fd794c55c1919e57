/*
 * Declares trip storage with no suspend calls. It offers observable LiveData lists of trips and
 * samples, lookups by id, timestamp or start time, and writes that attach transit, reverse
 * geocoding and start prediction results by timestamp. The three getPending calls return plain
 * lists rather than LiveData.
 */
package com.gallevo.copilot.data.repository

import androidx.lifecycle.LiveData
import com.gallevo.copilot.background.worker.PredictionResponse
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripAddress
import com.gallevo.copilot.data.entities.UserTripType

interface TripRepository {

    fun getTrips(): LiveData<List<Trip>>

    fun getTrip(id: Long): Trip?

    fun getTripByTimestamp(timestamp: Long): Trip?

    fun getTripSamples(): LiveData<List<Trip>>

    fun deleteAll()
    fun insertTripSample()
    fun getTripExample(id: Long): Trip?
    fun updateTripSample(trip: Trip)
    fun insertOrUpdateTripBySDKCallbacks(trip: Trip)
    fun getLastAnalysedTrip(startTime: Long): Trip?
    fun insertTransitPrediction(timestamp: Long, prediction: Boolean)
    fun insertReverseGeocoding(timestamp: Long, startAddress: TripAddress, endAddress: TripAddress)
    /**
     * predictionResponse is nullable, so a timestamp can be written with no prediction attached.
     */
    fun insertTripStartPrediction(timestamp: Long, predictionResponse: PredictionResponse?)

    fun getPendingTransitTrips(): List<Trip>

    fun getPendingExtrapolationTrips(): List<Trip>

    fun getPendingReverseGeocodingTrips(): List<Trip>

    /**
     * vehicleId defaults to null when the caller omits it.
     */
    fun updateTripTypeAndVehicleDetail(timestamp: Long, type : UserTripType, vehicleId : String? = null)
}
