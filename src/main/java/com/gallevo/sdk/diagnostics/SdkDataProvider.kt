/*
 * Runs the SDK's live data path while it is set up. GPS fixes and accelerometer readings, limited
 * to one per second, go into the drive state machine and out on the in-process broadcast manager,
 * where the drive's detectors read them. Each machine update turns motion readings, the wake lock
 * and the shown notification container on or off. The trip manager's drive callbacks start and
 * stop event detection and forward each drive event to the app's receiver. System broadcasts and a
 * 15-minute timer re-check settings, and Bluetooth connections pick the connected car. The
 * companion's start creates the only instance, and its stop undoes everything.
 */
package com.gallevo.sdk.diagnostics

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import com.gallevo.sdk.AccidentInfo
import com.gallevo.sdk.AnalyzedDriveInfo
import com.gallevo.sdk.DriveResumeInfo
import com.gallevo.sdk.DriveStartInfo
import com.gallevo.sdk.EstimatedDriveInfo
import com.gallevo.sdk.GallevoBroadcastReceiver
import com.gallevo.sdk.GallevoIssueType
import com.gallevo.sdk.GallevoNotificationContainer
import com.gallevo.sdk.GallevoNotificationProvider
import com.gallevo.sdk.GallevoSettings
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.PhoneScreenTap
import com.gallevo.sdk.manager.DriveCallbacks
import com.gallevo.sdk.manager.EventTracker
import com.gallevo.sdk.manager.TripManager
import com.gallevo.sdk.services.GallevoWorker
import com.gallevo.sdk.thrift.DebugDataConfig
import com.gallevo.sdk.utilities.Clock
import com.gallevo.sdk.utilities.FileLocator
import com.gallevo.sdk.utilities.Logger
import kotlinx.coroutines.Job
import org.json.JSONObject
import java.io.Serializable

/**
 * The SDK while it is set up: its preferences and recorded data, the drive state machine fed with
 * location fixes and motion, the drive's event detection (EventManager, fed the same data through
 * the SDK's broadcast manager), the app's receiver and notifications, the watch on the device's
 * settings and Bluetooth connections, and the uploads of its log files and debug data. Everything but the system's callbacks runs on BackgroundExecutor.
 */
