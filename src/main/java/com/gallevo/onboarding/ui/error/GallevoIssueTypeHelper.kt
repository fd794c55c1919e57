package com.gallevo.onboarding.ui.error

import android.content.Context
import com.gallevo.onboarding.R
import com.gallevo.sdk.GallevoIssueType
import com.gallevo.sdk.GallevoSettingError
import timber.log.Timber

/**
 * Helper class to get the error messaging UI resources based on the GallevoIssueType.
 */
class GallevoIssueTypeHelper {
    /**
     * Stateless mapping. Neither function keeps state between calls, so both are safe to call
     * repeatedly from any screen.
     */
    companion object {
        /**
         * Returns an instance of SDKError which contains the error messaging UI resources.
         *
         * @param gallevoSettingError The Gallevo setting error
         * @return SDKError? The SDKError object containing the error messaging UI resources,
         * or null for an unhandled issue type.
         */
        fun getGallevoIssueTypeSDKError(gallevoSettingError: GallevoSettingError): SDKError? {

            // Each handled type maps to a fixed set of string resource ids. The original type is
            // carried into the result unchanged.
            return when (gallevoSettingError.type) {
                GallevoIssueType.LOCATION_PERMISSION_DENIED -> {
                    // For the seven permission and device-setting types, the action and the
                    // message point to the same resource, so both show identical text.
                    SDKError(
                        errorTitle = R.string.location_permission_denied,
                        errorAction = R.string.grant_location_permission,
                        errorMessage = R.string.grant_location_permission,
                        type = gallevoSettingError.type
                    )
                }
                GallevoIssueType.ACTIVITY_RECOGNITION_PERMISSION_DENIED -> {
                    SDKError(
                        errorTitle = R.string.activity_recognition_permission_denied,
                        errorAction = R.string.grant_activity_recognition_permission,
                        errorMessage = R.string.grant_activity_recognition_permission,
                        type = gallevoSettingError.type
                    )
                }
                GallevoIssueType.OVERLAY_PERMISSION_DENIED -> {
                    SDKError(
                        errorTitle = R.string.overlay_permission_denied,
                        errorAction = R.string.grant_overlay_permission,
                        errorMessage = R.string.grant_overlay_permission,
                        type = gallevoSettingError.type
                    )
                }
                GallevoIssueType.BATTERY_OPTIMIZATION_ENABLED -> {
                    SDKError(
                        errorTitle = R.string.battery_optimization_enabled,
                        errorAction = R.string.disable_battery_optimization,
                        errorMessage = R.string.disable_battery_optimization,
                        type = gallevoSettingError.type
                    )
                }

                GallevoIssueType.POWER_SAVER_MODE_ENABLED -> {
                    SDKError(
                        errorTitle = R.string.power_saver_mode_enabled,
                        errorAction = R.string.turn_off_power_save_mode,
                        errorMessage = R.string.turn_off_power_save_mode,
                        type = gallevoSettingError.type
                    )
                }

                GallevoIssueType.AIRPLANE_MODE_ENABLED -> {
                    SDKError(
                        errorTitle = R.string.airplane_mode_enabled,
                        errorAction = R.string.turn_off_airplane_mode,
                        errorMessage = R.string.turn_off_airplane_mode,
                        type = gallevoSettingError.type
                    )
                }

                GallevoIssueType.ONE_PLUS_DEEP_OPTIMIZATION -> {
                    SDKError(
                        errorTitle = R.string.one_plus_deep_optimization_enabled,
                        errorAction = R.string.disable_deep_optimization,
                        errorMessage = R.string.disable_deep_optimization,
                        type = gallevoSettingError.type
                    )
                }

                // These three branches pass no action, so the page's button falls back to its
                // default text. errorTitle and errorMessage use the same resource.
                GallevoIssueType.BACKGROUND_RESTRICTION_ENABLED -> {
                    SDKError(
                        errorTitle = R.string.background_restriction_error,
                        errorMessage = R.string.background_restriction_error,
                        type = gallevoSettingError.type
                    )
                }

                GallevoIssueType.GOOGLE_PLAY_SETTINGS_ERROR -> {
                    SDKError(
                        errorTitle = R.string.location_settings_error,
                        errorMessage = R.string.location_settings_error,
                        type = gallevoSettingError.type
                    )
                }

                GallevoIssueType.GOOGLE_PLAY_CONNECTION_ERROR -> {
                    SDKError(
                        errorTitle = R.string.google_play_connection_error,
                        errorMessage = R.string.google_play_connection_error,
                        type = gallevoSettingError.type
                    )
                }

                else -> {
                    // Issue types without a branch here produce null rather than a generic error,
                    // so callers must handle a null result. The log line records which type had no
                    // mapping.
                    Timber.e("Unhandled GallevoIssueType:${gallevoSettingError.type}")
                    null
                }
            }
        }

        /**
         * Returns the error action text based on the GallevoIssueType.
         * This is the text shown on the button in the error UI.
         *
         * @param issueType The GallevoIssueType
         * @param context The context
         * @return The button text
         */
        fun getErrorActionText(issueType: GallevoIssueType, context: Context): String {
            // Unlike getGallevoIssueTypeSDKError, this always returns a string. Any type without
            // its own branch falls back to open_settings, so a new issue type still gets a usable
            // button label.
            return when (issueType) {
                GallevoIssueType.POWER_SAVER_MODE_ENABLED -> {
                    context.getString(R.string.turn_off)
                }
                // Several types share a label. Resolve is used for background restriction,
                // location permission and both Google Play errors. Allow is used for activity
                // recognition and overlay. Disable is used for battery and deep optimization. Turn
                // off is used for power saver and airplane mode.
                GallevoIssueType.BACKGROUND_RESTRICTION_ENABLED -> {
                    context.getString(R.string.resolve)
                }
                GallevoIssueType.LOCATION_PERMISSION_DENIED -> {
                    context.getString(R.string.resolve)
                }
                GallevoIssueType.ACTIVITY_RECOGNITION_PERMISSION_DENIED -> {
                    context.getString(R.string.allow)
                }
                GallevoIssueType.OVERLAY_PERMISSION_DENIED -> {
                    context.getString(R.string.allow)
                }
                GallevoIssueType.GOOGLE_PLAY_SETTINGS_ERROR -> {
                    context.getString(R.string.resolve)
                }
                GallevoIssueType.GOOGLE_PLAY_CONNECTION_ERROR -> {
                    context.getString(R.string.resolve)
                }
                GallevoIssueType.BATTERY_OPTIMIZATION_ENABLED -> {
                    context.getString(R.string.disable)
                }
                GallevoIssueType.ONE_PLUS_DEEP_OPTIMIZATION -> {
                    context.getString(R.string.disable)
                }
                GallevoIssueType.AIRPLANE_MODE_ENABLED -> {
                    context.getString(R.string.turn_off)
                }

                else -> {
                    context.getString(R.string.open_settings)
                }
            }
        }
    }
}
