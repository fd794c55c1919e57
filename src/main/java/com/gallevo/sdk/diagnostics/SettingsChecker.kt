/*
 * Turns the device's current permissions and settings into a GallevoSettings of errors and
 * warnings. Missing permissions, location services turned off, battery optimization, background
 * restriction and airplane mode are errors. Power saver and a missing overlay permission are only
 * warnings. Every call reads the live state.
 */
package com.gallevo.sdk.diagnostics

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.gallevo.sdk.GallevoIssueType
import com.gallevo.sdk.GallevoSettingError
import com.gallevo.sdk.GallevoSettingWarning
import com.gallevo.sdk.GallevoSettings
import com.gallevo.sdk.utilities.LocationUtil

/** Looks at the device's permissions and settings for what keeps the SDK from detecting drives. */
object SettingsChecker {
    /**
     * Fine location is always required; background location is also required only from API 29, and
     * below that fine location is enough.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
            (Build.VERSION.SDK_INT < 29 || granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION))

    @JvmStatic
    fun check(context: Context): GallevoSettings {
        val errors = ArrayList<GallevoIssueType>()
        val warnings = ArrayList<GallevoIssueType>()
        if (!hasLocationPermission(context)) errors.add(GallevoIssueType.LOCATION_PERMISSION_DENIED)
        if (!LocationUtil.isLocationEnabled(context)) errors.add(GallevoIssueType.LOCATION_SERVICES_DISABLED)
        // Activity recognition is a runtime permission only from API 29.
        if (Build.VERSION.SDK_INT >= 29 && !granted(context, Manifest.permission.ACTIVITY_RECOGNITION)) {
            errors.add(GallevoIssueType.ACTIVITY_RECOGNITION_PERMISSION_DENIED)
        }
        // Without a power manager, the battery-optimization check is skipped and power saver is
        // not reported.
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (power != null && !power.isIgnoringBatteryOptimizations(context.packageName)) {
            errors.add(GallevoIssueType.BATTERY_OPTIMIZATION_ENABLED)
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (Build.VERSION.SDK_INT >= 28 && activityManager?.isBackgroundRestricted == true) {
            errors.add(GallevoIssueType.BACKGROUND_RESTRICTION_ENABLED)
        }
        // Airplane mode counts as on for any non-zero value; a missing setting reads as 0 (off).
        if (Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
            errors.add(GallevoIssueType.AIRPLANE_MODE_ENABLED)
        }
        // The power-save state is synced before it is read below.
        SdkHelper.syncPowerSaveMode(context)
        if (power?.isPowerSaveMode == true) warnings.add(GallevoIssueType.POWER_SAVER_MODE_ENABLED)
        if (!Settings.canDrawOverlays(context)) warnings.add(GallevoIssueType.OVERLAY_PERMISSION_DENIED)
        // Issues appear in the lists in the order they were checked.
        return GallevoSettings(errors.map { GallevoSettingError(it) }, warnings.map { GallevoSettingWarning(it) })
    }

    private fun granted(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
