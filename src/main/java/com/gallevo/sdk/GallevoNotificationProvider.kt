package com.gallevo.sdk

import android.app.Notification
import android.content.Context

/** A notification the SDK shows, under its id, while detection is in a state. */
class GallevoNotificationContainer(val id: Int, val notification: Notification)

/**
 * The app's notifications for the SDK's work: waiting for a drive, maybe in a drive, in a drive.
 * The SDK makes one with the class's no-argument constructor.
 */
interface GallevoNotificationProvider {
    fun getWaitingForDriveNotificationContainer(context: Context): GallevoNotificationContainer
    fun getMaybeInDriveNotificationContainer(context: Context): GallevoNotificationContainer
    fun getInDriveNotificationContainer(context: Context): GallevoNotificationContainer
}
