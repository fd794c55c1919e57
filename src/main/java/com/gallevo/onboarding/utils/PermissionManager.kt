/*
 * Checks and requests the runtime permissions and system settings the SDK needs, and turns each
 * SDK-reported issue into the screen or resolution flow that fixes it. The check functions only
 * read current state; the request functions first drop permissions that are already granted before
 * asking the platform. handlePermissionErrors switches on the issue type, pulls extra data from
 * the supplied error map for three types, and launches settings screens or Play services
 * resolutions with the private request codes below. The calling activity later passes its
 * onActivityResult codes to isPermissionRequestSuccess, which re-reads state for the codes used
 * here. Several fix paths finish the calling activity right after launching.
 */
package com.gallevo.onboarding.utils

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Context.POWER_SERVICE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.provider.Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS
import android.provider.Settings.canDrawOverlays
import android.text.Html
import android.text.Spanned
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.gallevo.onboarding.R
import com.gallevo.onboarding.ui.error.ErrorHandlingActivity
import com.gallevo.sdk.GooglePlayConnectionError
import com.gallevo.sdk.GooglePlaySettingsError
import com.gallevo.sdk.GallevoIssueType
import com.gallevo.sdk.GallevoResolvableError
import com.gallevo.sdk.GallevoSettingError

object PermissionManager {

    /**
     * These request codes tie each launcher to its result; isPermissionRequestSuccess only
     * recognizes 2, 4, 100 and 101, while 1 and 3 go to runtime permission requests.
     */
    private const val REQUEST_CODE_LOCATION_PERMISSION = 1
    private const val REQUEST_CODE_OVER_LAY_PERMISSION = 2
    private const val REQUEST_CODE_ACTIVITY_RECOGNITION_PERMISSION = 3
    private const val REQUEST_CODE_OPTIMIZE_BATTERY_USAGE = 4
    private const val REQUEST_CODE_GOOGLE_PLAY_LOCATION_SETTINGS = 100
    private const val REQUEST_CODE_GOOGLE_PLAY_CONNECTION = 101

    /**
     * Check whether permission is granted or not for given [context] and [permission]
     *
     * @param context [Context]
     * @param permission [String]
     *
     * @return [Boolean] permission granted or not
     */
    fun isPermissionGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED

    /**
     * On Android R and above, fine location is asked for first and background location on a later
     * call; on Android Q both are asked for together; below Q only fine location is requested.
     */
    fun requestLocationPermission(activity: Activity, permissionRequestCode: Int) {
        // On R and above, the first call asks only for fine location; once fine is granted, the Q
        // branch runs, and requestPermissions filters fine out, so only background location is
        // requested.
        val permission = if (isAndroidROrGreater()
                && !isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        } else if (isAndroidQOrGreater()) {
            arrayOf(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        requestPermissions(activity, permissionRequestCode, *permission)
    }

    /**
     * Already granted permissions are removed first; if none remain, no request is made, so the
     * caller gets no permission result callback.
     */
    fun requestPermissions(activity: Activity, permissionRequestCode: Int, vararg permissions: String) {
        val mTargetPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PERMISSION_GRANTED
        }.toTypedArray()
        if (mTargetPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, mTargetPermissions, permissionRequestCode)
        }
    }

