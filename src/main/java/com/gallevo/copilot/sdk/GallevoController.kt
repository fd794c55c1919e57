/*
 * Wraps setup, teardown and drive-timeout settings of the Gallevo SDK, using values from the
 * injected Store and the injected Application. initSdk builds driver attributes and a
 * configuration from the stored user. It hands them, together with the receiver and notification
 * provider classes, to Gallevo.setup, and the outcome comes back through the caller's lambda.
 * refreshDriveTimeout is independent of setup and only logs when applying the stored timeout
 * fails.
 */
package com.gallevo.copilot.sdk

import android.app.Application
import com.gallevo.copilot.data.store.Store
import com.gallevo.sdk.Gallevo
import com.gallevo.sdk.GallevoConfiguration
import com.gallevo.sdk.GallevoDriverAttributes
import com.gallevo.sdk.GallevoOperationCallback
import com.gallevo.sdk.GallevoOperationResult
import com.gallevo.sdk.GallevoPrivateApi
import com.gallevo.sdk.GallevoVehicleType
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

object GallevoController : KoinComponent {
    private val STORE: Store by inject()
    private val application: Application by inject()

    fun initSdk(callback: (opResult: GallevoOperationResult) -> Unit) {

        // Without a stored user id, setup is skipped and the callback is never invoked, so a
        // caller waiting on it gets no result.
        if (STORE.userId.isNullOrEmpty()) {
            return
        }

        val gallevoDriverAttributes = GallevoDriverAttributes()
        gallevoDriverAttributes.alias = "${STORE.firstName} ${STORE.lastName}"
        // Motorcycle mode selects MOTORCYCLE; every other state of the setting falls back to CAR.
        if (STORE.isMotorcycleModeEnabled) gallevoDriverAttributes.vehicleType =
            GallevoVehicleType.MOTORCYCLE else gallevoDriverAttributes.vehicleType =
            GallevoVehicleType.CAR

        // The !! relies on the non-empty userId check at the top of this method.
        val gallevoConfiguration = GallevoConfiguration(STORE.sdkKey, STORE.userId!!)
        gallevoConfiguration.driverAttributes = gallevoDriverAttributes
        Timber.d("initSdk gallevoConfiguration $gallevoConfiguration")

        Gallevo.setup(
            application,
            gallevoConfiguration,
            CopilotBroadcastReceiver::class.java,
            CopilotNotificationProvider::class.java,
            GallevoOperationCallback { callback(it) }
        )
    }

    fun tearDown(callback: (opResult: GallevoOperationResult) -> Unit) {
        Gallevo.teardown(application, GallevoOperationCallback { callback(it) })
    }

    fun refreshDriveTimeout() {
        val driveTimeoutInMinute = STORE.driveTimeoutInMinutes
        // Zero or a negative value means no timeout is configured, so the SDK is not called at
        // all.
        if (driveTimeoutInMinute > 0) {
            val result: GallevoOperationResult =
                GallevoPrivateApi.setDriveTimeoutMins(application, driveTimeoutInMinute)
            // A failure is only logged: there is no retry and nothing is thrown to the caller.
            if (!result.isSuccess) {
                Timber.e("Failed to refresh drive timeout $driveTimeoutInMinute. Reason: ${result.errorMessage}")
            }
        } else {
            Timber.d("Didn't set driveTimeout as the driveTimeoutInMinute is not set in the remote config or is less than or equal to 0")
        }
    }
}
