/*
 * Lists user-labelled trip types with fixed int codes, maps a code back to its type, and derives a
 * type from SDK drive detection. TransportMode parcels these int values, so changing one changes
 * how parcelled data reads back.
 */
package com.gallevo.copilot.data.entities

import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoUserMode

enum class UserTripType(val value: Int) {
  NONE(0),
  DRIVER(1),
  PASSENGER(2),
  NO_CAR(3),
  MOTORCYCLE_DRIVER(4),
  BUS(5),
  TRAIN(6),
  FLIGHT(7),
  BICYCLE(8),
  OTHER(9),
  MOTORCYCLE_PASSENGER(10),
  DO_NOT_REMEMBER(11),
  FERRY(12);

  companion object {
    /**
     * Codes outside 1..12, including 0 and negatives, map to NONE.
     */
    fun getUserTripTypeByValue(value: Int): UserTripType {
      return when (value) {
        1 -> DRIVER
        2 -> PASSENGER
        3 -> NO_CAR
        4 -> MOTORCYCLE_DRIVER
        5 -> BUS
        6 -> TRAIN
        7 -> FLIGHT
        8 -> BICYCLE
        9 -> OTHER
        10 -> MOTORCYCLE_PASSENGER
        11 -> DO_NOT_REMEMBER
        12 -> FERRY
        else -> NONE
      }
    }

    /**
     * Conditions are checked top to bottom and the first match wins; a null userMode counts as a
     * driver. Example: DRIVE, null, MOTORCYCLE gives MOTORCYCLE_DRIVER. A DRIVE on a CAR whose
     * user mode is neither DRIVER, PASSENGER nor null falls through to OTHER.
     */
    fun getUserDriveType(
      driveType: GallevoDriveType,
      userMode: GallevoUserMode? = null,
      vehicleType: VehicleType
    ): UserTripType {
      return when {
        driveType == GallevoDriveType.DRIVE
                && (userMode == GallevoUserMode.DRIVER || userMode == null)
                && vehicleType == VehicleType.CAR -> DRIVER
        driveType == GallevoDriveType.DRIVE
                && userMode == GallevoUserMode.PASSENGER
                && vehicleType == VehicleType.CAR -> PASSENGER
        driveType == GallevoDriveType.DRIVE
                && (userMode == GallevoUserMode.DRIVER || userMode == null)
                && vehicleType == VehicleType.MOTORCYCLE -> MOTORCYCLE_DRIVER
        driveType == GallevoDriveType.DRIVE
                && userMode == GallevoUserMode.PASSENGER
                && vehicleType == VehicleType.MOTORCYCLE -> MOTORCYCLE_PASSENGER
        // Non-driving TRANSIT always maps to TRAIN, so this method never returns BUS or FERRY.
        // Combinations not listed, such as DRIVE with TRANSIT, fall to OTHER.
        driveType == GallevoDriveType.NON_DRIVING
                && vehicleType == VehicleType.TRANSIT -> TRAIN
        driveType == GallevoDriveType.NON_DRIVING
                && vehicleType == VehicleType.BICYCLE -> BICYCLE
        driveType == GallevoDriveType.NON_DRIVING
                && vehicleType == VehicleType.PLANE -> FLIGHT

        // NO_CAR comes only from an INVALID drive type with an UNKNOWN vehicle.
        driveType == GallevoDriveType.INVALID
                && vehicleType == VehicleType.UNKNOWN -> NO_CAR
        else -> OTHER
      }
    }
  }
}
