package com.gallevo.sdk

/** Whether a drive was a drive, a trip by other means, or not a trip at all. */
enum class GallevoDriveType(val value: Int) {
    INVALID(0),
    NON_DRIVING(1),
    DRIVE(2)
}
