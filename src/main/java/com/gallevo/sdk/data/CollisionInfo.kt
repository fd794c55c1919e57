/*
 * Turns an accident or collision event into an uploadable collision record. The record is built
 * only when the converted collision event is valid, and otherwise null is returned.
 */
package com.gallevo.sdk.data

import com.gallevo.sdk.thrift.EventType
import com.gallevo.sdk.utilities.CollisionEventUtils
import kotlin.jvm.JvmStatic

class CollisionInfo(val accidentEvent: Event,
                    val currentSpeed: Double,
                    val gForce: Double,
                    val heading: Double,
                    val decelerationRate: Double,
                    val brakeDistance: Double,
                    val airbagDeployed: Boolean) : UploadableRecord() {
    /**
     * Starts from the base upload map and nests the event's own upload map, then drops the
     * top-level timestamp entry.
     */
    override fun asMapForUpload(): MutableMap<String, Any> {
        val map = super.asMapForUpload()
        map["accidentEvent"] = accidentEvent.asMapForUpload()
        map.remove("timestamp")
        return map
    }

    /**
     * For example, an event of 40 bytes gives 40 + 8 × 5 + 1 = 81.
     */
    override fun uploadSizeBytes(): Int {
        // Five double fields plus one boolean byte.
        return accidentEvent.uploadSizeBytes() + java.lang.Long.BYTES * 5 + 1
    }

    companion object {
        @JvmStatic
        fun createCollisionInfoForEvent(event: Event): CollisionInfo? {
            // Either an Accident type or a match from the collision check is enough to attempt
            // conversion.
            return if (event.eventType == EventType.Accident ||
                CollisionEventUtils.isCollisionEvent(
                    event
                )
            ) {
                val collisionEvent = CollisionEventUtils.toCCollisionEvent(event)
                // An invalid converted event yields null, so no record is made from it.
                if (collisionEvent.isValid()) {
                    CollisionInfo(event, collisionEvent.getCurrentSpeed(),
                            collisionEvent.getGForce(), collisionEvent.getHeading(), collisionEvent.getDecelerationRate(),
                            collisionEvent.getBrakeDistance(), collisionEvent.isAirbagDeployed())
                } else {
                    null
                }
            } else null

        }
    }
}
