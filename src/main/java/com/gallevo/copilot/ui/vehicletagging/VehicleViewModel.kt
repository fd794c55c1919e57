/*
 * Backs the vehicle-tagging screens by wrapping VehicleRepository and VehicleDetailRepository
 * calls in viewModelScope coroutines that run on the IO dispatcher and pass results to caller
 * callbacks on the main thread. The GallevoVehicleTagging SDK calls, by contrast, run
 * synchronously on whatever thread calls them. The only state built here is
 * vehicleListWithUnknownVehicle, which starts with just a placeholder entry and is refilled by
 * getAllVehicles. getVehicleNickName reads that list, so real names resolve only after
 * getAllVehicles has posted a non-empty result. vehiclesCount and vehicleList come straight from
 * the repository.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.repository.VehicleDetailRepository
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.sdk.GallevoVehicleInfo
import com.gallevo.sdk.GallevoVehicleTagging
import com.gallevo.sdk.GallevoVehicleTaggingOperationResult
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VehicleViewModel(
    private val vehicleRepository: VehicleRepository,
    private val vehicleDetailRepository: VehicleDetailRepository
) : ViewModel() {

    var vehiclesCount: LiveData<Int> = vehicleRepository.getVehiclesCount()

    /**
     * Starts holding only the placeholder; postLiveDataValue swaps in a whole new list, so the
     * placeholder always stays at index 0.
     */
    var vehicleListWithUnknownVehicle = MutableLiveData(mutableListOf(getUnknownVehicle()))

    var vehicleList: LiveData<List<Vehicle>> = vehicleRepository.getAllActiveVehiclesLiveData()

    fun insertVehicle(vehicle: Vehicle, insertedRowId: (Long) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val rowId = vehicleRepository.insertVehicle(vehicle)
            // The callback runs on Main so callers can touch views; if the ViewModel is cleared
            // first, the scope is cancelled and the callback may never run.
            withContext(Dispatchers.Main) {
                insertedRowId(rowId)
            }
        }
    }

    fun getAllVehicles(callBack: (vehiclesList: List<Vehicle>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val vehicleList = vehicleRepository.getAllVehicles()
            //Post Value of vehicle list and vehicle with unknown in livedata
            postLiveDataValue(vehicleList)
            withContext(Dispatchers.Main) {
                callBack(vehicleList)
            }
        }
    }

    /**
     * A null or empty fetch keeps whatever list was posted before; fetching [A, B] posts [Unknown,
     * A, B].
     */
    private fun postLiveDataValue(vehicleList: List<Vehicle>?) {
        if (!vehicleList.isNullOrEmpty()) {
            // Replaces the list with the unknown entry first and the fetched vehicles after it.
            vehicleListWithUnknownVehicle.postValue(mutableListOf(getUnknownVehicle()).apply { addAll(vehicleList) })
        }
    }

    fun getAllActiveVehicles(callBack: (vehiclesList: List<Vehicle>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val vehicleList = vehicleRepository.getAllActiveVehicles()
            withContext(Dispatchers.Main) {
                callBack(vehicleList)
            }
        }
    }

    fun updateVehicle(vehicle: Vehicle, updateCallback: (rowsUpdated: Int, vehicle: Vehicle) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val rowUpdated = vehicleRepository.updateVehicle(vehicle)
            withContext(Dispatchers.Main) {
                updateCallback(rowUpdated, vehicle)
            }
        }
    }

    fun deleteVehicleById(id: Long, deleteCallBack: (rowAffected: Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val rowAffected = vehicleRepository.deleteVehicleById(id)
            withContext(Dispatchers.Main) {
                deleteCallBack(rowAffected)
            }
        }
    }

    /**
     * Assigns a fresh random UUID to vehicle.vehicleId before anything else, changing the caller's
     * object even when bluetoothId is null and no association is made. Returns null when
     * bluetoothId is null or the SDK throws; exceptions are logged, not rethrown.
     */
    fun associateVehicleWithBluetoothId(context: Context, vehicle: Vehicle): GallevoVehicleTaggingOperationResult? {
        var result: GallevoVehicleTaggingOperationResult? = null
        val uuid = UUID.randomUUID()
        if (uuid != null) {
            vehicle.vehicleId = uuid.toString()
            val bluetoothId = vehicle.bluetoothId
            if (bluetoothId != null) {
                val vehicleInfo = GallevoVehicleInfo(vehicle.vehicleId!!, bluetoothId)
                try {
                    result = GallevoVehicleTagging.associateVehicle(context, vehicleInfo)
                } catch (exception: Exception) {
                    Timber.e(exception)
                }
            }
        }
        return result
    }

    /**
     * A null return means the SDK threw; the exception is only logged.
     */
    fun dissociateVehicle(context: Context, vehicleId: String): GallevoVehicleTaggingOperationResult? {
        var result: GallevoVehicleTaggingOperationResult? = null
        try {
            result = GallevoVehicleTagging.dissociateVehicle(context, vehicleId)
        } catch (exception: Exception) {
            Timber.e(exception)
        }
        return result
    }

    /**
     * Loads the stored vehicle in the background and uploads it only if it exists and has a
     * non-empty vehicleId; the caller gets no result, only a log line.
     */
    fun addVehicleToFireStore(vehicleId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val vehicle = vehicleRepository.getVehicle(vehicleId)
            if (vehicle == null) {
                Timber.d("vehicle is null")
            } else {
                if (vehicle.vehicleId.isNullOrEmpty()) {
                    return@launch
                }
                val result = vehicleDetailRepository.addVehicleDetail(vehicle)
                Timber.d("fire-store vehicle details uploaded: ${result.success}")
            }
        }
    }

    /**
     * Searches the cached list, not the database, and takes the first match. It returns the
     * nickname if non-empty, else makeAndModel, so "Other_Car" resolves to the placeholder's
     * "Unknown vehicles".
     */
    fun getVehicleNickName(vehicleId: String?): String? {
        if (vehicleId.isNullOrEmpty()) {
            return null
        }
        if (vehicleListWithUnknownVehicle.value.isNullOrEmpty().not()) {
            val list = vehicleListWithUnknownVehicle.value!!.filter { it.vehicleId == vehicleId }
            if (list.isNotEmpty()) {
                val vehicle = list[0]
                return vehicle.nickname?.takeIf { it.isNotEmpty() } ?: vehicle.makeAndModel
            }
        }
        return null
    }

    /**
     * Runs in the background with no callback; the outcome is only logged.
     */
    fun updateVehicleToFireStore(vehicleId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = vehicleDetailRepository.updateVehicleToFireStore(vehicleId)
            Timber.d("Vehicle Deleted: ${result.success}")
        }
    }

    /**
     * Builds a new instance on each call; getVehicleNickName matches the placeholder by its
     * "Other_Car" id.
     */
    fun getUnknownVehicle(): Vehicle {
        return Vehicle(
            nickname = "Unknown vehicles",
            makeAndModel = "Unknown vehicles",
            vehicleId = "Other_Car"
        )
    }
}
