/*
 * Request code and result key for AddYourCarActivity round trips.
 */
@file:JvmName("YourCarsActivityKt")

package com.gallevo.copilot.ui.vehicletagging

const val REQUEST_CODE_YOUR_CAR_ACTIVITY = 9876

const val VEHICLE_DELETED = "vehicle_deleted"
