package com.gallevo.sdk.diagnostics

import android.os.Handler
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.utilities.Clock

/**
 * Wakes the machine when a state's timeout has passed with no data coming in: it hands the state a
 * motion tick stamped with the time, then keeps ticking every 15 s (or every timeout, if shorter)
 * until the machine leaves the state (which cancels it).
 */
class TimeoutHandler internal constructor(private val machine: DriveStateMachine, private val handler: Handler) {
    private var pending: Runnable? = null

    /** seconds from now; a later call replaces the earlier one. */
    fun setTimeout(seconds: Long) {
        cancel()
        val period = minOf(seconds, 15L).coerceAtLeast(1L) * 1000L
        val tick = object : Runnable {
            override fun run() {
                if (pending !== this) return
                machine.onMotion(Motion(Clock.now()))
                if (pending === this) handler.postDelayed(this, period)
            }
        }
        pending = tick
        // One second past the timeout, as the states compare whole seconds.
        handler.postDelayed(tick, seconds * 1000L + 1000L)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
