/*
 * Holds two string keys, a cap of five vehicle-tagging notifications, and durations in minutes.
 */
@file:JvmName("DriveLifecycleHandlerKt")

package com.gallevo.copilot.sdk

const val SHOW_ADD_YOUR_CAR_DIALOG = "show_add_your_car_dialog"

const val TURN_BLUETOOTH_ON_REQUEST = "turn_bluetooth_on_request"

const val MAX_NUMBER_OF_VEHICLE_TAGGING_NOTIFICATION = 5

/**
 * 24 * 60 = 1440 minutes, and the L suffix makes the value a Long.
 */
const val ONE_DAY_IN_MINUTES = 24 * 60L

/**
 * 24 * 60 * 2 = 2880 minutes, also a Long.
 */
const val TWO_DAY_IN_MINUTES = 24 * 60 * 2L
