@file:JvmName("CopilotNotificationProviderKt")

package com.gallevo.copilot.sdk

/**
 * The following constants are the various type of notifications that we can show to the user
 * for various scenarios. We always have to make sure that none of these have same value
 * since that will result in same notification being updated(if same notifications is shown twice).
 */
const val COPILOT_COLLISION_NOTIFICATION_ID = 1000

/**
 * These are Intent extra keys, not numeric notification ids.
 */
public const val TRIP_NOTIFICATION_ID = "trip_notification_id"
public const val CAME_VIA_TRIP_NOTIFICATION = "came_via_trip_notification"

const val DRIVE_END_NOTIFICATION_ID = 1006

const val GALLEVO_NOTIFICATION_CHANNEL_ID = "gallevo_notification_channel"

const val OPEN_FEEDBACK_DIALOG = "open_feedback_dialog"

const val COPILOT_COLLISION_NOTIFICATION_CHANNEL_ID =
    "copilot_collision_notification_channel"

/**
 * Numeric ids in use are 1000 and 1003–1006. A new id must avoid all of them.
 */
const val ARE_YOU_DRIVING_NOTIFICATION_ID = 1004
const val TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_ID = 1003
const val TURN_ON_BLUETOOTH_NOTIFICATION_ID = 1005
