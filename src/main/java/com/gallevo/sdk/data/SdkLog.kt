package com.gallevo.sdk.data

import android.content.Context
import android.os.Build
import com.gallevo.sdk.Gallevo
import org.json.JSONException
import org.json.JSONObject

/** One line of the SDK's log files: {"timestamp", "level", "tag", "method", "message"}. */
class SdkLogEntry private constructor(private val timestamp: Long) {
    fun getTimestamp(): Long = timestamp

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: String): SdkLogEntry = SdkLogEntry(JSONObject(json).getLong("timestamp"))

        @JvmStatic
        fun toJson(timestamp: Long, level: String, tag: String, method: String, message: String): String =
            JSONObject().put("timestamp", timestamp).put("level", level).put("tag", tag).put("method", method)
                .put("message", message).toString()
    }
}

/**
 * The first line of a log file: who wrote it ({"driverId", "createdAt"}); complete adds the app,
 * device and SDK it came from.
 */
class SdkLogMeta private constructor(private val json: JSONObject) {

    /** The key an uploaded file goes under: the meta data with the driver, level and time span. */
    fun buildUploadKey(driverId: String?, level: Int, firstTimestamp: Long, lastTimestamp: Long): JSONObject =
        JSONObject(json.toString()).put("driverId", driverId ?: JSONObject.NULL).put("level", level)
            .put("firstTimestamp", firstTimestamp).put("lastTimestamp", lastTimestamp)

    companion object {
        @JvmStatic
        fun create(driverId: String?, createdAt: Long): String =
            JSONObject().put("driverId", driverId ?: JSONObject.NULL).put("createdAt", createdAt).toString()

        /** Null when the line is not a log file's meta data. */
        @JvmStatic
        fun fromJson(json: String): SdkLogMeta? = try {
            JSONObject(json).takeIf { it.has("createdAt") }?.let { SdkLogMeta(it) }
        } catch (e: JSONException) {
            null
        }

        @JvmStatic
        fun complete(context: Context, meta: SdkLogMeta): SdkLogMeta = SdkLogMeta(JSONObject(meta.json.toString())
            .put("app", context.packageName).put("sdkVersion", Gallevo.getBuildVersion())
            .put("device", Build.MANUFACTURER + " " + Build.MODEL).put("osVersion", Build.VERSION.SDK_INT))
    }
}