    /**
     * Same filtering as the Activity overload, but results go to the fragment; the fragment must
     * be attached, because activity!! throws otherwise.
     */
    fun requestPermissions(fragment: Fragment, permissionRequestCode: Int, vararg permissions: String) {
        val mTargetPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(fragment.activity!!, it) != PERMISSION_GRANTED
        }.toTypedArray()
        if (mTargetPermissions.isNotEmpty()) {
            fragment.requestPermissions(mTargetPermissions, permissionRequestCode)
        }
    }

    /**
     * From Q onward, both fine and background location must be granted; below Q, fine location
     * alone decides.
     */
    fun hasLocationPermission(activity: Activity): Boolean {
        var hasLocationPermission = isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        if (isAndroidQOrGreater()) {
            val hasBackgroundLocationPermission = isPermissionGranted(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            hasLocationPermission = hasLocationPermission && hasBackgroundLocationPermission
        }
        return hasLocationPermission
    }

    fun hasPhysicalActivityPermission(activity: Activity) =
            isPermissionGranted(activity, Manifest.permission.ACTIVITY_RECOGNITION)

    /**
     * Evaluates false below API 23, because canDrawOverlays is only consulted from M onward.
     */
    fun hasDrawOverAppsPermission(context: Context) =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && canDrawOverlays(context)

    /**
     * Returns true below M or when no PowerManager is available, so callers see nothing to fix in
     * those cases.
     */
    fun disabledBatteryOptimization(context: Context): Boolean {
        val powerManager = context.getSystemService(POWER_SERVICE) as? PowerManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager != null) {
            powerManager.isIgnoringBatteryOptimizations(context.packageName!!)
        } else {
            true
        }
    }

    /**
     * Activity recognition is added to the required set only from Q onward; location and overlay
     * are always required.
     */
    fun isAllPermissionGranted(activity: Activity) = if (isAndroidQOrGreater()) {
        (hasLocationPermission(activity) && hasPhysicalActivityPermission(activity)
                && hasDrawOverAppsPermission(activity))
    } else {
        hasLocationPermission(activity) && hasDrawOverAppsPermission(activity)
    }

    fun isAndroidQOrGreater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /**
     * Matches only the two O releases exactly, not O and above; isAndroidL likewise matches only
     * the two Lollipop releases.
     */
    fun isAndroidO() = (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)

    fun isAndroidL() = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
            || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1)

    fun isAndroidROrGreater() = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)

    /**
     * Returns the platform's rationale flag for fine location, and true below M where that call is
     * not made.
     */
    fun isForegroundPermissionDenyAndDoNotAskAgain(activity: Activity) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                true
            }

    /**
     * For codes 100 and 101, only RESULT_OK counts; for codes 2 and 4, resultCode is ignored and
     * live state is re-read. For example, code 4 with RESULT_CANCELED still yields true if the app
     * is now exempt from battery optimization.
     */
    fun isPermissionRequestSuccess(resultCode: Int, requestCode: Int, context: Context): Boolean {
        val locationPermCheck =
                ((resultCode == Activity.RESULT_OK)
                        && (requestCode == REQUEST_CODE_GOOGLE_PLAY_LOCATION_SETTINGS
                        || requestCode == REQUEST_CODE_GOOGLE_PLAY_CONNECTION))
        val overLayPermCheck =
                ((requestCode == REQUEST_CODE_OVER_LAY_PERMISSION)
                        && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && canDrawOverlays(context)))
        val batteryOptPermCheck = (requestCode == REQUEST_CODE_OPTIMIZE_BATTERY_USAGE) && disabledBatteryOptimization(context)
        return locationPermCheck || overLayPermCheck || batteryOptPermCheck
    }

    /**
     * Same pattern as the fine-location variant, applied to background location.
     */
    fun isBackgroundPermissionDenyAndDoNotAskAgain(activity: Activity) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            } else {
                true
            }

    fun isPhysicalActivityPermissionDenyAndDoNotAskAgain(activity: Activity) =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.shouldShowRequestPermissionRationale(Manifest.permission.ACTIVITY_RECOGNITION)
            } else {
                true
            }

    /**
     * Opens this app's details page in system settings, where the user can grant permissions that
     * can no longer be requested from a dialog.
     */
    fun openAppSetting(activity: Activity) {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        activity.startActivity(intent)
    }

    /**
     * False when the device has no Bluetooth adapter, since getDefaultAdapter then returns null.
     */
    fun isBluetoothEnabled() = BluetoothAdapter.getDefaultAdapter()?.isEnabled ?: false

    /**
     * handle gallevo error based on [GallevoIssueType] and [context].
     * @param issueType [GallevoIssueType]
     * @param context [Context]
     *
     */
    fun handlePermissionErrors(issueType: GallevoIssueType, context: Context,
                               errorLookup: Map<GallevoIssueType, GallevoSettingError>) {
        // Most branches cast context to Activity and throw ClassCastException otherwise. For the
        // Google Play and deep-optimization types, errorLookup must hold an entry of the matching
        // subclass; a missing entry makes the non-null cast throw. Issue types not listed do
        // nothing.
        when (issueType) {
            GallevoIssueType.POWER_SAVER_MODE_ENABLED -> {
                turnOffPowerSaveMode(context)
            }
            GallevoIssueType.BACKGROUND_RESTRICTION_ENABLED -> fixBackgroundRestrictionError(context)
            GallevoIssueType.LOCATION_PERMISSION_DENIED -> {
                requestLocationPermission(context as Activity, REQUEST_CODE_LOCATION_PERMISSION)
            }
            GallevoIssueType.ACTIVITY_RECOGNITION_PERMISSION_DENIED -> {
                requestActivityRecognitionPermission(context)
            }
            GallevoIssueType.OVERLAY_PERMISSION_DENIED -> {
                requestOverlayPermission(context)
            }
            GallevoIssueType.GOOGLE_PLAY_SETTINGS_ERROR -> {
                // The map value for this key must be a GooglePlaySettingsError; any other subtype
                // fails the cast.
                val googlePlaySettingsError = errorLookup.get(issueType) as GooglePlaySettingsError
                fixGooglePlaySettingsError(googlePlaySettingsError.googlePlaySettingsResult, context)
            }
            GallevoIssueType.GOOGLE_PLAY_CONNECTION_ERROR -> {
                val googlePlayConnectionError = errorLookup.get(issueType) as GooglePlayConnectionError
                fixGooglePlayConnectionError(googlePlayConnectionError.connectionResult, context)
            }
            GallevoIssueType.BATTERY_OPTIMIZATION_ENABLED -> {
                disableBatteryOptimization(context)
            }
            GallevoIssueType.ONE_PLUS_DEEP_OPTIMIZATION -> {
                // The error carries a ready-made intent that is launched as-is.
                val gallevoResolvableError = errorLookup.get(issueType) as GallevoResolvableError
                disableDeepOptimization(gallevoResolvableError.navigableIntent, context)
            }
            GallevoIssueType.AIRPLANE_MODE_ENABLED -> {
                disableAirplaneMode(context)
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing below API 22. Otherwise it opens battery saver settings and finishes the
     * caller, so pressing back from settings does not return to it.
     */
    private fun turnOffPowerSaveMode(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val intent = Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
            (context as Activity).finish()
        }
    }

    /**
     * The caller is finished after launch, as in turnOffPowerSaveMode.
     */
    private fun disableDeepOptimization(intent: Intent, context: Context) {
        context.startActivity(intent)
        (context as Activity).finish()
    }

    /**
     * Does nothing below N. If no activity handles the background-data settings intent, a dialog
     * is shown instead, and that dialog leads to the app details page.
     */
    private fun fixBackgroundRestrictionError(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val intent = Intent(ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS)
                intent.data = Uri.parse("package:" + context.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
                (context as Activity).finish()
            } catch (exception: ActivityNotFoundException) {
                showBackgroundRestrictionErrorDialog(context as Activity)
            }
        }
    }

    /**
     * Uses code 4, so isPermissionRequestSuccess re-checks the exemption when the result returns.
     */
    private fun disableBatteryOptimization(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        intent.data = Uri.parse("package:" + context.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        // ORs CLEAR_TOP onto the flags set on the previous line, so both flags are kept.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP
        (context as Activity).startActivityForResult(intent, REQUEST_CODE_OPTIMIZE_BATTERY_USAGE)
    }

    /**
     * The resolution result comes back with code 101, and isPermissionRequestSuccess accepts it
     * only with RESULT_OK.
     */
    private fun fixGooglePlayConnectionError(connectionResult: ConnectionResult, context: Context) {
        connectionResult.startResolutionForResult(context as Activity, REQUEST_CODE_GOOGLE_PLAY_CONNECTION)
    }

    /**
     * Acts only on a non-success status whose code is RESOLUTION_REQUIRED; a null result or any
     * other failure is silently ignored.
     */
    private fun fixGooglePlaySettingsError(locationSettingsResult: LocationSettingsResult?, context: Context) {
        if (locationSettingsResult != null && !locationSettingsResult.status.isSuccess) {
            if (locationSettingsResult.status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                locationSettingsResult.status.startResolutionForResult(context as Activity, REQUEST_CODE_GOOGLE_PLAY_LOCATION_SETTINGS)
            }
        }
    }

    /**
     * Resolvability is checked first, so devices without an airplane mode screen get a toast
     * instead of an ActivityNotFoundException.
     */
    private fun disableAirplaneMode(context: Context) {
        val intent = Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (isActivityIntentResolvable(context, intent)) {
            context.startActivity(intent)
            // Only an ErrorHandlingActivity is finished; other callers stay on the back stack.
            if (context is ErrorHandlingActivity) {
                context.finish()
            }
        } else {
            Toast.makeText(context, context.getString(R.string.could_not_find_airplane_settings), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Goes through the filtering overload, so nothing is requested if activity recognition is
     * already granted.
     */
    private fun requestActivityRecognitionPermission(context: Context) {
        requestPermissions(context as Activity, REQUEST_CODE_ACTIVITY_RECOGNITION_PERMISSION, Manifest.permission.ACTIVITY_RECOGNITION)
    }

    /**
     * Opens the overlay settings page for this package with code 2; the grant is re-read on return
     * because resultCode is ignored for that code.
     */
    private fun requestOverlayPermission(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        (context as Activity).startActivityForResult(intent, REQUEST_CODE_OVER_LAY_PERMISSION)
    }

    private fun isActivityIntentResolvable(context: Context, intent: Intent): Boolean {
        val manager = context.packageManager
        // Flags 0 applies no match filtering; a null result means no installed activity can handle
        // the intent.
        val info = manager.resolveActivity(intent, 0)
        return info != null
    }

    /**
     * The message string is parsed as HTML. OK dismisses the dialog, opens the app details page,
     * and finishes the activity.
     */
    private fun showBackgroundRestrictionErrorDialog(activity: Activity) {
        AlertDialog.Builder(activity)
                .setMessage(getSpannedText(activity.getString(R.string.background_restriction_error_message)))
                .setPositiveButton(R.string.OK) { dialog, _ ->
                    dialog.dismiss()
                    activity.startActivity(appInfoIntent(activity.packageName))
                    activity.finish()
                }
                .create()
                .show()
    }

    private fun getSpannedText(text: String): Spanned {
        // From N onward, the platform Html compact mode is used; older releases go through
        // HtmlCompat in legacy mode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Builds the same app-details intent as openAppSetting, but without launching it.
     */
    private fun appInfoIntent(packageName: String): Intent {
        return Intent(ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    }
}
