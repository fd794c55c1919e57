/*
 * Declares vehicle storage. It has synchronous list and lookup calls, LiveData for active vehicles
 * and for the count, a Long result from insert, and Int results from delete and update.
 */
package com.gallevo.copilot.data.repository

import androidx.lifecycle.LiveData
import com.gallevo.copilot.data.entities.Vehicle

interface VehicleRepository {
    fun getAllVehicles(): List<Vehicle>
    fun getAllActiveVehicles(): List<Vehicle>
    fun getAllActiveVehiclesLiveData(): LiveData<List<Vehicle>>
    fun getVehicle(vehicleId: String): Vehicle?
    fun insertVehicle(vehicle: Vehicle): Long
    fun deleteAllVehicles(): Int
    fun deleteVehicleById(id: Long): Int
    fun getVehiclesCount(): LiveData<Int>
    fun updateVehicle(vehicle: Vehicle): Int

}
