package com.gallevo.sdk.diagnostics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's in-process broadcasts (its data points: com.gallevo.sdk.GPS, Motion, HighFreqGps,
 * PhoneTap): each goes at once, on the sender's thread, to the receivers whose filter matches it.
 */
class BroadcastManager(private val context: Context) {
    private val receivers = CopyOnWriteArrayList<Pair<BroadcastReceiver, IntentFilter>>()

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) {
        receivers.add(receiver to filter)
    }

    fun unregisterReceiver(receiver: BroadcastReceiver) {
        receivers.removeAll { it.first === receiver }
    }

    fun sendBroadcast(intent: Intent) {
        for ((receiver, filter) in receivers) {
            if (filter.hasAction(intent.action)) receiver.onReceive(context, intent)
        }
    }

    companion object {
        const val DATA_POINT_EXTRA_KEY = "DATA_POINT_EXTRA_KEY"
    }
}

/** A receiver of the SDK's in-process broadcasts. */
abstract class BaseBroadcastReceiver : BroadcastReceiver() {
    fun register(manager: BroadcastManager, filter: IntentFilter) = manager.registerReceiver(this, filter)

    fun unregister(manager: BroadcastManager) = manager.unregisterReceiver(this)
}
