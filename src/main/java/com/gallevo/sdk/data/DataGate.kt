package com.gallevo.sdk.data

import android.content.Context
import com.gallevo.sdk.diagnostics.GallevoSharedPreferences
import com.gallevo.sdk.thrift.EventType

/** Which kinds of event the SDK's configuration lets it look for. */
class DataGate private constructor(private val context: Context) {

    /** The configuration has an enabled detector for the event type. */
    fun isEventEnabled(eventType: EventType): Boolean {
        val detectors = GallevoSharedPreferences.getInstance(context).getSdkConfig()?.features?.detectorConfig?.detectors
        return detectors.orEmpty().any { it.eventType == eventType && it.enabled == true }
    }

    companion object {
        @Volatile
        private var instance: DataGate? = null

        @JvmStatic
        fun getInstance(context: Context): DataGate =
            instance ?: synchronized(this) { instance ?: DataGate(context.applicationContext).also { instance = it } }
    }
}
