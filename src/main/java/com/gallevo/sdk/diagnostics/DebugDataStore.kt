package com.gallevo.sdk.diagnostics

/**
 * Debug data waiting for upload (a drive's feedback, a collision's record, …), kept in DataFiles:
 * each entry has a type, which the configuration's debug data ids pick for upload, a key and a value.
 */
class DebugDataStore internal constructor(private val dataFiles: DataFiles) {
    class Entry(private val type: String, private val key: String, private val value: String, private val timestamp: Long) {
        fun getType() = type
        fun getKey() = key
        fun getValue() = value
        fun getTimestamp() = timestamp
    }

    fun add(type: String, key: String, value: String, timestamp: Long) = dataFiles.addDebugData(Entry(type, key, value, timestamp))

    fun getEntries(): List<Entry> = dataFiles.getDebugData()

    /** The entries up to the timestamp went up: they are dropped. */
    fun setUploadedUpTo(timestamp: Long) = dataFiles.deleteDebugData(timestamp)
}

/** Whether uploads may go now: the upload policy applies on Wi-Fi, the alternate policy on other networks. */
object UploadConditions {
    @JvmStatic
    fun isSatisfied(policyAllows: Boolean, alternatePolicyAllows: Boolean, state: DeviceStateSnapshot): Boolean =
        state.hasNetwork && if (state.wifiConnected) policyAllows else alternatePolicyAllows
}

object DatabaseFileLocator {
    /** The directory of the SDK's database (the same for every driver: it is cleared at teardown). */
    @JvmStatic
    fun getDatabaseDirectory(context: android.content.Context, driverId: String?): java.io.File =
        context.getDatabasePath(DataFiles.DATABASE_NAME).parentFile!!
}
