package com.gallevo.copilot.data.testing

/**
 * A const val is inlined at each use, so changing it needs recompiling callers.
 */
const val MOCKED_GALLEVO_TAG_KEY = "com.gallevo.sdk.vehicleId"
