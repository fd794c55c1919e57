/*
 * Routes Timber logs to Crashlytics: errors record only their throwable, while other priorities
 * from debug up append the message to the crash log.
 */
package com.gallevo.copilot.utils.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        FirebaseCrashlytics.getInstance().run {
            if (priority == Log.ERROR) {
                // An error logged without a throwable records nothing, and its message is dropped.
                t?.let { recordException(it) }
            } else {
                // Inside run, this call resolves to the Crashlytics instance's log, not this
                // tree's.
                log(message)
            }
        }
    }
    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return priority >= Log.DEBUG
    }
}
