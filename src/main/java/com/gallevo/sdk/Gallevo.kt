/*
 * Exposes the SDK's entry points as static calls that do their work on BackgroundExecutor and post
 * callback results to the main thread through one lazily made Handler. setup must succeed first:
 * it stores the configuration and starts SdkDataProvider. The later calls look that provider up,
 * and when it is missing, manual drives report SDK_NOT_SETUP, state comes back null, settings fall
 * back to SettingsChecker and uploads are skipped. teardown stops the provider and wipes the
 * database and preferences.
 */
package com.gallevo.sdk

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import com.gallevo.sdk.diagnostics.BackgroundExecutor
import com.gallevo.sdk.diagnostics.DataFiles
import com.gallevo.sdk.diagnostics.GallevoSharedPreferences
import com.gallevo.sdk.diagnostics.SdkDataProvider
import com.gallevo.sdk.utilities.Logger
import com.gallevo.sdk.utilities.ResponseStatus
import com.gallevo.sdk.utilities.SdkAuthenticator
import java.util.UUID

/** The Gallevo SDK's API. Callbacks come on the main thread. */
object Gallevo {
    private const val BUILD_VERSION = "4.2.0"
    /**
     * The Handler is lazy, so the main-looper Handler is made on first use, from whichever thread
     * posts first.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getBuildVersion(): String = BUILD_VERSION

    @JvmStatic
    fun isSDKSetup(context: Context): Boolean =
        GallevoSharedPreferences.getInstance(context.applicationContext).isSdkSetupExternally()

    /**
     * Checks the configuration's SDK key with the backend, keeps the configuration and the app's
     * receiver and notification provider classes, and starts detecting drives.
     */
    @JvmStatic
    fun setup(application: Application, configuration: GallevoConfiguration,
              receiver: Class<out GallevoBroadcastReceiver>, notificationProvider: Class<out GallevoNotificationProvider>,
              callback: GallevoOperationCallback) {
        // This check runs before any background work, so a blank id (empty or only whitespace)
        // fails at once; the error is still posted, so the callback runs after this method
        // returns.
        if (configuration.driverId.isBlank()) {
            complete(callback, GallevoOperationResult.createError(GallevoErrorCode.INVALID_DRIVER_ID, "The driver id must not be empty"))
            return
        }
        BackgroundExecutor.execute(Runnable {
            val preferences = GallevoSharedPreferences.getInstance(application)
            val response = SdkAuthenticator.authenticate(configuration)
            if (!response.successful) {
                // Only INVALID_KEY maps to INVALID_SDK_KEY; any other failed status is reported as
                // NETWORK_ERROR.
                val code = if (response.status == ResponseStatus.INVALID_KEY) GallevoErrorCode.INVALID_SDK_KEY else GallevoErrorCode.NETWORK_ERROR
                complete(callback, GallevoOperationResult.createError(code, response.message ?: "SDK key check failed"))
                return@Runnable
            }
            // A new session id is made only when the driver differs from the one saved by an
            // earlier setup. The driver id is saved after this comparison, so the order of these
            // lines matters.
            if (preferences.getDriverId() != configuration.driverId) preferences.setSessionId(UUID.randomUUID().toString())
            preferences.onAuthenticationResponse(response)
            preferences.setGallevoConfiguration(configuration)
            preferences.setDriverId(configuration.driverId)
            preferences.setLastSavedDriverKey(configuration.sdkKey)
            preferences.setAppIntentService(receiver)
            preferences.setNotificationProviderClass(notificationProvider)
            // This is the last preference write, so isSDKSetup turns true only after the
            // configuration and both classes have been saved.
            preferences.setSdkSetupExternally(true)
            SdkDataProvider.start(application)
            Logger.info("Gallevo", "setup", "SDK set up for driver ${configuration.driverId}")
            complete(callback, GallevoOperationResult.createSuccess())
        })
    }

    /** Stops detection and forgets the driver: configuration, cars and recorded data. */
    @JvmStatic
    fun teardown(context: Context, callback: GallevoOperationCallback) {
        val appContext = context.applicationContext
        BackgroundExecutor.execute {
            // The provider is stopped before the database and preferences it uses are deleted.
            SdkDataProvider.stop()
            appContext.deleteDatabase(DataFiles.DATABASE_NAME)
            GallevoSharedPreferences.getInstance(appContext).clear()
            complete(callback, GallevoOperationResult.createSuccess())
        }
    }

