/*
 * Watches the in-process GPS broadcasts during a drive for a sudden stop and reports it. Each fix
 * is compared with the previous one. A qualifying drop in speed becomes an Accident event in the
 * data files, a collision record in the debug store, and an AccidentInfo sent to the app through
 * SdkDataProvider. start and stop register and unregister on the tracker's broadcast manager. stop
 * also forgets the last fix, so the next drive does not compare against an old one.
 */
package com.gallevo.sdk.manager

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.gallevo.sdk.AccidentInfo
import com.gallevo.sdk.GallevoAccidentConfidence
import com.gallevo.sdk.LocationPoint
import com.gallevo.sdk.data.CollisionInfo
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.data.GPS
import com.gallevo.sdk.diagnostics.BaseBroadcastReceiver
import com.gallevo.sdk.diagnostics.BroadcastManager
import com.gallevo.sdk.diagnostics.SdkDataProvider
import com.gallevo.sdk.thrift.EventType
import com.gallevo.sdk.utilities.CollisionEventUtils
import com.gallevo.sdk.utilities.Logger
import org.json.JSONObject
import java.util.UUID

/**
 * Looks for collisions during a drive: between fixes at most 2 s apart, the car went from 5 m/s or
 * more to a stop (2 m/s or less) at 2 g or more. The native library's record of it (when valid) is
 * kept for upload as a CollisionInfo, and the app hears onAccident with the place and a confidence
 * from the g-force (3 g: medium, 4 g: high).
 */
class AccidentDetector(private val context: Context, private val eventTracker: EventTracker) : BaseBroadcastReceiver() {
    /**
     * The last fix with a speed, used as the before point.
     */
    private var last: GPS? = null

    fun start() {
        register(eventTracker.broadcastManager, IntentFilter("com.gallevo.sdk.GPS"))
    }

    fun stop() {
        unregister(eventTracker.broadcastManager)
        last = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        val gps: GPS = intent.getParcelableExtra(BroadcastManager.DATA_POINT_EXTRA_KEY) ?: return
        // A negative speed means no speed; such a fix is skipped and does not replace the last
        // one.
        if (gps.rawSpeed < 0) return
        val previous = last
        last = gps
        // The first fix is only stored.
        val seconds = previous?.let { (gps.timestamp - it.timestamp) / 1000.0 } ?: return
        // For example, 15 m/s then 1 m/s, 1 s apart, passes. Gaps of 0.0005 s or 2.5 s, a previous
        // speed below 5, or an end speed above 2 are rejected.
        if (seconds !in 0.001..2.0 || previous.rawSpeed < 5.0 || gps.rawSpeed > 2.0) return
        // For that example, (15 − 1) / 1 = 14 m/s², which is about 1.43 g after division by 9.81.
        val deceleration = (previous.rawSpeed - gps.rawSpeed) / seconds
        if (deceleration / 9.81 < CollisionEventUtils.COLLISION_G_FORCE) return
        // The event spans from the previous fix to the current one.
        val event = Event.at(EventType.Accident, eventTracker.driveId, true, previous).apply {
            endAt(gps)
            values["speed"] = previous.rawSpeed; values["decelerationRate"] = deceleration
            values["gForce"] = deceleration / 9.81; values["heading"] = previous.heading
            values["brakeDistance"] = previous.distanceTo(gps)
        }
        // The event is stored even when no collision record follows.
        eventTracker.dataFiles.addEvent(event)
        // If the native library yields no collision, nothing is kept for upload and the app is not
        // told.
        val collision = CollisionInfo.createCollisionInfoForEvent(event) ?: return
        val accidentId = UUID.randomUUID().toString()
        eventTracker.dataStore.add("collision", accidentId, JSONObject(collision.asMapForUpload() as Map<*, *>).toString(), gps.timestamp)
        // When the SDK is not set up, the collision is stored but not reported.
        val provider = SdkDataProvider.getDataProvider(this.context) ?: return
        val info = AccidentInfo().apply {
            this.accidentId = accidentId
            // Empty strings stand in for a missing drive or session.
            driveId = provider.currentDriveId() ?: ""
            sessionId = provider.preferences.getSessionId() ?: ""
            timestampMillis = gps.timestamp
            location = LocationPoint(gps.latitude, gps.longitude)
            // For example, 3.5 g gives MEDIUM, 4.2 g gives HIGH, and anything below 3 g gives LOW.
            confidence = when {
                collision.gForce >= 4.0 -> GallevoAccidentConfidence.HIGH
                collision.gForce >= 3.0 -> GallevoAccidentConfidence.MEDIUM
                else -> GallevoAccidentConfidence.LOW
            }
        }
        Logger.info("AccidentDetector", "onReceive", "Collision at ${collision.gForce} g in drive ${info.driveId}")
        provider.onAccident(info)
    }
}
