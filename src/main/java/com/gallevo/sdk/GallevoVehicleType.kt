package com.gallevo.sdk

/** The kind of vehicle the driver uses, given in the driver's attributes. */
enum class GallevoVehicleType {
    CAR,
    MOTORCYCLE
}
