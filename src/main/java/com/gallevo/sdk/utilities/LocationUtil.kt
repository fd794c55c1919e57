/*
 * Reports whether the device's location is switched on; a missing location service counts as off.
 */
package com.gallevo.sdk.utilities

import android.content.Context
import android.location.LocationManager
import android.os.Build

object LocationUtil {
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        // API 28 and later read the location setting itself; older versions ask whether the GPS
        // provider is enabled.
        return if (Build.VERSION.SDK_INT >= 28) manager.isLocationEnabled
        else manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}
