/*
 * Converts Gallevo SDK drive data into the app's own entities and sends a user-chosen trip
 * category back to the SDK. The integer lookups turn raw stored values back into enums, and fall
 * back to a default instead of throwing when a value is unknown. The main path is
 * mapDriveInfoToTrip, which builds a Trip from a DriveInfo by running two private mappers over its
 * waypoints and events. The caller supplies the processing state and the vehicle type. Every
 * function sits in the companion object and keeps no state.
 */
package com.gallevo.copilot.utils

import android.content.Context
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.EventDataPoint
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.sdk.DriveInfo
import com.gallevo.sdk.LocationPointWithTimestamp
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoEvent
import com.gallevo.sdk.GallevoUserMode
import com.gallevo.sdk.GallevoVehicleType
import com.gallevo.sdk.feedback.GallevoFeedback

class GallevoSdkUtils {
    companion object {
        /**
         * Finds the constant whose value field matches; any other int, such as a stale stored
         * value, gives INVALID.
         */
        fun getDriveTypeByValue(value: Int): GallevoDriveType {
            return when (value) {
                GallevoDriveType.INVALID.value -> GallevoDriveType.INVALID
                GallevoDriveType.NON_DRIVING.value -> GallevoDriveType.NON_DRIVING
                GallevoDriveType.DRIVE.value -> GallevoDriveType.DRIVE
                else -> GallevoDriveType.INVALID
            }
        }

        /**
         * Unmatched values fall back to UNKNOWN, so an int outside the six known values still
         * yields a usable type.
         */
        fun getVehicleTypeByValue(value: Int): VehicleType {
            return when (value) {
                VehicleType.UNKNOWN.value -> VehicleType.UNKNOWN
                VehicleType.PLANE.value -> VehicleType.PLANE
                VehicleType.BICYCLE.value -> VehicleType.BICYCLE
                VehicleType.CAR.value -> VehicleType.CAR
                VehicleType.MOTORCYCLE.value -> VehicleType.MOTORCYCLE
                VehicleType.TRANSIT.value -> VehicleType.TRANSIT
                else -> VehicleType.UNKNOWN
            }
        }

        /**
         * Only DRIVER's value yields DRIVER; every other int, including unknown ones, yields
         * PASSENGER.
         */
        fun getUserModeByValue(value: Int): GallevoUserMode {
            return when (value) {
                GallevoUserMode.DRIVER.value -> GallevoUserMode.DRIVER
                else -> GallevoUserMode.PASSENGER
            }
        }

        fun sendFeedback(context: Context, driveId: String, userTripType: UserTripType) {
            // This when is used as a value and has no else branch, so it must cover every
            // UserTripType and any new constant has to be mapped before the code compiles. Several
            // trip types share a category: both motorcycle roles become MOTORCYCLE, and
            // DO_NOT_REMEMBER, FERRY and NONE become OTHER.
            val category =
                when (userTripType) {
                    UserTripType.DRIVER -> GallevoFeedback.DriveCategory.CAR_DRIVER
                    UserTripType.PASSENGER -> GallevoFeedback.DriveCategory.CAR_PASSENGER
                    UserTripType.BUS -> GallevoFeedback.DriveCategory.BUS
                    UserTripType.MOTORCYCLE_DRIVER -> GallevoFeedback.DriveCategory.MOTORCYCLE
                    UserTripType.MOTORCYCLE_PASSENGER -> GallevoFeedback.DriveCategory.MOTORCYCLE
                    UserTripType.NO_CAR -> GallevoFeedback.DriveCategory.NOT_CAR
                    UserTripType.TRAIN -> GallevoFeedback.DriveCategory.TRAIN
                    UserTripType.FLIGHT -> GallevoFeedback.DriveCategory.FLIGHT
                    UserTripType.BICYCLE -> GallevoFeedback.DriveCategory.BICYCLE
                    UserTripType.OTHER -> GallevoFeedback.DriveCategory.OTHER
                    UserTripType.DO_NOT_REMEMBER -> GallevoFeedback.DriveCategory.OTHER
                    UserTripType.FERRY -> GallevoFeedback.DriveCategory.OTHER
                    UserTripType.NONE -> GallevoFeedback.DriveCategory.OTHER
                }

            // The category is attached to the given drive ID through the SDK, and nothing is
            // returned or checked here.
            GallevoFeedback.addDriveCategory(context, driveId, category)
        }

        /**
         * Only CAR and MOTORCYCLE carry over; null and every other SDK vehicle type give UNKNOWN.
         */
        fun getVehicleTypeFrom(gallevoVehicleType: GallevoVehicleType?): VehicleType {
            return when (gallevoVehicleType) {
                GallevoVehicleType.CAR -> { VehicleType.CAR }
                GallevoVehicleType.MOTORCYCLE -> { VehicleType.MOTORCYCLE }
                else -> { VehicleType.UNKNOWN }
            }
        }

        // Events without both a start and an end location are skipped.
        private fun mapGallevoEventsToDrivingEvent(events: List<GallevoEvent>): List<DrivingEvent> {
            return events.mapNotNull {
                if (it.startLocation != null && it.endLocation != null) {
                    val event = DrivingEvent(
                        startEventDataPoint = EventDataPoint(
                            latitude = it.startLocation!!.latitude,
                            longitude = it.startLocation!!.longitude,
                            timestamp = it.startTimestampMillis
                        ),
                        endEventDataPoint = EventDataPoint(
                            latitude = it.endLocation!!.latitude,
                            longitude = it.endLocation!!.longitude,
                            timestamp = it.endTimestampMillis
                        ),
                        drivingEventType = DrivingEventTypeEnum.getByDrivingEventEnum(it.eventType.value)
                    )
                    // Only events that carry speeding info get a speed limit and a max speed; all
                    // other events keep DrivingEvent's own values for those fields.
                    if (it.speedingInfo != null) {
                        event.speedLimit = it.speedingInfo!!.speedLimit
                        event.maxSpeed = it.speedingInfo!!.maxSpeed
                    }
                    event
                } else {
                    null
                }
            }
        }

        /**
         * Produces one point per waypoint in the same order, and an empty list gives an empty
         * list.
         */
        private fun mapWayPointsToEventDataPoints(waypoints: List<LocationPointWithTimestamp>): List<EventDataPoint> {
            return waypoints.map {
                EventDataPoint(
                    latitude = it.location.latitude,
                    longitude = it.location.longitude,
                    timestamp = it.timestampMillis
                )
            }
        }

        /**
         * The new Trip starts with totalDistance equal to the measured distance and
         * extrapolatedDistance at zero. mount is true only when the phone position's value is 1.
         * The waypoint and event lists are copied into mutable lists held by the Trip.
         */
        fun mapDriveInfoToTrip(tripInfo: DriveInfo, state: Int, vehicleType: VehicleType): Trip {
            return Trip(
                distance = tripInfo.distanceMeters.toFloat(),
                startTimestamp = tripInfo.startTimeMillis,
                endTimestamp = tripInfo.endTimeMillis,
                mount = tripInfo.phonePosition.value == 1,
                score = tripInfo.score.gallevoScore,
                eventDataPoints = mapWayPointsToEventDataPoints(tripInfo.waypoints).toMutableList(),
                drivingEvents = mapGallevoEventsToDrivingEvent(tripInfo.events).toMutableList(),
                eventRatings = EventRatings(tripInfo.eventRatings),
                driveType = tripInfo.driveType,
                userMode = tripInfo.userMode,
                averageSpeed = tripInfo.averageSpeed,
                maxSpeed = tripInfo.maxSpeed,
                trackingId = tripInfo.trackingId,
                sessionId = tripInfo.sessionId,
                insurancePeriod = tripInfo.insurancePeriod,
                driveId = tripInfo.driveId,
                processingState = state,
                extrapolatedDistance = 0f,
                totalDistance = tripInfo.distanceMeters.toFloat(),
                vehicleType = vehicleType
            )
        }

    }
}
