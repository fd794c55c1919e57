/*
 * Holds a one-day repeat interval in milliseconds, 86,400,000.
 */
package com.gallevo.copilot.utils

import java.util.concurrent.TimeUnit

object CopilotWorkerUtil {
    val INTERVAL_DURATION_MILLIS = TimeUnit.DAYS.toMillis(1)
}
