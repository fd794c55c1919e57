/*
 * Builds and inspects the selection state of trip-type and vehicle filter lists. It keeps no state
 * of its own and works only on the lists passed in. Every method here is read-only except
 * saveVehicleFilterCheckedState, which sets Vehicle.isSelected on its second argument.
 */
package com.gallevo.copilot.ui.trips.list

import androidx.lifecycle.ViewModel
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.TransportMode
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.Vehicle

class TripTypeViewModel: ViewModel() {

    /**
     * Returns a new list of the six trip types in a fixed order, each with its drawable and label.
     * NONE is the entry with the train icon, and isSelected is not set here.
     */
    fun getTripTypeList(): MutableList<TransportMode> {
        val tripTypeList: MutableList<TransportMode> = ArrayList()
        tripTypeList.add(TransportMode(R.drawable.car_driver_blue_bg, R.string.driving_car, UserTripType.DRIVER))
        tripTypeList.add(TransportMode(R.drawable.ic_car_passenger, R.string.passenger_in_car, UserTripType.PASSENGER))
        tripTypeList.add(TransportMode(R.drawable.ic_motorcycle, R.string.driving_a_motorcycle, UserTripType.MOTORCYCLE_DRIVER))
        tripTypeList.add(TransportMode(R.drawable.ic_helmet, R.string.passenger_on_a, UserTripType.MOTORCYCLE_PASSENGER))
        tripTypeList.add(TransportMode(R.drawable.ic_train, R.string.travelling_in, UserTripType.NONE))
        tripTypeList.add(TransportMode(R.drawable.ic_dont_remember, R.string.don_t_remember, UserTripType.DO_NOT_REMEMBER))
        return tripTypeList
    }

    private fun isTripTypeSelected(tripTypeList: List<TransportMode>): Boolean {
        for (transportMode in tripTypeList) {
            if (transportMode.isSelected) return true
        }
        return false
    }

    private fun isVehicleSelected(vehicleList: MutableList<Vehicle>): Boolean {
        for (vehicle in vehicleList) {
            if (vehicle.isSelected) return true
        }
        return false
    }

    /**
     * Returns true when at least one trip type or one vehicle is selected. If both lists are
     * empty, it returns false.
     */
    fun isAnyItemSelected(tripTypeList: List<TransportMode>, vehicleList: MutableList<Vehicle>
    ): Boolean {
        return isTripTypeSelected(tripTypeList) || isVehicleSelected(vehicleList)
    }

    /**
     * Carries over only positive selections. A vehicle in vehicleList becomes selected when any
     * selected entry in selectedVehicleList has the same vehicleId, and no vehicle is ever
     * deselected here. The loop does the product of the two list sizes in comparisons.
     */
    fun saveVehicleFilterCheckedState(
        selectedVehicleList: ArrayList<Vehicle>,
        vehicleList: MutableList<Vehicle>
    ) {
        for (filteredVehicle in selectedVehicleList) {
            for (vehicle in vehicleList) {
                if (filteredVehicle.vehicleId == vehicle.vehicleId &&
                    filteredVehicle.isSelected
                ) {
                    vehicle.isSelected = true
                }
            }
        }
    }

    // To display trips for which vehicle was not added
    fun getNonAssociatedVehicle(
        filterClickedFirstTime: Boolean
    ): Vehicle {
        // Each call builds a new placeholder, and it is preselected only when
        // filterClickedFirstTime is true.
        val unKnownVehicleInfo = Vehicle(
            makeAndModel = "Unknown",
            nickname = "Unknown"
        )
        if (filterClickedFirstTime) {
            unKnownVehicleInfo.isSelected = true
        }
        return unKnownVehicleInfo
    }

    /**
     * Returns false at the first unselected vehicle. An empty list counts as all selected and
     * returns true.
     */
    fun isAllVehicleFilterSelected(vehicleList: MutableList<Vehicle>): Boolean {
        for (vehicle in vehicleList) {
            if (!vehicle.isSelected) {
                return false
            }
        }
        return true
    }

    /**
     * Uses the same rule as isAllVehicleFilterSelected, so an empty list returns true.
     */
    fun isAllTripTypeFilterSelected(tripTypeList: List<TransportMode>): Boolean {
        for (transportMode in tripTypeList) {
            if (!transportMode.isSelected) {
                return false
            }
        }
        return true
    }
}
