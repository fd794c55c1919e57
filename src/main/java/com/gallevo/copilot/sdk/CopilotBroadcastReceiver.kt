/*
 * Receives drive and settings broadcasts from the Gallevo SDK. Each drive event is logged and
 * handed to a new DriveLifecycleHandler, so this class keeps no state between callbacks. When a
 * settings change reports neither errors nor warnings, all notifications are dismissed. Otherwise
 * the current settings are fetched asynchronously, and each error that maps to a known issue type
 * raises a notification that opens MainActivity.
 */
package com.gallevo.copilot.sdk

import android.content.Context
import android.content.Intent
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.copilot.utils.getNotificationId
import com.gallevo.onboarding.ui.error.GallevoIssueTypeHelper
import com.gallevo.sdk.AccidentInfo
import com.gallevo.sdk.AnalyzedDriveInfo
import com.gallevo.sdk.DriveResumeInfo
import com.gallevo.sdk.DriveStartInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoBroadcastReceiver
import com.gallevo.sdk.GallevoSettingError
import com.gallevo.sdk.GallevoSettings
import com.gallevo.sdk.GallevoSettingsCallback
import org.koin.core.KoinComponent
import timber.log.Timber

class CopilotBroadcastReceiver : GallevoBroadcastReceiver(), KoinComponent {

    override fun onAccident(context: Context, accidentInfo: AccidentInfo) {
        Timber.d("onAccident $accidentInfo")
        DriveLifecycleHandler().handleOnAccident(context, accidentInfo)
    }

    override fun onDriveStart(context: Context, startInfo: DriveStartInfo) {
        Timber.d("onDriveStart $startInfo")
        // Start and resume share one handler path, so the two events need no separate handling
        // here.
        DriveLifecycleHandler().handleDriveStartOrResume(context)
    }

    override fun onDriveResume(context: Context, resumeInfo: DriveResumeInfo) {
        Timber.d("onDriveResume $resumeInfo")
        DriveLifecycleHandler().handleDriveStartOrResume(context)
    }

    override fun onDriveEnd(context: Context, estimatedDriveInfo: EstimatedDriveInfo) {
        Timber.d("onDriveEnd $estimatedDriveInfo")
        DriveLifecycleHandler().handleDriveEnd(context, estimatedDriveInfo)
    }

    override fun onDriveAnalyzed(context: Context, analyzedDriveInfo: AnalyzedDriveInfo) {
        Timber.d("onDriveAnalyzed $analyzedDriveInfo")
        DriveLifecycleHandler().handleDriveAnalyzed(context, analyzedDriveInfo)
    }

    override fun onGallevoSettingsConfigChanged(
        context: Context,
        errorsFound: Boolean,
        warningsFound: Boolean
    ) {
        Timber.d("onGallevoSettingsConfigChanged errorsFound: $errorsFound and warningsFound: $warningsFound")
        // Warnings alone also lead to a fetch, but only the errors list produces notifications.
        // For example, errorsFound=false with warningsFound=true fetches the settings and then
        // walks only the errors.
        if (!errorsFound && !warningsFound) {
            CopilotNotificationProvider.dismissAllNotifications(context)
        } else {
            Gallevo.getGallevoSettings(context, object : GallevoSettingsCallback {
                override fun onComplete(settings: GallevoSettings?) {
                    sendErrorsNotifications(context, settings)
                }
            })
        }
    }

    private fun sendErrorsNotifications(context: Context, gallevoSettings: GallevoSettings?) {
        // With null settings, nothing is shown and nothing is dismissed.
        if (gallevoSettings != null) {
            val intent = Intent(context, MainActivity::class.java).apply {
                // SINGLE_TOP reuses a MainActivity already at the top of the task instead of
                // stacking a new one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            for (error: GallevoSettingError in gallevoSettings.errors) {
                val sdkError = GallevoIssueTypeHelper.getGallevoIssueTypeSDKError(error)
                // Errors with no mapped issue type are skipped without a notification.
                if (sdkError != null) {
                    val type = error.type
                    // The ID is derived from the error type, so a repeated error of the same type
                    // updates its existing notification rather than adding another.
                    val notificationId = type.getNotificationId()
                    CopilotNotificationProvider.showNotification(
                        context,
                        notificationId,
                        context.getString(sdkError.errorTitle),
                        context.getString(sdkError.errorMessage!!),
                        intent
                    )
                }
            }
        }
    }
}
