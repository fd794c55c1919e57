package com.gallevo.sdk.utilities

import android.content.Context
import com.gallevo.sdk.data.SdkLogEntry
import com.gallevo.sdk.data.SdkLogMeta
import java.io.File
import java.util.zip.GZIPOutputStream

/**
 * Where the SDK's log files are: files/gallevo_logs/<driver id>/<level>/. Each level writes to
 * current.txt (a meta data line, then an entry a line); flushing turns it into a gzip file named by
 * its first entry's time, "<ms>.txt".
 */
class FileLocator {

    fun flushLogFiles(level: LogRetentionPolicy) = synchronized(FileLocator) {
        level.getFiles().forEach { rotate(it) }
    }

    companion object {
        private const val ROOT = "gallevo_logs"
        private const val NO_DRIVER = "no_driver"
        private const val CURRENT = "current.txt"
        private const val MAX_CURRENT_SIZE = 64L * 1024

        @Volatile
        private var context: Context? = null
        @Volatile
        private var driverId: String? = null

        /** The SDK's log is written to files for the driver from now on; a null context stops it. */
        @JvmStatic
        fun setUp(context: Context?, driverId: String?) = synchronized(this) {
            this.context = context?.applicationContext
            this.driverId = driverId
        }

        @JvmStatic
        fun getDriverLogDirectory(context: Context, driverId: String?): File =
            File(File(context.filesDir, ROOT), driverId ?: NO_DRIVER)

        @JvmStatic
        fun getLevelLogDirectory(context: Context, driverId: String?, level: LogRetentionPolicy): File =
            File(getDriverLogDirectory(context, driverId), level.name.lowercase())

        @JvmStatic
        fun getDirectory(context: Context, subdir: String?, level: LogRetentionPolicy): File =
            getLevelLogDirectory(context, subdir, level)

        @JvmStatic
        fun prepareLevelLogDirectory(context: Context, driverId: String?, level: LogRetentionPolicy) {
            getLevelLogDirectory(context, driverId, level).mkdirs()
        }

        /** The file being written at the SDK's usual level (Info). */
        @JvmStatic
        fun getCurrentLogFile(context: Context, subdir: String?): File =
            File(getLevelLogDirectory(context, subdir, LogRetentionPolicy.INFO), CURRENT)

        internal fun currentFiles(level: LogRetentionPolicy): List<File> {
            val context = context ?: return emptyList()
            return listOf(File(getLevelLogDirectory(context, driverId, level), CURRENT)).filter { it.length() > 0 }
        }

        /** Adds an entry to its level's current file, which is flushed when it grows past 64 KB. */
        internal fun append(level: LogRetentionPolicy, timestamp: Long, entry: String) = synchronized(this) {
            val context = context ?: return
            val dir = getLevelLogDirectory(context, driverId, level)
            if (!dir.isDirectory && !dir.mkdirs()) return
            val file = File(dir, CURRENT)
            if (!file.exists()) file.writeText(SdkLogMeta.create(driverId, timestamp) + "\n")
            file.appendText(entry + "\n")
            if (file.length() > MAX_CURRENT_SIZE) rotate(file)
        }

        private fun rotate(file: File) {
            val lines = file.readLines()
            val first = lines.drop(1).firstNotNullOfOrNull { runCatching { SdkLogEntry.fromJson(it).getTimestamp() }.getOrNull() }
            if (first == null) return
            var name = first
            while (File(file.parentFile, "$name.txt").exists() || File(file.parentFile, "uploaded_$name.txt").exists()) name++
            GZIPOutputStream(File(file.parentFile, "$name.txt").outputStream()).use { it.write(file.readBytes()) }
            file.delete()
        }
    }
}
