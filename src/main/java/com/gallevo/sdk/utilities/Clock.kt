package com.gallevo.sdk.utilities

import android.os.SystemClock

/**
 * The SDK's clock, in milliseconds since the epoch: the wall time when the SDK first looked, carried
 * on by the time since boot, so a change of the device's clock during a drive doesn't move it.
 */
object Clock {
    private val wallAtStart = System.currentTimeMillis()
    private val elapsedAtStart = SystemClock.elapsedRealtime()

    @JvmStatic
    fun now(): Long = wallAtStart + SystemClock.elapsedRealtime() - elapsedAtStart
}
