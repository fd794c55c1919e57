/*
 * Decides whether a trip counts as a valid drive and whether it passes a vehicle filter, working
 * from the trip's own fields and the given arguments, with no shared state.
 */
package com.gallevo.copilot.data.entities

import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoUserMode

object TripUtility {

  /**
   * Checks if the trip is a valid drive
   * @return if it is a valid drive
   */
  fun isValidDrive(trip: Trip, isMotorcycleModeEnabled: Boolean): Boolean {
    // With motorcycle mode on, MOTORCYCLE_DRIVER always passes. NONE or DO_NOT_REMEMBER passes
    // only for an analysed DRIVE that is not a passenger trip, on a MOTORCYCLE or UNKNOWN vehicle.
    // Every other label fails.
    return if (isMotorcycleModeEnabled) {
      when (trip.userTripType) {
        UserTripType.NONE, UserTripType.DO_NOT_REMEMBER -> {
          trip.driveType == GallevoDriveType.DRIVE &&
                  trip.userMode != GallevoUserMode.PASSENGER &&
                  trip.driveAnalysed && (trip.vehicleType == VehicleType.MOTORCYCLE ||
                  trip.vehicleType == VehicleType.UNKNOWN)
        }
        UserTripType.MOTORCYCLE_DRIVER -> true

        else -> false
      }
    } else {
      // Same rule for cars: DRIVER always passes, and detection must show a CAR or UNKNOWN
      // vehicle.
      when (trip.userTripType) {
        UserTripType.NONE, UserTripType.DO_NOT_REMEMBER -> {
          trip.driveType == GallevoDriveType.DRIVE &&
                  trip.userMode != GallevoUserMode.PASSENGER &&
                  trip.driveAnalysed && (trip.vehicleType == VehicleType.CAR ||
                  trip.vehicleType == VehicleType.UNKNOWN)
        }
        UserTripType.DRIVER -> true
        else -> false
      }
    }
  }

  /**
   * Filter trips using the vehicle id resolved for the trip
   */
  fun filterTripsUsingResolvedVehicleId(
    trip: Trip,
    vehicleId: String?,
    vehicleList: List<Vehicle>?
  ): Boolean {
    val tripVehicleId = trip.getResolvedVehicleId()

    // For Other_Car with a non-empty list, a trip whose resolved id is null or empty, or matches
    // no listed vehicle, is rejected here.
    if (vehicleId == "Other_Car") {
      if (!vehicleList.isNullOrEmpty()) {
        val vehicles = vehicleList.filter { it.vehicleId == tripVehicleId }
        if (vehicles.isEmpty()) {
          return false
        }

        if (tripVehicleId.isNullOrEmpty()) {
          return false
        }
      }
    }


    // True only when a filter id is set and differs from the trip's id: filter A with trip B gives
    // true, filter A with trip A gives false.
    return !(vehicleId.isNullOrEmpty() || vehicleId == tripVehicleId)
  }


}
