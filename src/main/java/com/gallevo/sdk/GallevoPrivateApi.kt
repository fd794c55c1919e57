/*
 * Exposes internal SDK calls: one stores the drive timeout in shared preferences after checking
 * setup and the value, and two suspending lookups hand a task to the background executor and wait
 * for it. Each lookup task resumes the suspended caller with its result or rethrows its exception
 * here.
 */
package com.gallevo.sdk

import android.content.Context
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.diagnostics.BackgroundExecutor
import com.gallevo.sdk.diagnostics.GallevoSharedPreferences
import com.gallevo.sdk.thrift.ZDRTripType
import com.gallevo.sdk.utilities.Logger
import java.util.concurrent.TimeUnit
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic

object GallevoPrivateApi {
    /**
     * Sets the drive timeout in minutes. Only positive values are accepted, except -1,
     * which resets the timeout to the default of 300 seconds.
     */
    @JvmStatic
    fun setDriveTimeoutMins(context: Context, timeoutMins: Int): GallevoOperationResult {
        if (!Gallevo.isSDKSetup(context)) {
            return GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP,
                "Invalid API call before SDK setup.")
        }
        var result = GallevoOperationResult.createSuccess()
        // Zero and negatives other than -1 take the error branch and leave the stored timeout
        // unchanged.
        if (timeoutMins > 0 || timeoutMins == -1) {
            val sharedPreferences = GallevoSharedPreferences.getInstance(context.applicationContext)
            // Only -1 reaches this arm, and 300 seconds converts to 5 minutes, so 5 is stored.
            val timeoutMinutes = if (timeoutMins <= 0)
                TimeUnit.SECONDS.toMinutes(300).toInt()
            else timeoutMins
            sharedPreferences.setTimeoutMinutes(timeoutMinutes)
            Logger.debug("VariantGallevoImpl", "setDriveTimeoutMins", "Setting driveTimeout mins to $timeoutMinutes")
        } else {
            result = GallevoOperationResult.createError(GallevoErrorCode
                .INVALID_VALUE_FOR_TRIP_PARAMETER,
                "Only positive values are allowed for drive timeout mins")
        }
        return result
    }

    suspend fun getGpsPoints(context: Context, sinceUtcMillis: Long,
                             untilUtcMillis: Long, maxPoints: Int):List<GPS> {
        // Suspends until the task calls resumeWith on this continuation.
        return suspendCoroutine {
            BackgroundExecutor.execute(GpsPointsTask(it, context, sinceUtcMillis, untilUtcMillis,
                maxPoints))
        }
    }

    suspend fun getZDRTripTypeForTimestamp(context: Context, timestamp: Long): ZDRTripType? {
        return suspendCoroutine {
            BackgroundExecutor.execute(TripTypeTask(it, context, timestamp))
        }
    }
}
