package com.gallevo.sdk.utilities

import android.content.Context
import com.gallevo.sdk.cdetectorlib.CollisionEvent
import com.gallevo.sdk.cdetectorlib.DetectorInfo
import com.gallevo.sdk.data.DataGate
import com.gallevo.sdk.data.Event
import com.gallevo.sdk.thrift.EventType

object CollisionEventUtils {
    /** The detectors the SDK runs itself (not in the native library). */
    @JvmField
    val collisionDetectors = arrayOf("sdk_phoneuse_v1", "sdk_phone_tap_v1", "sdk_hard_brake_v1", "sdk_speeding_v1",
        "sdk_stop_sign_v1", "sdk_collision_v1")

    /** A deceleration of 2 g or more is collision-like. */
    const val COLLISION_G_FORCE = 2.0

    /** The native library's name for the event type's detectors. */
    @JvmStatic
    fun getDetectorInfo(eventType: EventType): DetectorInfo? = DetectorInfo(eventType.name)

    @JvmStatic
    fun isEventEnabled(eventType: EventType, dataGate: DataGate, context: Context): Boolean = dataGate.isEventEnabled(eventType)

    @JvmStatic
    fun isCollisionEnabled(context: Context): Boolean =
        isEventEnabled(EventType.Accident, DataGate.getInstance(context), context)

    /** Any event whose measured deceleration was collision-like. */
    @JvmStatic
    fun isCollisionEvent(event: Event): Boolean = event.value("gForce") >= COLLISION_G_FORCE

    /** The event as the native library describes a collision. */
    @JvmStatic
    fun toCCollisionEvent(event: Event): CollisionEvent = CollisionEvent(event.value("speed"), event.value("gForce"),
        event.value("heading"), event.value("decelerationRate"), event.value("brakeDistance"), false)
}
