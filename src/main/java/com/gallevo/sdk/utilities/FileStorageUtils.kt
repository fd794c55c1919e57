package com.gallevo.sdk.utilities

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** The SDK's small files of its own, under files/gallevo_sdk/. */
object FileStorageUtils {
    @JvmStatic
    fun getFilesDirectory(context: Context): File = File(context.filesDir, "gallevo_sdk").apply { mkdirs() }

    /** Makes the file, empty, unless it is there. */
    @JvmStatic
    fun prepareFile(context: Context, name: String) {
        File(getFilesDirectory(context), name).createNewFile()
    }

    /** Null when the file is missing, empty or not a JSON object. */
    @JvmStatic
    fun readJson(context: Context, name: String): JSONObject? = try {
        File(getFilesDirectory(context), name).readText().takeIf { it.isNotBlank() }?.let { JSONObject(it) }
    } catch (e: IOException) {
        null
    } catch (e: JSONException) {
        null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun writeFile(context: Context, name: String, bytes: ByteArray) = File(getFilesDirectory(context), name).writeBytes(bytes)
}
