// Stand-in for Firebase Analytics, which the app may not use here: what it is given goes to the
// Android log (tag FirebaseAnalytics) and nowhere else.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun setUserId(id: String?) {
        Log.d(TAG, "user id: $id")
    }

    fun setUserProperty(name: String, value: String?) {
        Log.d(TAG, "user property $name = $value")
    }

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "event $name ${params?.keySet()?.associateWith { params.get(it) } ?: ""}")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val single by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = single
    }
}
