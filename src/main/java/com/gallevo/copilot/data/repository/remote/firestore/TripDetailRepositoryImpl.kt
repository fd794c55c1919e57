/*
 * Stores trip records in Firestore, one document per trip inside a "trips" subcollection of a
 * document built from the company name, user id and session id. addTripDetail creates a trip
 * document with set, using the trip's start time as the id. Every other public method builds a map
 * of field paths and passes it to updateTripDetail, which targets the same id, so a trip must be
 * added before its fields can be updated. Each Firestore task is turned into a suspending call
 * with suspendCancellableCoroutine, and both success and failure resume with an OperationResult
 * instead of throwing. The error-logging methods append an Error holding the message and the
 * current time to an array field.
 */
package com.gallevo.copilot.data.repository.remote.firestore

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.firestore.Error
import com.gallevo.copilot.data.entities.firestore.ExtrapolationResult
import com.gallevo.copilot.data.entities.firestore.ReverseGeocodeResult
import com.gallevo.copilot.data.entities.firestore.TripDetail
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.SessionHelper
import java.util.Calendar
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.KoinComponent

// Key Constants
private const val FEEDBACK_VEHICLE_ID = "feedbackVehicleId"

class TripDetailRepositoryImpl(
    private val store: Store,
    private val firestoreDb: FirestoreDb
) : TripDetailRepository, KoinComponent {

    /**
     * The getter rebuilds the reference on every access, so later changes to the store values or
     * session id apply to the next call; with company "co", user "u7" and session "s1" the parent
     * document id is "co_u7_s1_release".
     */
    private val tripDetailCollection: CollectionReference
        get() = firestoreDb
            .userCollection
            .document("${store.companyName}_${store.userId}_${SessionHelper.getSessionId()}_release")
            .collection("trips")

    /**
     * Initiate Trip detail, returns success if tripDetail object is stored as a trip document
     * keyed by its start time
     * @param tripDetail TripDetail object which contains data for this Trip
     */
    override suspend fun addTripDetail(
        tripDetail: TripDetail
    ): OperationResult<TripDetail> = suspendCancellableCoroutine { continuation ->
        val tripId: String = tripDetail.startTime.toString()
        // A startTime of 1600000000000 gives the document id "1600000000000", and updates must
        // pass the same value as tripTime to reach this document; set replaces any document
        // already stored under that id.
        tripDetailCollection.document(tripId)
            .set(tripDetail)
            .addOnSuccessListener {
                // Resumes with the object that was passed in, not a copy read back from Firestore.
                continuation.resume(OperationResult(success = true, result = tripDetail))
            }
            .addOnFailureListener { error ->
                continuation.resume(OperationResult(success = false, result = null, error = error))
            }
    }

    // Response for transit Service
    override suspend fun updateTransit(
        tripTime: Long, transitResponse: Boolean
    ): OperationResult<Void> =
        updateTripDetail(tripTime, mapOf("transit.success" to true,
            "transit.data" to transitResponse))

    /**
     * arrayUnion adds only elements not already in the array, and the timestamp usually makes each
     * entry distinct, so repeated errors pile up in transit.error without touching transit.success
     * or transit.data.
     */
    override suspend fun logTransitError(
        tripTime: Long, error: String
    ): OperationResult<Void> =
        updateTripDetail(tripTime, mapOf("transit.error" to FieldValue.arrayUnion(
            Error(
                error,
                Calendar.getInstance().timeInMillis
            )
        )))

    // Setter for start extrapolation result
    override suspend fun updateExtrapolation(
        tripTime: Long, extrapolationResult: ExtrapolationResult
    ): OperationResult<Void> =
        updateTripDetail(tripTime, mapOf("startExtrapolation.success" to true,
            "startExtrapolation.data" to extrapolationResult))

    /**
     * The error is appended under startExtrapolation.error, and the success flag and data written
     * by updateExtrapolation stay as they are.
     */
    override suspend fun logExtrapolationError(
        tripTime: Long, error: String
    ): OperationResult<Void> =
        updateTripDetail(tripTime, mapOf("startExtrapolation.error" to FieldValue.arrayUnion(
            Error(error, Calendar.getInstance().timeInMillis))))

    /**
     * Dotted keys update only those nested fields, so the error array kept in reverseGeocode
     * survives a later success write.
     */
    override suspend fun updateReverseGeocode(
        tripTime: Long, reverseGeocodeResult: ReverseGeocodeResult
    ): OperationResult<Void> =
        updateTripDetail(tripTime, mapOf("reverseGeocode.success" to true,
            "reverseGeocode.data" to reverseGeocodeResult))

    override suspend fun logReverseGeocodeError(
        tripTime: Long, error: String
    ): OperationResult<Void> =
        updateTripDetail(tripTime, mapOf("reverseGeocode.error" to FieldValue.arrayUnion(
            Error(error, Calendar.getInstance().timeInMillis))))

    // Adds Driver Feedback and Vehicle id for a particular trip
    override suspend fun updateFeedback(
        tripTime: Long, feedback: String, userVehicleId: String?
    ): OperationResult<Void> = updateTripDetail(tripTime,
        mutableMapOf("feedback" to feedback).apply {
            // The vehicle id field is written only when an id is given; a null id leaves any
            // stored value unchanged.
            userVehicleId?.let {
                put(FEEDBACK_VEHICLE_ID, it)
            }
        }
    )

    /**
     * Overwrites the stored distance rather than adding to it.
     */
    override suspend fun updateTotalDistance(
        tripTime: Long, totalDistanceInKm: Float
    ): OperationResult<Void> =
        updateTripDetail(tripTime, mapOf("totalDistanceInKm" to totalDistanceInKm))

    // Update TripDetail object of a particular trip
    private suspend fun updateTripDetail(
        tripTime: Long, fieldMap: Map<String, Any>
    ) = suspendCancellableCoroutine<OperationResult<Void>> { continuation ->
        tripDetailCollection.document(tripTime.toString())
            .update(fieldMap)
            .addOnSuccessListener {
                // The result is null because update yields no value, so callers only read the
                // success flag.
                continuation.resume(OperationResult(success = true, result = null))
            }
            .addOnFailureListener { error ->
                continuation.resume(OperationResult(success = false, result = null, error = error))
            }
    }
}
