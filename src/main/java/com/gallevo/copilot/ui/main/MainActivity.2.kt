package com.gallevo.copilot.ui.main

/**
 * Top-level so other files in this package can use it without the activity.
 */
const val DELETE_VEHICLE = 2
