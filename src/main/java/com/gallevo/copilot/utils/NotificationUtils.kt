/*
 * Issue IDs are ordinal + 100, so they start at 100 and never equal the fixed IDs 1 and 2.
 */
package com.gallevo.copilot.utils

import com.gallevo.sdk.GallevoIssueType

object NotificationUtils{
    const val DRIVE_NOTIFICATION_ID = 1
    const val DEBUG_UPLOAD_NOTIFICATION_ID = 2
}

fun GallevoIssueType.getNotificationId() : Int {
    return ordinal + 100 // Avoid ID conflicts
}
