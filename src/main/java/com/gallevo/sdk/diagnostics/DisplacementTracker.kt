package com.gallevo.sdk.diagnostics

import com.gallevo.sdk.data.GPS

/**
 * Follows the fixes since a time, keeping only the last few minutes of them, and tells how far the
 * phone got from the first fix kept. A drive shows as displacement that builds up within that window.
 */
class DisplacementTracker(private val since: Long) {
    private val points = ArrayList<GPS>()

    fun addGps(gps: GPS) {
        if (gps.timestamp < since) return
        points.add(gps)
        while (points.size > 1 && gps.timestamp - points[0].timestamp > WINDOW_MILLIS) points.removeAt(0)
    }

    /** Metres from the first fix kept to the farthest one after it. */
    fun getDisplacement(): Double {
        val first = points.firstOrNull() ?: return 0.0
        return points.maxOf { first.distanceTo(it) }
    }

    /** When the fixes kept begin, or the tracker's start while it has none. */
    fun getStartTimestamp(): Long = points.firstOrNull()?.timestamp ?: since

    fun getTrackedPoints(): List<GPS> = ArrayList(points)

    companion object {
        private const val WINDOW_MILLIS = 3 * 60 * 1000L
    }
}
