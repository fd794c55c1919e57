/*
 * Checks each entry against one process-wide level, then sends it to the Android log and, as a
 * JSON line, to its level's log file. The public methods differ only in level and in whether the
 * message is a format string; log and debug both write at Debug, and warn forwards to warning.
 */
package com.gallevo.sdk.utilities

import android.util.Log
import com.gallevo.sdk.data.SdkLogEntry
import com.gallevo.sdk.thrift.LogLevel
import java.io.IOException

/**
 * The SDK's log: each entry names its class (tag) and method, at the level the configuration sets.
 * Entries go to the Android log and, while the SDK is set up, to its log files (FileLocator).
 */
object Logger {
    /**
     * Volatile, so a level set on one thread is seen by every thread that logs.
     */
    @Volatile
    private var logLevel: LogLevel = LogLevel.Info

    @JvmStatic
    fun getLogLevel(): LogLevel = logLevel

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmStatic
    fun debug(tag: String, method: String, message: String, vararg args: Any?) =
        write(LogLevel.Debug, tag, method, format(message, args), null)

    @JvmStatic
    fun log(tag: String, method: String, message: String, vararg args: Any?) =
        write(LogLevel.Debug, tag, method, format(message, args), null)

    @JvmStatic
    fun info(tag: String, method: String, message: String) = write(LogLevel.Info, tag, method, message, null)

    @JvmStatic
    fun warning(tag: String, method: String, message: String) = write(LogLevel.Warning, tag, method, message, null)

    @JvmStatic
    fun warn(tag: String, method: String, message: String) = warning(tag, method, message)

    @JvmStatic
    fun error(tag: String, method: String, message: String) = write(LogLevel.Error, tag, method, message, null)

    @JvmStatic
    fun e(tag: String, method: String, message: String, vararg args: Any?) =
        write(LogLevel.Error, tag, method, format(message, args), null)

    @JvmStatic
    fun error(tag: String, method: String, error: Throwable, message: String) =
        write(LogLevel.Error, tag, method, message, error)

    /**
     * Formats only when arguments are given, so a message with a literal % and no arguments is
     * written as it stands.
     */
    private fun format(message: String, args: Array<out Any?>): String =
        if (args.isEmpty()) message else String.format(message, *args)

    private fun write(level: LogLevel, tag: String, method: String, message: String, error: Throwable?) {
        // Entries below the set level go nowhere: with Info set, a debug call reaches neither the
        // Android log nor the files.
        if (level.value < logLevel.value) return
        val text = "$method: $message"
        when (level) {
            LogLevel.Debug -> Log.d(tag, text, error)
            LogLevel.Info -> Log.i(tag, text, error)
            LogLevel.Warning -> Log.w(tag, text, error)
            LogLevel.Error -> Log.e(tag, text, error)
        }
        // One time stamps the entry and goes to append, which also uses it for a new file's meta
        // line.
        val timestamp = Clock.now()
        val entry = SdkLogEntry.toJson(timestamp, level.name, tag, method,
            if (error == null) message else "$message: $error")
        // A failed file write is only reported to the Android log, so logging never passes an
        // IOException to its caller.
        try {
            FileLocator.append(LogRetentionPolicy.of(level), timestamp, entry)
        } catch (e: IOException) {
            Log.w("Logger", "write: cannot write the log file: $e")
        }
    }
}
