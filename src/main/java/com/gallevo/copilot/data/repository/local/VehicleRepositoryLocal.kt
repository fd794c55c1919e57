/*
 * Exposes vehicle storage by passing every call through to VehicleDao unchanged and returning the
 * DAO's own results. Reads come in two forms: plain lists and a nullable single Vehicle returned
 * at once, and LiveData values for the active vehicles and the vehicle count, which callers
 * observe for updates.
 */
package com.gallevo.copilot.data.repository.local

import androidx.lifecycle.LiveData
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.repository.VehicleRepository

internal class VehicleRepositoryLocal (private val vehicleDao: VehicleDao) : VehicleRepository {

    override fun insertVehicle(vehicle: Vehicle): Long {
        return vehicleDao.insert(vehicle)
    }

    override fun getAllVehicles(): List<Vehicle> {
        return vehicleDao.getAllVehicles()
    }

    /**
     * Returns a single snapshot; use the LiveData variant below to keep following changes to the
     * active set.
     */
    override fun getAllActiveVehicles(): List<Vehicle> {
        return vehicleDao.getAllActiveVehicles()
    }

    override fun getAllActiveVehiclesLiveData(): LiveData<List<Vehicle>> {
        return vehicleDao.getAllActiveVehiclesLiveData()
    }

    /**
     * Looks up by a String id, while deleteVehicleById takes a Long id.
     */
    override fun getVehicle(vehicleId: String): Vehicle? {
        return vehicleDao.get(vehicleId)
    }

    override fun updateVehicle(vehicle: Vehicle): Int {
        return vehicleDao.update(vehicle)
    }

    override fun deleteVehicleById(id: Long): Int {
        return vehicleDao.deleteVehicleById(id)
    }

    override fun deleteAllVehicles(): Int {
        return vehicleDao.deleteAllVehicle()
    }

    override fun getVehiclesCount(): LiveData<Int> {
        return vehicleDao.getCount()
    }
}
