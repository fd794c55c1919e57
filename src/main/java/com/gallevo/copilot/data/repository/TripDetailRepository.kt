/*
 * Declares writes to per-trip detail records. A TripDetail is added first, and later calls update
 * its transit, extrapolation, reverse geocode, distance and feedback, or log an error for transit,
 * extrapolation or reverse geocode. Every call except addTripDetail takes a tripTime Long first.
 * Each of those calls returns an OperationResult<Void>, which signals the outcome without carrying
 * data.
 */
package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.firestore.ExtrapolationResult
import com.gallevo.copilot.data.entities.firestore.ReverseGeocodeResult
import com.gallevo.copilot.data.entities.firestore.TripDetail

interface TripDetailRepository {
    suspend fun addTripDetail(tripDetail: TripDetail): OperationResult<TripDetail>
    suspend fun updateTransit(
        tripTime: Long,
        transitResponse: Boolean
    ): OperationResult<Void>

    suspend fun updateExtrapolation(
        tripTime: Long,
        extrapolationResult: ExtrapolationResult
    ): OperationResult<Void>

    suspend fun updateReverseGeocode(
        tripTime: Long,
        reverseGeocodeResult: ReverseGeocodeResult
    ): OperationResult<Void>

    suspend fun updateTotalDistance(tripTime: Long, totalDistanceInKm: Float): OperationResult<Void>

    /**
     * userVehicleId defaults to null, so feedback can be updated without naming a vehicle.
     */
    suspend fun updateFeedback(
        tripTime: Long,
        feedback: String,
        userVehicleId: String? = null
    ): OperationResult<Void>

    /**
     * This and the next two calls mirror the transit, extrapolation and reverse geocode updates
     * above, taking an error string in place of a result.
     */
    suspend fun logTransitError(
        tripTime: Long,
        error: String
    ): OperationResult<Void>

    suspend fun logExtrapolationError(
        tripTime: Long,
        error: String
    ): OperationResult<Void>

    suspend fun logReverseGeocodeError(
        tripTime: Long,
        error: String
    ): OperationResult<Void>
}
