package com.gallevo.copilot.ui.trips.list

private const val TRIPS_FILTER_DIALOG = "trips_filter_dialog"

/**
 * These key strings are public, so renaming a value breaks readers that use it.
 */
const val TRIP_KEY = "trip_key"
const val TRIP_START_TIMESTAMP = "start_time_stamp"
const val USER_TRIP_TYPE = "user_trip_type"
