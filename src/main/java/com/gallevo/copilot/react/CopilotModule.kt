/*
 * Exposes native methods to React Native JavaScript that prepare demo collision screens. Each
 * location-based method fetches the last known location, reverse-geocodes it on an IO coroutine
 * when one exists, and builds an intent carrying the address text and country code. The setup
 * intent is started at once. The detected intent is only stored in the shared companion field,
 * which triggerDemoCollisionNotificationWithDelay later consumes to post a notification, so the
 * store must happen before that call.
 */
package com.gallevo.copilot.react

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.CollisionAddress
import com.gallevo.copilot.sdk.COPILOT_COLLISION_NOTIFICATION_ID
import com.gallevo.copilot.sdk.CopilotNotificationProvider
import com.gallevo.copilot.ui.collision.react.CollisionDetectedActivity
import com.gallevo.copilot.ui.collision.react.CollisionSetupActivity
import com.gallevo.copilot.utils.LocationUtils
import com.gallevo.sdk.LocationPoint

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CopilotModule(context: ReactApplicationContext): ReactContextBaseJavaModule(context) {

    companion object {
        /**
         * Shared by every module instance and holds at most one pending collision intent; it is
         * set by startCollisionDetectedActivity and cleared once a notification is scheduled for
         * it.
         */
        var notificationIntent: Intent? = null
        /**
         * Does nothing when no intent is pending, so calling it before the location callback of
         * triggerCollisionNotification has stored one posts no notification.
         */
        fun triggerDemoCollisionNotificationWithDelay(context: Context) {
            notificationIntent?.let { intent ->
                // Schedule the collision notification with 3 sec of delay
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    // This will run after 3 seconds delay
                    override fun run() {
                        // Each call creates a new Timer, so cancelling it inside run lets that
                        // one-shot timer's thread end after this task.
                        timer.cancel()
                        CopilotNotificationProvider.showCollisionNotification(
                            context = context,
                            notificationId = COPILOT_COLLISION_NOTIFICATION_ID,
                            title = R.string.collision_detected_title,
                            text = R.string.collision_detected_text,
                            intent = intent
                        )
                    }
                }, 3000)
                // Cleared right after scheduling rather than after posting, so a second call
                // within the delay finds null and posts no duplicate; the scheduled task keeps its
                // own reference to the intent.
                notificationIntent = null
            }
        }
    }

    override fun getName(): String {
        // JavaScript looks the module up by this string.
        return "CopilotModule"
    }

    @ReactMethod
    fun triggerCollisionNotification() {
        // Without a location the intent is still built, with a null address; otherwise geocoding
        // runs on Dispatchers.IO and the intent is built back on Main.
        LocationUtils.getLastKnownLocation(reactApplicationContext) { location ->
            if (location == null) {
                startCollisionDetectedActivity(
                    CollisionAddress(
                        address = null
                    )
                )
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    val collisionAddress = getReverseGeoCodedCollisionAddress(location)
                    withContext(Dispatchers.Main) {
                        startCollisionDetectedActivity(collisionAddress)
                    }
                }
            }
        }
    }

    @ReactMethod
    fun restartApp() {
        // Same location flow as triggerCollisionNotification, but it ends by launching the setup
        // screen directly instead of storing an intent.
        LocationUtils.getLastKnownLocation(reactApplicationContext) { location ->
            if (location == null) {
                startCollisionSetupActivity(
                    CollisionAddress(
                        address = null
                    )
                )
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    val collisionAddress = getReverseGeoCodedCollisionAddress(location)
                    withContext(Dispatchers.Main) {
                        startCollisionSetupActivity(collisionAddress)
                    }
                }
            }
        }
    }

    /**
     * Only builds the intent and stores it in notificationIntent; no activity is started here.
     */
    private fun startCollisionDetectedActivity(collisionAddress: CollisionAddress) {
        val collisionActivity = Intent(
            reactApplicationContext,
            CollisionDetectedActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("isDemo", true)
            putExtra("location", collisionAddress.addressWithLocationLink)
            putExtra("isoCountryCode", collisionAddress.countryCode)
        }
        // use this intent to trigger the collision activity with notification
        notificationIntent = collisionActivity
    }

    private fun startCollisionSetupActivity(collisionAddress: CollisionAddress) {
        val setupActivity = Intent(
            reactApplicationContext,
            CollisionSetupActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("isDemo", true)
            putExtra("location", collisionAddress.addressWithLocationLink)
            putExtra("isoCountryCode", collisionAddress.countryCode)
        }
        ContextCompat.startActivity(reactApplicationContext, setupActivity, null)
    }

    /**
     * Combines the geocoded street address with a map link. For example, an address of "1 Main St"
     * gives "1 Main St <link>", and a null address gives the link alone, so
     * addressWithLocationLink is always set.
     */
    private fun getReverseGeoCodedCollisionAddress(it: LocationPoint): CollisionAddress {
        val pointShortAddress = LocationUtils.getPointShortAddress(
            reactApplicationContext,
            it.latitude,
            it.longitude
        )

        val locationMapLink = LocationUtils.toGoogleMapLink(it.latitude, it.longitude)
        pointShortAddress.apply {
            addressWithLocationLink = address?.let {
                    streetAddress -> "$streetAddress $locationMapLink"
            } ?: locationMapLink
        }
        return pointShortAddress
    }

    @ReactMethod
    fun exitApp() {
        // With no current activity, nothing is finished.
        reactApplicationContext.currentActivity?.finish()
    }
}
