/*
 * Stores vehicles in Firestore, one document per vehicle id inside a "vehicles" subcollection of a
 * document built from the company name, user id and session id. addVehicleDetail writes the whole
 * object with set, and updateVehicleToFireStore marks a vehicle by setting its isDeleted flag to
 * true, so the document stays in the collection. Both methods turn the Firestore task into a
 * suspending call and resume with an OperationResult on success or failure.
 */
package com.gallevo.copilot.data.repository.remote.firestore

import com.google.firebase.firestore.CollectionReference
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.repository.VehicleDetailRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.SessionHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.KoinComponent

// To Update Vehicle to delete
private const val IS_DELETED = "isDeleted"

/**
 * addVehicleDetail requires vehicle.vehicleId to be non-null; a null id throws before any
 * Firestore call is made.
 */
class VehicleDetailRepositoryImpl(
    private val store: Store,
    private val firestoreDb: FirestoreDb
) : VehicleDetailRepository, KoinComponent {

    /**
     * Rebuilt on each access, so a new session id sends later writes to a different parent
     * document.
     */
    private val vehicleCollection: CollectionReference
        get() = firestoreDb
            .userCollection
            .document("${store.companyName}_${store.userId}_${SessionHelper.getSessionId()}_release")
            .collection("vehicles")

    /** Add Vehicle Object to FireStore */
    override suspend fun addVehicleDetail(
        vehicle: Vehicle
    ): OperationResult<Vehicle> = suspendCancellableCoroutine { continuation ->
            vehicleCollection.document(vehicle.vehicleId!!)
                .set(vehicle)
                .addOnSuccessListener {
                    // Resumes with the vehicle that was passed in, since set returns no data.
                    continuation.resume(OperationResult(success = true, result = vehicle))
                }
                .addOnFailureListener { error ->
                    continuation.resume(OperationResult(success = false, result = null, error = error))
                }
        }

    /**
     * Uses update, so the call fails if no document exists for vehicleId, and other fields keep
     * their values.
     */
    override suspend fun updateVehicleToFireStore(
        vehicleId: String
    ): OperationResult<Void> = suspendCancellableCoroutine { continuation ->
        vehicleCollection.document(vehicleId)
            .update(IS_DELETED, true)
            .addOnSuccessListener { continuation.resume(OperationResult(success = true)) }
            .addOnFailureListener { continuation.resume(OperationResult(success = false)) }
    }
}