    @JvmStatic
    fun getGallevoSettings(context: Context, callback: GallevoSettingsCallback) {
        val appContext = context.applicationContext
        BackgroundExecutor.execute {
            // The running provider's refreshed settings are used first; with no provider, or when
            // refreshSettings returns null, SettingsChecker checks the settings directly.
            val settings = SdkDataProvider.getDataProvider(appContext)?.refreshSettings()
                ?: com.gallevo.sdk.diagnostics.SettingsChecker.check(appContext)
            mainHandler.post { callback.onComplete(settings) }
        }
    }

    @JvmStatic
    fun getGallevoState(context: Context, callback: GallevoStateCallback) {
        val appContext = context.applicationContext
        BackgroundExecutor.execute {
            // The state is null when no provider runs, so the callback gets null instead of an
            // error.
            val state = SdkDataProvider.getDataProvider(appContext)?.let { GallevoState(it.machine.isDriveInProgress()) }
            mainHandler.post { callback.onComplete(state) }
        }
    }

    /** Which kinds of event this device's sensors let the SDK find. */
    @JvmStatic
    fun getEventSupportForDevice(context: Context): Map<GallevoEventType, Boolean> {
        // A missing SensorManager counts as having neither sensor.
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        val accelerometer = sensors?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null
        val gyroscope = sensors?.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null
        // Only collision, phone handling and hard turn depend on sensors; e.g. a device with an
        // accelerometer but no gyroscope gets true for collision and false for both phone handling
        // and hard turn.
        return mapOf(
            GallevoEventType.HARD_BRAKE to true,
            GallevoEventType.AGGRESSIVE_ACCELERATION to true,
            GallevoEventType.SPEEDING to true,
            GallevoEventType.STOP_SIGN_VIOLATION to true,
            GallevoEventType.COLLISION to accelerometer,
            GallevoEventType.PHONE_HANDLING to (accelerometer && gyroscope),
            GallevoEventType.HARD_TURN to gyroscope,
            GallevoEventType.PHONE_SCREEN_INTERACTION to true
        )
    }

    /** Starts a drive now; trackingId comes back in the drive's info. */
    @JvmStatic
    fun startDrive(context: Context, trackingId: String?, callback: GallevoOperationCallback) {
        val appContext = context.applicationContext
        BackgroundExecutor.execute {
            val provider = SdkDataProvider.getDataProvider(appContext)
            complete(callback, when {
                provider == null -> notSetUp()
                // A false result from onManualStart is reported as a manual drive already being in
                // progress.
                provider.machine.onManualStart(trackingId) -> GallevoOperationResult.createSuccess()
                else -> GallevoOperationResult.createError(GallevoErrorCode.MANUAL_DRIVE_ERROR, "A manual drive is already in progress")
            })
        }
    }

    /** Ends the drive startDrive began. */
    @JvmStatic
    fun stopManualDrive(context: Context, callback: GallevoOperationCallback) {
        val appContext = context.applicationContext
        BackgroundExecutor.execute {
            val provider = SdkDataProvider.getDataProvider(appContext)
            complete(callback, when {
                provider == null -> notSetUp()
                // A false result from onManualEnd is reported as no manual drive being in
                // progress.
                provider.machine.onManualEnd() -> GallevoOperationResult.createSuccess()
                else -> GallevoOperationResult.createError(GallevoErrorCode.MANUAL_DRIVE_ERROR, "No manual drive is in progress")
            })
        }
    }

    /**
     * Asks for the SDK's log files and debug data to go up now (to the debug upload's time), by the
     * configuration's upload rules; old and uploaded log files are cleaned up after.
     */
    @JvmStatic
    fun uploadAllDebugDataAndLogs(context: Context) {
        val appContext = context.applicationContext
        BackgroundExecutor.execute {
            val preferences = GallevoSharedPreferences.getInstance(appContext)
            // The debug timestamp is saved before the upload is requested, and it is saved even
            // when no provider is running.
            preferences.setDebugTimestamp(com.gallevo.sdk.utilities.Clock.now())
            // When no provider runs, the upload is skipped and nothing tells the caller.
            SdkDataProvider.getDataProvider(appContext)?.uploadDebugDataAndLogs(preferences.getDriverId())
        }
    }

    /**
     * Shared by the manual-drive calls for the case where no provider exists.
     */
    private fun notSetUp() = GallevoOperationResult.createError(GallevoErrorCode.SDK_NOT_SETUP, "Invalid API call before SDK setup.")

    private fun complete(callback: GallevoOperationCallback, result: GallevoOperationResult) {
        // The result is posted even when the caller is already on the main thread, so the callback
        // runs after the current call returns.
        mainHandler.post { callback.onCompletion(result) }
    }
}
