/*
 * Declares two suspend calls: add a Vehicle, returning it in an OperationResult, and update by
 * vehicle id with a Void result.
 */
package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.Vehicle

interface VehicleDetailRepository {
    suspend fun addVehicleDetail(vehicle: Vehicle): OperationResult<Vehicle>
    suspend fun updateVehicleToFireStore(vehicleId: String): OperationResult<Void>
}
