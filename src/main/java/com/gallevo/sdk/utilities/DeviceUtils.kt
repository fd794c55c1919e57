package com.gallevo.sdk.utilities

import android.content.Context
import android.net.ConnectivityManager
import com.gallevo.sdk.data.GPS

object DeviceUtils {
    /** A fix is valid when it has a time, a place on the earth and, when it says so, an accuracy within 100 m. */
    @JvmStatic
    fun isValidGps(gps: GPS): Boolean =
        gps.timestamp > 0 && gps.latitude in -90.0..90.0 && gps.longitude in -180.0..180.0 &&
            gps.horizontalAccuracy <= 100.0

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
        return info?.isConnected == true && info.type == ConnectivityManager.TYPE_WIFI
    }
}