class SdkDataProvider private constructor(context: Context) : DriveCallbacks {
    /**
     * The application context is kept so the long-lived instance holds no Activity.
     */
    private val context: Context = context.applicationContext
    /**
     * Location and sensor callbacks are delivered on this handler's looper, and receiver and
     * vehicle work is posted to it, so the mutable fields below are changed on one thread.
     */
    private val handler: Handler = BackgroundExecutor.getHandler()
    /**
     * Used only by sendToApp, to call an unregistered app receiver on the main thread as the
     * system would.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Public so AccidentDetector and GallevoFeedback can reach the stores through getDataProvider.
     */
    val preferences: GallevoSharedPreferences = GallevoSharedPreferences.getInstance(this.context)
    val dataFiles = DataFiles(this.context)
    val dataStore = DebugDataStore(dataFiles)
    /**
     * The in-process bus for GPS, Motion and PhoneTap intents; EventTracker passes it to the
     * drive's detectors.
     */
    private val broadcastManager = BroadcastManager(this.context)
    private val eventTracker = EventTracker(this.context, broadcastManager, dataFiles, dataStore)
    /**
     * Non-null only between a drive's start and its end, or until stop.
     */
    private var eventManager: EventManager? = null
    /**
     * Passing this as DriveCallbacks makes the trip's start, resume, end and analysis land in the
     * overrides below.
     */
    private val tripManager = TripManager(this.context, dataFiles, this)
    /**
     * Every state change calls onMachineUpdate with the machine.
     */
    val machine = DriveStateMachine(this.context, tripManager, handler) { onMachineUpdate(it) }
    private var notificationProvider: GallevoNotificationProvider? = null
    /**
     * -1 when nothing is shown, otherwise the last kind posted (0 waiting, 1 maybe in drive, 2 in
     * drive); it is compared so the same container is not posted again.
     */
    private var shownContainer: Int = -1
    /**
     * The id of the last posted notification; stop cancels it.
     */
    private var shownNotificationId: Int = -1
    /**
     * Set by stop so that a settings broadcast already posted to the handler does not re-check
     * settings and restart location updates.
     */
    private var stopped = false
    /**
     * These two flags make the start and stop methods idempotent, so each listener is registered
     * at most once.
     */
    private var locationUpdates = false
    private var motionUpdates = false
    /**
     * Null until the first refresh, which lets the first refresh stay silent when it finds no
     * issues.
     */
    private var lastSettings: Set<GallevoIssueType>? = null
    private var wakeLock: PowerManager.WakeLock? = null

    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The fix is stored first, then fed to the machine, then broadcast to the detectors.
            val gps = GPS.fromLocation(location)
            dataFiles.addGps(gps)
            machine.onGps(gps)
            broadcast("com.gallevo.sdk.GPS", gps)
        }

        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
        @Deprecated("Not called on API 29+") override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    }

    /**
     * The time of the last reading that was let through.
     */
    private var lastMotion = 0L
    private val motionListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val now = Clock.now()
            // Limits readings to one per second: with readings at 0, 400 and 1000 ms, the 400 ms
            // one is dropped and 1000 passes, because 1000 − 0 is not below 1000.
            if (now - lastMotion < 1000L) return
            lastMotion = now
            val motion = Motion(now).apply { x = event.values[0]; y = event.values[1]; z = event.values[2] }
            machine.onMotion(motion)
            broadcast("com.gallevo.sdk.Motion", motion)
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private val systemReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    // A broadcast without a device or address is ignored.
                    val address = device?.address ?: return
                    val connected = intent.action == BluetoothDevice.ACTION_ACL_CONNECTED
                    // Uppercased so the key matches the uppercased vehicle addresses in
                    // onVehiclesChanged.
                    handler.post { onBluetoothConnection(address.uppercase(), connected) }
                }
                // A screen turning on is reported to the detectors as a phone tap.
                Intent.ACTION_SCREEN_ON -> handler.post { broadcast("com.gallevo.sdk.PhoneTap", PhoneScreenTap(Clock.now())) }
                else -> handler.post { if (!stopped) refreshSettings() }
            }
        }
    }

    private fun start() {
        // Set up first with the driver id; stop resets it with nulls as its last step.
        FileLocator.setUp(context, preferences.getDriverId())
        // The app's provider class is created through its no-argument constructor. If that fails,
        // the provider stays null, and the drive states show no notification.
        notificationProvider = preferences.getNotificationProviderClass()?.let {
            try { it.getDeclaredConstructor().newInstance() } catch (e: Exception) {
                Logger.error("SdkDataProvider", "start", e, "Cannot make the app's notification provider"); null
            }
        }
        val filter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
            addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
            addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
            addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        // The overload with receiver flags exists from API 33; earlier versions use the plain one.
        if (Build.VERSION.SDK_INT >= 33) context.registerReceiver(systemReceiver, filter, Context.RECEIVER_EXPORTED)
        else context.registerReceiver(systemReceiver, filter)
        // The machine starts, and the first settings check runs, on the background thread; the
        // 15-minute loop begins after that check.
        handler.post {
            machine.start()
            refreshSettings()
            scheduleSettingsCheck()
        }
    }

    /**
     * Reschedules itself, so it keeps running every 15 minutes until stop removes it.
     */
    private val settingsCheck = Runnable { refreshSettings(); scheduleSettingsCheck() }

    /** Permissions change without a broadcast: the settings are looked at again every 15 minutes. */
    private fun scheduleSettingsCheck() {
        // Removing first keeps at most one check pending when this is called again.
        handler.removeCallbacks(settingsCheck)
        handler.postDelayed(settingsCheck, 15 * 60 * 1000L)
    }

    private fun stop() {
        // Set before anything else so that posted settings work sees it.
        stopped = true
        handler.removeCallbacks(settingsCheck)
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // ignored so the rest of stop still runs.
        try { context.unregisterReceiver(systemReceiver) } catch (e: IllegalArgumentException) {}
        stopLocationUpdates()
        stopMotionUpdates()
        machine.teardown()
        stopEventDetection(0)
        releaseWakeLock()
        // A notification is cancelled only if one was posted.
        if (shownContainer != -1) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(shownNotificationId)
        }
        // The files are closed after the machine, the detectors and the listeners that write them
        // are stopped.
        dataFiles.close()
        FileLocator.setUp(null, null)
    }

    /**
     * The data point goes under DATA_POINT_EXTRA_KEY, the key AccidentDetector reads.
     */
    private fun broadcast(action: String, dataPoint: android.os.Parcelable) =
        broadcastManager.sendBroadcast(Intent(action).putExtra(BroadcastManager.DATA_POINT_EXTRA_KEY, dataPoint))

    /** The drive's detectors run from its start (their drive id: the start time) to its end. */
    private fun startEventDetection(driveId: Long) {
        // Any earlier manager is stopped first, so at most one EventManager runs at a time.
        stopEventDetection(driveId)
        // A new manager is built for each drive with the configuration current at the drive's
        // start.
        eventManager = EventManager(context, dataFiles, broadcastManager, preferences.getSdkConfig(), eventTracker).apply {
            startDetection(driveId)
            startSpeedingDetection(null, driveId)
        }
    }

    private fun stopEventDetection(driveId: Long) {
        eventManager?.stopDetection(driveId)
        eventManager = null
    }

    fun currentDriveId(): String? = tripManager.currentDriveId()

    /**
     * The upload job, on BackgroundExecutor: the driver's log files by the configuration's upload
     * rules, the debug data the configuration names, then the log files' cleanup.
     */
    fun uploadDebugDataAndLogs(driverId: String?): GallevoWorker.WorkResult {
        // Without an SDK configuration, nothing is uploaded and the job reports FAILURE.
        val config = preferences.getSdkConfig() ?: return GallevoWorker.WorkResult.FAILURE
        // One Job is shared by the three steps and completed once they have all returned.
        val job = Job()
        // A default debug configuration still lets the device snapshot be captured.
        val debugDataConfig = config.debugDataConfig ?: DebugDataConfig.Builder().build()
        val state = DeviceStateSnapshot.capture(context, debugDataConfig)
        // With no log upload configuration, the log step counts as SUCCESS.
        val logs = config.logUploadConfig?.let { LogFileUploader(context, driverId).uploadLog(it, state, job) }
            ?: GallevoWorker.WorkResult.SUCCESS
        // Runs only when the configuration names debug types; its result is not part of the
        // returned status.
        if (debugDataConfig.debugTypeIds != null) DebugDataUploader(context, dataStore).upload(debugDataConfig, job)
        // Cleanup runs whatever the uploads returned.
        val cleanup = LogFileCleaner(context, driverId).cleanUp(job)
        job.complete()
        // The status combines the log upload and the cleanup only.
        return SdkHelper.combineStatus(logs, cleanup)
    }

    /** Checks the device's settings, starts or stops taking fixes to match, and tells the app when they changed. */
    fun refreshSettings(): GallevoSettings {
        val settings = SettingsChecker.check(context)
        // Location updates are matched to the permission on every refresh, whether or not the
        // issues changed.
        if (SettingsChecker.hasLocationPermission(context)) startLocationUpdates() else stopLocationUpdates()
        // Errors and warnings are merged into one set of issue types, so only a change in which
        // types are present counts as a change.
        val issues = (settings.errors.map { it.type } + settings.warnings.map { it.type }).toSet()
        // Preferences are written only when the set differs from the last one.
        if (issues != lastSettings) {
            // This is false only on the first refresh when no issues are found. A first refresh
            // that finds AIRPLANE_MODE_ENABLED tells the app, and a later return to no issues also
            // tells it.
            val changed = lastSettings != null || issues.isNotEmpty()
            lastSettings = issues
            preferences.setSettingsErrors(settings.errors.isNotEmpty())
            preferences.setSettingsWarnings(settings.warnings.isNotEmpty())
            preferences.setLocationPermissionState(SettingsChecker.hasLocationPermission(context))
            if (changed) {
                sendToApp(Intent(GallevoBroadcastReceiver.ACTION_SETTINGS_CHANGED)
                    .putExtra(GallevoBroadcastReceiver.EXTRA_ERRORS_FOUND, settings.errors.isNotEmpty())
                    .putExtra(GallevoBroadcastReceiver.EXTRA_WARNINGS_FOUND, settings.warnings.isNotEmpty()))
            }
        }
        // The settings are returned even when nothing changed.
        return settings
    }

    /**
     * The missing-permission lint is suppressed here; a SecurityException is caught below.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (locationUpdates) return
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return
        try {
            // Fixes come from the GPS provider about every 1000 ms, with no minimum distance, and
            // are delivered on the handler's looper, so onLocationChanged runs on the background
            // thread.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, handler.looper)
            // Set only after the request succeeds, so a failed attempt is tried again at the next
            // refresh.
            locationUpdates = true
        } catch (e: SecurityException) {
            Logger.warning("SdkDataProvider", "startLocationUpdates", "No location permission: ${e.message}")
        } catch (e: IllegalArgumentException) {
            Logger.warning("SdkDataProvider", "startLocationUpdates", "No GPS provider: ${e.message}")
        }
    }

    private fun stopLocationUpdates() {
        if (!locationUpdates) return
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)?.removeUpdates(locationListener)
        locationUpdates = false
    }

    private fun startMotionUpdates() {
        if (motionUpdates) return
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager? ?: return
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        // The flag takes registerListener's result, so a failed registration is tried again on the
        // next machine update.
        motionUpdates = manager.registerListener(motionListener, sensor, SensorManager.SENSOR_DELAY_NORMAL, handler)
    }

    private fun stopMotionUpdates() {
        if (!motionUpdates) return
        (context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?)?.unregisterListener(motionListener)
        motionUpdates = false
    }

    /** Shows the app's container for where detection is, and keeps motion readings and the CPU on during drives. */
    private fun onMachineUpdate(machine: DriveStateMachine) {
        val inDrive = machine.isDriveInProgress()
        // Motion readings and the CPU wake lock follow whether a drive is in progress.
        if (inDrive) { startMotionUpdates(); acquireWakeLock() } else { stopMotionUpdates(); releaseWakeLock() }
        // Without an app provider, motion and the wake lock are still managed, but no notification
        // is posted.
        val provider = notificationProvider ?: return
        // The kind is 2 during a drive. It is 1 in HIGH_POWER_READY_FOR_DRIVE when the last fix is
        // at least 2 m/s, so 2.0 gives 1 and 1.5 gives 0. With no fix the speed counts as 0.
        val kind = when {
            // Teardown leaves whatever notification is showing.
            machine.currentState == DriveStateName.TEARDOWN -> return
            inDrive -> 2
            machine.currentState == DriveStateName.HIGH_POWER_READY_FOR_DRIVE && (machine.lastGps?.rawSpeed ?: 0.0) >= 2.0 -> 1
            else -> 0
        }
        // The same kind as the one shown means nothing is posted again.
        if (kind == shownContainer) return
        val container: GallevoNotificationContainer = when (kind) {
            2 -> provider.getInDriveNotificationContainer(context)
            1 -> provider.getMaybeInDriveNotificationContainer(context)
            else -> provider.getWaitingForDriveNotificationContainer(context)
        }
        shownContainer = kind
        shownNotificationId = container.id
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(container.id, container.notification)
    }

    private fun acquireWakeLock() {
        if (wakeLock != null) return
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager? ?: return
        // A partial wake lock with a 4-hour timeout (14,400,000 ms), so it ends even if
        // releaseWakeLock is never reached.
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "gallevo:drive").apply { acquire(4 * 60 * 60 * 1000L) }
    }

    private fun releaseWakeLock() {
        // A lock whose timeout has run out is no longer held, and it is not released again.
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }

    /** Keeps which Bluetooth devices are connected; an associated car's connection goes to the trip. */
    private fun onBluetoothConnection(address: String, connected: Boolean) {
        // A JSON object maps each connected address to the time it connected.
        val active = preferences.getActiveBluetoothDevices()
        if (connected) active.put(address, Clock.now()) else active.remove(address)
        preferences.setActiveBluetoothDevices(active)
        // Re-derives the connected car from the updated set.
        onVehiclesChanged()
    }

    /** The associated cars or the connected devices changed: which car, if any, is connected now. */
    fun onVehiclesChanged() {
        // Posted, so it can be called from any thread.
        handler.post {
            val active: JSONObject = preferences.getActiveBluetoothDevices()
            // Picks the first associated vehicle whose uppercased address is connected; the result
            // is null when none is.
            val vehicleId = preferences.getVehicleInfoList().firstOrNull { active.has(it.bluetoothAddress.uppercase()) }?.vehicleId
            preferences.setConnectedBluetoothStereoVehicleId(vehicleId)
            // Only a connected car is passed on to the trip; a disconnection is stored in
            // preferences but not reported to the trip.
            vehicleId?.let { tripManager.onVehicleConnected(it) }
        }
    }

    override fun onDriveStart(info: DriveStartInfo) {
        // The drive's start time is the detectors' drive id, and the same value stops them in
        // onDriveEnd.
        startEventDetection(info.startTimeMillis)
        sendToApp(intentOf(GallevoBroadcastReceiver.ACTION_DRIVE_START, info))
    }

    override fun onDriveResume(info: DriveResumeInfo) = sendToApp(intentOf(GallevoBroadcastReceiver.ACTION_DRIVE_RESUME, info))
    override fun onDriveEnd(info: EstimatedDriveInfo) {
        // Detection stops before the app hears of the end, so TripManager reads the detectors'
        // events after this returns.
        stopEventDetection(info.startTimeMillis)
        sendToApp(intentOf(GallevoBroadcastReceiver.ACTION_DRIVE_END, info))
    }

    override fun onDriveAnalyzed(info: AnalyzedDriveInfo) = sendToApp(intentOf(GallevoBroadcastReceiver.ACTION_DRIVE_ANALYZED, info))
    /**
     * Not part of DriveCallbacks; AccidentDetector calls it.
     */
    fun onAccident(info: AccidentInfo) = sendToApp(intentOf(GallevoBroadcastReceiver.ACTION_ACCIDENT, info))

    private fun intentOf(action: String, info: Serializable) =
        Intent(action).putExtra(GallevoBroadcastReceiver.EXTRA_INFO, info)

    /**
     * An explicit broadcast to the app's receiver class. When the app's manifest declares the
     * receiver, the system delivers it; otherwise (it can't be reached by the system) the SDK makes
     * the receiver and hands it the intent on the main thread, as the system would.
     */
    private fun sendToApp(intent: Intent) {
        // Without a registered receiver class, the event is dropped.
        val receiverClass = preferences.getAppIntentService() ?: return
        intent.setClass(context, receiverClass)
        // A non-empty query means the app's manifest declares the receiver, so the system can
        // deliver the explicit intent.
        if (context.packageManager.queryBroadcastReceivers(intent, 0).isNotEmpty()) {
            context.sendBroadcast(intent)
            return
        }
        mainHandler.post {
            try {
                // A new receiver is created for each event. Only reflection failures are caught
                // and logged.
                receiverClass.getDeclaredConstructor().newInstance().onReceive(context, intent)
            } catch (e: ReflectiveOperationException) {
                Logger.error("SdkDataProvider", "sendToApp", e, "Cannot make the app's receiver")
            }
        }
    }

    companion object {
        /**
         * Volatile so that getDataProvider, called on any thread without the lock, sees the latest
         * instance.
         */
        @Volatile
        private var instance: SdkDataProvider? = null

        /** The SDK while it is set up in this process, or null. */
        @JvmStatic
        fun getDataProvider(context: Context): SdkDataProvider? = instance

        @JvmStatic
        @Synchronized
        internal fun start(context: Context): SdkDataProvider {
            // A second start stops the previous instance first, so only one set of receivers and
            // listeners is registered.
            instance?.stop()
            // The instance is published before start runs, so code reached from start can find it
            // through getDataProvider.
            return SdkDataProvider(context).also { instance = it; it.start() }
        }

        /** Stops everything; must run on BackgroundExecutor. */
        @JvmStatic
        @Synchronized
        internal fun stop() {
            // Cleared after stopping, so getDataProvider returns null afterwards.
            instance?.stop()
            instance = null
        }
    }
}
