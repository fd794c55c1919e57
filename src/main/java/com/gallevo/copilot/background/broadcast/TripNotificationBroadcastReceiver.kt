/*
 * Handles taps on the two action buttons of a trip notification. The intent carries the trip
 * parcelable, the notification id, the action and the tapped button's label. The label decides
 * what happens next: either TripMapActivity opens with its feedback flags, or a
 * TripNotificationWorker is enqueued with the trip's start time, trip type and drive id. Once a
 * trip is present, the notification is cancelled whatever the action.
 */
package com.gallevo.copilot.background.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.gallevo.copilot.R
import com.gallevo.copilot.background.worker.TripNotificationWorker
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.ui.trips.detail.TripMapActivity

/**
 * These are the intent's action names and extra keys. DRIVE_ID is also used as the drive id key in
 * the worker's input Data.
 */
const val ACTION_BUTTON1 = "ACTION_BUTTON1"
const val ACTION_BUTTON2 = "ACTION_BUTTON2"
const val BUTTON1_TEXT = "BUTTON1_TEXT"
const val BUTTON2_TEXT = "BUTTON2_TEXT"
const val DRIVE_ID = "DRIVE_ID"

class TripNotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null || intent.extras == null)
            return

        val trip: Trip? = intent.extras!!.getParcelable("trip_key")
        // getInt returns 0 when the extra is absent, so a missing id makes the final cancel target
        // notification 0.
        val tripId = intent.extras!!.getInt("trip_notification_id")

        // When there is no trip, the method returns before the cancel, so the notification stays
        // visible.
        if (trip == null)
            return

        intent.let { i ->
            when (i.action) {
                ACTION_BUTTON1 -> {
                    val btn1Text = i.extras!!.getString(BUTTON1_TEXT)
                    btn1Text?.let { btn1TextValue ->
                        if (btn1TextValue.isNotBlank()) {
                            // Button 1 is identified by comparing its label to a localized string.
                            // The edit-mode label opens the map, and any other non-blank label
                            // schedules the worker.
                            if (btn1TextValue == context.getString(R.string.yes_edit_transport_mode)) {
                                openTripMapActivity(context, trip)
                            } else {
                                scheduleNotificationWork(trip, context)
                            }
                        }
                    }
                }

                // Button 2 opens the map only when its label equals the no_change string. Any
                // other label only dismisses the notification.
                ACTION_BUTTON2 -> {
                    val btn2Text = i.extras!!.getString(BUTTON2_TEXT)
                    btn2Text?.let { btn2TextValue ->
                        if (btn2TextValue.isNotBlank() && btn2TextValue == context.getString(
                                R.string.no_change
                            )
                        ) {
                            openTripMapActivity(context, trip)
                        }
                    }

                }
                else -> {}
            }
        }
        // This is reached for both actions and for unknown ones.
        NotificationManagerCompat.from(context).cancel(tripId)
    }

    /**
     * The trip's drive type, user mode and vehicle type are mapped through UserTripType, and its
     * value is passed on to the worker.
     */
    private fun scheduleNotificationWork(trip: Trip, context: Context) {
        val tripType =
            UserTripType.getUserDriveType(trip.driveType, trip.userMode, trip.vehicleType)
        val value = tripType.value
        val inputData = Data.Builder().putAll(
            mapOf(
                "start_time_stamp" to trip.startTimestamp,
                "user_trip_type" to value,
                DRIVE_ID to trip.driveId
            )
        ).build()
        // This is a plain enqueue, not unique work, so each tap adds another request.
        val request =
            OneTimeWorkRequest.Builder(TripNotificationWorker::class.java).setInputData(inputData)
                .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    private fun openTripMapActivity(context: Context, trip: Trip) {
        Intent(context, TripMapActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "trip_key" to trip,
                    "came_via_trip_notification" to true,
                    "open_feedback_dialog" to true
                )
            )
            // The receiver's context is not an Activity, so the new task flag is needed to start
            // the activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
            // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade so the opened activity
            // is visible.
            context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }
}
