/*
 * Bundle keys shared by the vehicle lists and AddYourCarActivity.
 */
@file:JvmName("VehicleAdapterKt")

package com.gallevo.copilot.ui.vehicletagging

const val VEHICLE = "vehicle"

const val CAME_FROM_YOUR_CARS_ADD_BLUETOOTH = "came_from_your_cars_add_bluetooth"
