package com.gallevo.onboarding.ui.onboarding.permission

/**
 * Request codes tell permission results apart and must differ from each other.
 */
private const val LOCATION_PERMISSION_REQUEST = 1
private const val ACTIVITY_RECOGNITION_REQUEST_CODE = 4
const val DEVICE_MANUFACTURER = "device_manufacturer"
