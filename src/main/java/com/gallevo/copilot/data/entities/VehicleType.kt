package com.gallevo.copilot.data.entities

/**
 * The kind of vehicle a trip was taken in, stored in Trip.vehicleType by value.
 */
enum class VehicleType(val value: Int) {
    UNKNOWN(0),
    CAR(1),
    MOTORCYCLE(2),
    TRANSIT(3),
    PLANE(4),
    BICYCLE(5)
}
