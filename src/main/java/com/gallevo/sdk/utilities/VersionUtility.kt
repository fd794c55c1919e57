package com.gallevo.sdk.utilities

import android.os.Build

object VersionUtility {
    /** Scans whose results come to a PendingIntent need API 26. */
    @JvmStatic
    fun isBeaconScanSupported(): Boolean = Build.VERSION.SDK_INT >= 26

    @JvmStatic
    fun isPowerSaveModeSupported(): Boolean = Build.VERSION.SDK_INT >= 21
}
