package com.gallevo.sdk.utilities

import android.os.Build

object OsUtility {
    /** The SDK runs on Android 6 (API 23), the app's minimum, and later. */
    @JvmStatic
    fun isSupportedOs(): Boolean = Build.VERSION.SDK_INT >= 23
}
