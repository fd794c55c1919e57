package com.gallevo.sdk.utilities

import android.content.Context
import com.gallevo.sdk.thrift.LogLevel
import java.io.File

/**
 * The SDK's log files by level: a level's entries go to its own files, which are kept within its
 * size and count limits (and the configuration's retention days) and uploaded by its level.
 */
enum class LogRetentionPolicy(private val logLevel: LogLevel, private val maxTotalSize: Long, private val maxFileCount: Int) {
    DEBUG(LogLevel.Debug, 4L shl 20, 40),
    INFO(LogLevel.Info, 2L shl 20, 20),
    WARNING(LogLevel.Warning, 1L shl 20, 10),
    ERROR(LogLevel.Error, 1L shl 20, 10);

    /** The log level's value, which the upload rules compare with the configured levels. */
    fun getLevel(): Int = logLevel.value

    /** This level's files being written now (current.txt). */
    fun getFiles(): List<File> = FileLocator.currentFiles(this)

    fun getMaxTotalSize(context: Context): Long = maxTotalSize

    fun getMaxFileCount(context: Context): Int = maxFileCount

    companion object {
        @JvmStatic
        fun of(level: LogLevel): LogRetentionPolicy = values().first { it.logLevel == level }
    }
}
