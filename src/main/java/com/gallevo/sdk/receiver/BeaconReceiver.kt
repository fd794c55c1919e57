package com.gallevo.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receives the results of the SDK's beacon scans, which are given a PendingIntent to it. */
class BeaconReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
