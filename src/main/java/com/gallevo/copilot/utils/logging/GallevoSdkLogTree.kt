/*
 * Mirrors Timber logs into the SDK's private logger, mapping each Android priority to the matching
 * level; tag and throwable are discarded, and assert folds into the error level.
 */
package com.gallevo.copilot.utils.logging

import android.util.Log
import com.gallevo.sdk.GallevoPrivateLogger
import timber.log.Timber

class GallevoSdkLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            Log.DEBUG -> GallevoPrivateLogger.d(message)
            Log.INFO -> GallevoPrivateLogger.i(message)
            Log.WARN -> GallevoPrivateLogger.w(message)
            Log.ERROR, Log.ASSERT -> GallevoPrivateLogger.e(message)
        }
    }
    /**
     * Verbose calls are filtered out here before log runs.
     */
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.DEBUG
    }
}
