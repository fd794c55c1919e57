// Stand-in for Firebase Crashlytics, which the app may not use here: what it is given goes to the
// Android log (tag FirebaseCrashlytics) and nowhere else.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun setUserId(identifier: String) {
        Log.d(TAG, "user id: $identifier")
    }

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recorded exception", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val single by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = single
    }
}
