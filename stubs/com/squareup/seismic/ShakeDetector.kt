// Stand-in for Square's Seismic ShakeDetector, which can't be had here: listens to the
// accelerometer through SensorManager and reports a shake to its Listener.
package com.squareup.seismic

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * A shake is a quarter second or more of readings, within the last half second, at least three
 * quarters of which exceed 13 m/s² (about 1.3 g; a device at rest reads 1 g, so only deliberate
 * motion gets past it). After a shake the window starts empty again.
 */
class ShakeDetector(private val listener: Listener) {
    fun interface Listener {
        fun hearShake()
    }

    private val window = ArrayDeque<Pair<Long, Boolean>>()

    /** Starts listening; false when the device has no accelerometer. */
    fun start(sensorManager: SensorManager): Boolean {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        return sensorManager.registerListener(readings, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    private val readings = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) = add(event)
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
    }

    private fun add(event: SensorEvent) {
        val (x, y, z) = event.values
        val strong = sqrt(x * x + y * y + z * z) > THRESHOLD
        val now = event.timestamp
        window.addLast(now to strong)
        while (window.isNotEmpty() && now - window.first().first > WINDOW_NS) window.removeFirst()
        val span = now - window.first().first
        if (span >= MIN_SPAN_NS && window.size >= 4 && window.count { it.second } * 4 >= window.size * 3) {
            window.clear()
            listener.hearShake()
        }
    }

    private companion object {
        const val THRESHOLD = 13f
        const val WINDOW_NS = 500_000_000L
        const val MIN_SPAN_NS = 250_000_000L
    }
}
