package com.gallevo.sdk.debug

import android.app.NotificationManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.gallevo.sdk.GallevoConfiguration
import com.gallevo.sdk.GallevoErrorCode
import com.gallevo.sdk.GallevoNotificationContainer
import com.gallevo.sdk.GallevoOperationCallback
import com.gallevo.sdk.GallevoOperationResult
import com.gallevo.sdk.diagnostics.BackgroundExecutor
import com.gallevo.sdk.diagnostics.GallevoSharedPreferences
import com.gallevo.sdk.diagnostics.SdkDataProvider
import com.gallevo.sdk.services.GallevoWorker
import com.gallevo.sdk.utilities.Clock

/** Support's tools: sending everything the SDK keeps for a driver to the backend. */
object GallevoDebug {
    /**
     * Uploads the configuration's driver's log files and the SDK's debug data now, showing the
     * notification while it runs; the callback hears (on the main thread) whether it all went up.
     */
    @JvmStatic
    fun uploadAllGallevoData(context: Context, configuration: GallevoConfiguration,
                             notificationContainer: GallevoNotificationContainer, callback: GallevoOperationCallback) {
        val appContext = context.applicationContext
        val notifications = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.notify(notificationContainer.id, notificationContainer.notification)
        BackgroundExecutor.execute {
            val provider = SdkDataProvider.getDataProvider(appContext)
            val result = if (provider == null) {
                GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP, "Invalid API call before SDK setup.")
            } else {
                GallevoSharedPreferences.getInstance(appContext).setDebugTimestamp(Clock.now())
                when (provider.uploadDebugDataAndLogs(configuration.driverId)) {
                    GallevoWorker.WorkResult.SUCCESS -> GallevoOperationResult.createSuccess()
                    else -> GallevoOperationResult.createError(GallevoErrorCode.NETWORK_ERROR, "The upload did not complete")
                }
            }
            notifications.cancel(notificationContainer.id)
            Handler(Looper.getMainLooper()).post { callback.onCompletion(result) }
        }
    }
}
