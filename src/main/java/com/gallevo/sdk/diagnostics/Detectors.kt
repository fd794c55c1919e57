package com.gallevo.sdk.diagnostics

import android.content.Context
import com.gallevo.sdk.data.DataGate
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.data.Motion
import com.gallevo.sdk.data.PhoneScreenTap
import com.gallevo.sdk.thrift.EventType
import org.json.JSONObject
import kotlin.math.acos
import kotlin.math.sqrt

/** Standard gravity, m/s². */
internal const val G = 9.81

/**
 * The SDK's own event detectors share this: the last fix, and the event in progress, which is
 * reported when it ends or detection stops (onTimeout).
 */
abstract class SdkEventDetector internal constructor(callback: DataFiles, driveId: Long, prod: Boolean) :
    BaseDriveState(callback, driveId, prod) {
    protected var lastGps: GPS? = null
    protected var current: Event? = null

    override fun onGps(gps: GPS) {
        if (gps.rawSpeed < 0) return
        onFix(lastGps, gps)
        lastGps = gps
    }

    protected open fun onFix(previous: GPS?, gps: GPS) {}

    override fun onMotion(motion: Motion) {}

    override fun onTimeout(now: Long) = report()

    protected fun start(type: EventType, at: GPS): Event = Event.at(type, createdAt, flag, at).also { current = it }

    protected fun report() {
        current?.let { onEvent(it) }
        current = null
    }
}

/**
 * A hard brake: between fixes at most 5 s apart, the speed fell by 3.5 m/s² (0.36 g) or more. Braking
 * over several fixes is one event, from the fix braking began at to the one it ended at.
 */
class HardBrakeDetector(callback: DataFiles, driveId: Long, prod: Boolean) : SdkEventDetector(callback, driveId, prod) {
    override fun onFix(previous: GPS?, gps: GPS) {
        val seconds = previous?.let { (gps.timestamp - it.timestamp) / 1000.0 } ?: return
        val deceleration = if (seconds in 0.001..5.0) (previous.rawSpeed - gps.rawSpeed) / seconds else 0.0
        if (deceleration < HARD_BRAKE) return report()
        val event = current ?: start(EventType.HardBrake, previous).apply { values["speed"] = previous.rawSpeed }
        event.endAt(gps)
        if (deceleration > event.value("decelerationRate")) {
            event.values["decelerationRate"] = deceleration
            event.values["gForce"] = deceleration / G
        }
        event.values["heading"] = gps.heading
        event.values["brakeDistance"] = event.value("brakeDistance") + previous.distanceTo(gps)
    }

    companion object {
        const val HARD_BRAKE = 3.5

        @JvmStatic
        fun isEnabled(dataGate: DataGate): Boolean = dataGate.isEventEnabled(EventType.HardBrake)
    }
}

/** Speeding: fixes above the speed limit (33.3 m/s, 120 km/h), from the first of them to the last. */
class SpeedingDetector(callback: DataFiles, driveId: Long, prod: Boolean) : SdkEventDetector(callback, driveId, prod) {
    override fun onFix(previous: GPS?, gps: GPS) {
        if (gps.rawSpeed <= SPEED_LIMIT) return report()
        val event = current ?: start(EventType.OverSpeeding, gps).apply { values["speedLimit"] = SPEED_LIMIT }
        event.endAt(gps)
        event.values["maxSpeed"] = maxOf(event.value("maxSpeed"), gps.rawSpeed)
    }

    companion object {
        const val SPEED_LIMIT = 33.3

        @JvmStatic
        fun isEnabled(dataGate: DataGate): Boolean = dataGate.isEventEnabled(EventType.OverSpeeding)
    }
}

/**
 * Phone handling: while the car moves, the direction of the acceleration the phone feels turns by
 * more than 35° from one reading to the next, as it does when the phone is picked up (a phone in a
 * mount or a pocket keeps it). Turns less than 10 s apart are one event.
 */
class PhoneUseDetector(driveId: Long, callback: DataFiles, prod: Boolean) : SdkEventDetector(callback, driveId, prod) {
    private var lastMotion: Motion? = null

    override fun onMotion(motion: Motion) {
        val previous = lastMotion
        lastMotion = motion
        val gps = lastGps ?: return
        val event = current
        if (event != null && motion.timestamp - event.timestampEnd > 10_000L) report()
        if (previous == null || gps.rawSpeed < 2.0 || angle(previous, motion) < 35.0) return
        (current ?: start(EventType.PhoneUse, gps)).apply { endAt(gps); timestampEnd = motion.timestamp }
    }

    private fun angle(a: Motion, b: Motion): Double {
        val lengths = sqrt((a.x * a.x + a.y * a.y + a.z * a.z).toDouble()) * sqrt((b.x * b.x + b.y * b.y + b.z * b.z).toDouble())
        if (lengths == 0.0) return 0.0
        return Math.toDegrees(acos(((a.x * b.x + a.y * b.y + a.z * b.z) / lengths).coerceIn(-1.0, 1.0)))
    }

    companion object {
        @JvmStatic
        fun isEnabled(dataGate: DataGate): Boolean = dataGate.isEventEnabled(EventType.PhoneUse)
    }
}

/** Screen interaction: the screen was used while the car moved; uses less than 10 s apart are one event. */
class PhoneTapDetector(callback: DataFiles, driveId: Long, prod: Boolean) : SdkEventDetector(callback, driveId, prod) {
    override fun onPhoneTap(phoneScreenTap: PhoneScreenTap?) {
        val tap = phoneScreenTap ?: return
        val gps = lastGps?.takeIf { it.rawSpeed >= 2.0 } ?: return
        current?.let { if (tap.timestamp - it.timestampEnd > 10_000L) report() }
        (current ?: start(EventType.PhoneTap, gps)).apply { endAt(gps); timestampEnd = tap.timestamp }
    }

    companion object {
        @JvmStatic
        fun isEnabled(context: Context): Boolean = DataGate.getInstance(context).isEventEnabled(EventType.PhoneTap)
    }
}

/**
 * A rolling stop at a stop sign: the car slowed from over 8 m/s to under 5 m/s and sped up past 8 m/s
 * again without stopping (below 1 m/s). Each is also kept as debug data under the driver's id.
 */
class StopSignViolationDetector(context: Context, private val driverId: String?, private val dataStore: DebugDataStore,
                                callback: DataFiles, driveId: Long, prod: Boolean) : SdkEventDetector(callback, driveId, prod) {
    private var slowedAt: GPS? = null
    private var stopped = false
    private var wasFast = false

    override fun onFix(previous: GPS?, gps: GPS) {
        val slowed = slowedAt
        when {
            slowed == null -> if (gps.rawSpeed > 8.0) wasFast = true
                else if (gps.rawSpeed < 5.0 && wasFast) { slowedAt = gps; stopped = false; wasFast = false }
            gps.rawSpeed < 1.0 -> stopped = true
            gps.rawSpeed > 8.0 -> {
                slowedAt = null
                wasFast = true
                if (stopped) return
                start(EventType.StopSignViolation, slowed).endAt(gps)
                dataStore.add("stop_sign_violation", driverId ?: "",
                    JSONObject().put("latitude", slowed.latitude).put("longitude", slowed.longitude).toString(), slowed.timestamp)
                report()
            }
        }
    }
}
