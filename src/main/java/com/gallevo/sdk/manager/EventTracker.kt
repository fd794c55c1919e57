package com.gallevo.sdk.manager

import android.content.Context
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI
import com.gallevo.sdk.diagnostics.BroadcastManager
import com.gallevo.sdk.diagnostics.DataFiles
import com.gallevo.sdk.diagnostics.DebugDataStore
import com.gallevo.sdk.utilities.Logger

/**
 * The detectors of the drive in progress: which ones run (tracked, with whether they are in
 * production), and those the native library runs. Detectors that run beside it (AccidentDetector)
 * take the drive's data points from its broadcast manager and keep their findings in its stores.
 */
class EventTracker internal constructor(
    internal val context: Context,
    internal val broadcastManager: BroadcastManager,
    internal val dataFiles: DataFiles,
    internal val dataStore: DebugDataStore
) {
    private val tracked = LinkedHashMap<String, Boolean>()
    private val native = LinkedHashSet<String>()

    /** The drive (its start time) the tracked detectors run for. */
    var driveId: Long = 0
        private set

    fun trackDetector(name: String, driveId: Long, prod: Boolean) {
        this.driveId = driveId
        tracked[name] = prod
    }

    /** Starts the native library's detector of that name, if it has one. */
    fun startDetector(name: String, prod: Boolean, extraData: String) {
        if (!cdetectorlibJNI.isSupportedEventDetector(name)) {
            Logger.debug("EventTracker", "startDetector", "No native detector $name; the SDK's own detectors run")
            return
        }
        native.add(name)
        Logger.info("EventTracker", "startDetector", "Native detector $name started (prod = $prod)")
    }

    fun startSpeedingDetector(name: String, extraData: String, prod: Boolean, speedLimits: ByteArray?) {
        startDetector(name, prod, extraData)
    }

    fun stop() {
        if (tracked.isNotEmpty()) Logger.info("EventTracker", "stop", "Detectors of drive $driveId: $tracked, native: $native")
        tracked.clear()
        native.clear()
    }
}
