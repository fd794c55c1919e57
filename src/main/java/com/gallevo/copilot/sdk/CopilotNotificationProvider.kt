/*
 * Builds and posts the app's Android notifications: three trip-detection state notifications
 * returned through the SDK provider interface, plain tap-to-open notices, trip review notices with
 * two action buttons, and an insistent collision alert. Everything except the three overrides
 * lives in the companion object, so callers use it without an instance. Every posting path first
 * creates its channel, because on Android 8+ a notification posted to a missing channel is not
 * shown. Trip notices take their wording from the trip's resolved user trip type. Taps on a trip
 * notice open the trip map screen, and its buttons send broadcasts carrying the trip and the
 * notification id. Ids posted as dismissable go into one process-wide list that the dismiss
 * methods read and prune.
 */
package com.gallevo.copilot.sdk

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf

import com.gallevo.copilot.R
import com.gallevo.copilot.background.broadcast.TripNotificationBroadcastReceiver
import com.gallevo.copilot.data.entities.NotificationDetails
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.ui.trips.detail.TripMapActivity
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.sdk.GallevoNotificationContainer
import com.gallevo.sdk.GallevoNotificationProvider

import java.util.ArrayList
import java.util.Calendar

/**
 * Each override returns a low-priority notification on the low-importance channel, and the three
 * differ only in their title and text strings.
 */
class CopilotNotificationProvider : GallevoNotificationProvider {
    override fun getWaitingForDriveNotificationContainer(context: Context): GallevoNotificationContainer {
        // The channel is created before the builder so that it exists on Android 8+ when the built
        // notification is posted. Repeat calls do no harm, because re-creating an existing channel
        // id does not reset that channel.
        createGallevoNotificationChannel(context)
        val builder =
                NotificationCompat.Builder(context, GALLEVO_NOTIFICATION_CHANNEL)
                        .setSmallIcon(R.drawable.gallevo)
                        .setContentTitle(context.getString(R.string.trip_detection_active))
                        .setContentText(context.getString(R.string.trip_detected_automatically))
                        .setPriority(NotificationCompat.PRIORITY_LOW)
        // All three states pass the same value, 1, as the container's first argument together with
        // the built notification.
        return GallevoNotificationContainer(1, builder.build())
    }

    /**
     * Returns notification container for the state Maybe in drive.
     *
     * @param context used to set the title and text of the notification container.
     * Also used to create the notification channel.
     * @return GallevoNotificationContainer for the state Maybe in drive.
     */
    override fun getMaybeInDriveNotificationContainer(context: Context): GallevoNotificationContainer {
        createGallevoNotificationChannel(context)
        val builder =
                NotificationCompat.Builder(context, GALLEVO_NOTIFICATION_CHANNEL)
                        .setSmallIcon(R.drawable.gallevo)
                        .setContentTitle(context.getString(R.string.drive_detection_active))
                        .setContentText(context.getString(R.string.detecting_a_possible_drive))
                        .setPriority(NotificationCompat.PRIORITY_LOW)
        return GallevoNotificationContainer(1, builder.build())
    }

    /**
     * Returns notification container for the state In drive.
     *
     *
     * The notification builder's priority is
     * [NotificationCompat.PRIORITY_LOW]
     *
     * @param context used to set the title and text of the notification container. Also used to
     * create the notification channel
     * @return GallevoNotificationContainer for the state In drive.
     */
    override fun getInDriveNotificationContainer(context: Context): GallevoNotificationContainer {
        createGallevoNotificationChannel(context)
        val builder =
                NotificationCompat.Builder(context, GALLEVO_NOTIFICATION_CHANNEL)
                        .setSmallIcon(R.drawable.gallevo)
                        .setContentTitle(context.getString(R.string.trip_detected))
                        .setContentText(context.getString(R.string.copilot_is_rec))
                        .setPriority(NotificationCompat.PRIORITY_LOW)
        return GallevoNotificationContainer(1, builder.build())
    }

    companion object {
        /**
         * The system stores channels by these ids for each app. Changing an id creates a separate
         * channel and leaves the old one, with the user's settings for it, in place.
         */
        private const val GALLEVO_NOTIFICATION_CHANNEL = "gallevo_notification_channel"
        private const val COPILOT_COLLISION_NOTIFICATION_CHANNEL = "copilot_collision_notification_channel"
        /**
         * Holds the ids of notifications posted with dismissable = true. Because it lives in the
         * companion, one list is shared by the whole process and lasts only as long as the
         * process. It can hold the same id more than once if that id is posted repeatedly.
         */
        private val activeNotificationIds: MutableList<Int> = ArrayList()

        /**
         * Registers the channel used by every notification here except the collision alert. Below
         * API 26 channels do not exist, so the method does nothing and the priority set on each
         * builder applies instead.
         */
        fun createGallevoNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(R.string.gallevo_channel_name)
                val importance = NotificationManager.IMPORTANCE_LOW
                val mChannel =
                        NotificationChannel(GALLEVO_NOTIFICATION_CHANNEL, name, importance)

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
        }

        /**
         * Registers the collision alert channel with maximum importance, vibration, ringtone sound
         * and public lock-screen visibility. On Android 8+ the importance, sound and vibration are
         * fixed once the channel first exists, so editing them here only affects installs where
         * the channel has not been created yet.
         */
        private fun createCopilotCollisionNotificationChannel(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(R.string.copilot_collision_channel_name)
                val importance = NotificationManager.IMPORTANCE_MAX
                val mChannel =
                        NotificationChannel(COPILOT_COLLISION_NOTIFICATION_CHANNEL, name, importance)
                mChannel.enableVibration(true)
                mChannel.lockscreenVisibility =  Notification.VISIBILITY_PUBLIC

                val soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                mChannel.setSound(soundUri, null)

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(mChannel)
            }
        }

        /**
         * Posts one low-priority notification whose tap starts the activity described by intent.
         * Posting again with the same notificationId replaces the notification already shown under
         * that id.
         */
        fun showNotification(
                context: Context,
                notificationId: Int,
                title: String,
                text: String,
                intent: Intent,
                dismissable: Boolean = true
        ) {
            // The channel is created on every call rather than once, so callers need no particular
            // call order.
            createGallevoNotificationChannel(context)
            val builder =
                    NotificationCompat.Builder(context, GALLEVO_NOTIFICATION_CHANNEL)
                            .setSmallIcon(R.drawable.gallevo)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setPriority(NotificationCompat.PRIORITY_LOW)
                            .setAutoCancel(true)
            val notification = builder.build()
            // The request code is always 0. So any call whose intent matches an earlier one under
            // Intent.filterEquals, which ignores extras, reuses that PendingIntent, and
            // FLAG_UPDATE_CURRENT overwrites its extras with this intent's.
            val contentIntent =
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // The tap target is set on the built notification directly, and setAutoCancel above
            // removes the notification once it is tapped.
            notification.contentIntent = contentIntent
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.notify(notificationId, notification)
            // dismissable only decides whether the id is tracked for dismissActiveNotifications
            // and dismissSolvedNotifications. The notification is not ongoing, so the user can
            // swipe it away either way.
            if (dismissable) {
                activeNotificationIds.add(notificationId)
            }
        }

        /**
         * Picks the title, body and two button labels for a finished trip. The branch comes from
         * UserTripType.getUserDriveType applied to the trip's driveType, userMode and vehicleType,
         * and startTime arrives already formatted. Only the car and motorcycle driver branches put
         * trip.score into the body.
         */
        private fun getNotificationTextBasedOnTripType(
                context: Context, trip: Trip, startTime: String
        ): NotificationDetails {
            // use the userDriveType to show the trip notification copy
            return when (UserTripType.getUserDriveType(trip.driveType, trip.userMode, trip.vehicleType)) {
                UserTripType.DRIVER -> NotificationDetails().apply {
                    title = context.getString(R.string.we_recorded_a_car_driving)
                    // you_scored receives the score first and the start time second, so this
                    // argument order must match the positional placeholders in that string
                    // resource.
                    desc = context.getString(R.string.you_scored, trip.score, startTime)
                    button1Text = context.getString(R.string.yes_was_driving)
                    button2Text = context.getString(R.string.no_change)
                }
                UserTripType.PASSENGER -> NotificationDetails().apply {
                    title = context.getString(R.string.we_recorded_a_car_passenger)
                    desc = context.getString(R.string.we_noticed_car_passenger, startTime)
                    button1Text = context.getString(R.string.yes_was_a_car_passenger)
                    button2Text = context.getString(R.string.no_change)
                }
                UserTripType.MOTORCYCLE_DRIVER -> NotificationDetails().apply {
                    title = context.getString(R.string.we_recorded_a_motorcycle_driving)
                    desc = context.getString(R.string.you_scored_on_motorcycle, trip.score, startTime)
                    button1Text = context.getString(R.string.yes_was_driving_motorcycle)
                    button2Text = context.getString(R.string.no_change)
                }
                UserTripType.MOTORCYCLE_PASSENGER -> NotificationDetails().apply {
                    title = context.getString(R.string.we_recorded_motorcycle_passenger)
                    desc = context.getString(R.string.we_noticed_that_you_were_passenger_in_motorcycle, startTime)
                    button1Text = context.getString(R.string.yes_was_a_motorcycle_passenger)
                    button2Text = context.getString(R.string.no_change)
                }
                UserTripType.BICYCLE -> NotificationDetails().apply {
                    title = context.getString(R.string.bicycle_trip_recorded)
                    desc = context.getString(R.string.we_noticed, startTime)
                    button1Text = context.getString(R.string.yes_was_riding_a_bicycle)
                    button2Text = context.getString(R.string.no_change)
                }

                // Train, bus, flight and ferry use the same three templates and differ only in the
                // vehicle word they insert; the flight branch inserts the plane string.
                UserTripType.TRAIN -> NotificationDetails().apply {
                    // TRAIN type
                    title = context.getString(R.string.trip_recorded, context.getString(R.string.train))
                    // The vehicle word is passed twice, on either side of the start time, because
                    // this template takes three arguments in that order. For example, a bus trip
                    // starting at 8:15 AM passes bus, 8:15 AM, bus.
                    desc = context.getString(
                            R.string.we_noticed_that_you_were_riding_in_a,
                            context.getString(R.string.train),
                            startTime,
                            context.getString(R.string.train)
                    )
                    button1Text =
                            context.getString(R.string.yes_was_riding_in_a_, context.getString(R.string.train))
                    button2Text = context.getString(R.string.no_change)
                }
                UserTripType.BUS -> NotificationDetails().apply {
                    // BUS type
                    title = context.getString(R.string.trip_recorded, context.getString(R.string.bus))
                    desc = context.getString(
                            R.string.we_noticed_that_you_were_riding_in_a,
                            context.getString(R.string.bus),
                            startTime,
                            context.getString(R.string.bus)
                    )
                    button1Text =
                            context.getString(R.string.yes_was_riding_in_a_, context.getString(R.string.bus))
                    button2Text = context.getString(R.string.no_change)
                }
                UserTripType.FLIGHT -> NotificationDetails().apply {
                    // FLIGHT type
                    title = context.getString(R.string.trip_recorded, context.getString(R.string.plane))
                    desc = context.getString(
                            R.string.we_noticed_that_you_were_riding_in_a,
                            context.getString(R.string.plane),
                            startTime,
                            context.getString(R.string.plane)
                    )
                    button1Text =
                            context.getString(R.string.yes_was_riding_in_a_, context.getString(R.string.plane))
                    button2Text = context.getString(R.string.no_change)
                }
                UserTripType.FERRY -> NotificationDetails().apply {
                    // FERRY type
                    title = context.getString(R.string.trip_recorded, context.getString(R.string.ferry))
                    desc = context.getString(
                            R.string.we_noticed_that_you_were_riding_in_a,
                            context.getString(R.string.ferry),
                            startTime,
                            context.getString(R.string.ferry)
                    )
                    button1Text =
                            context.getString(R.string.yes_was_riding_in_a_, context.getString(R.string.ferry))
                    button2Text = context.getString(R.string.no_change)
                }

                // any other trip type
                else -> NotificationDetails().apply {
                    // A type without its own branch gets a generic non-driving message. Its
                    // buttons offer to edit the transport mode or skip, instead of the confirm or
                    // change pair used by every other branch.
                    title = context.getString(R.string.a_non_driving)
                    desc = context.getString(R.string.we_recorded_a_trip, startTime)
                    button1Text = context.getString(R.string.yes_edit_transport_mode)
                    button2Text = context.getString(R.string.skip_for_now)
                }
            }
        }


        // Creates and shows a notification with content and two action buttons
        fun showNotificationWithActionButton(
                context: Context, notificationId: Int, trip: Trip, dismissable: Boolean = true
        ) {
            // Order of steps: ensure the channel exists, pick the texts, build one tap intent and
            // two button intents, then post under notificationId and optionally track the id.
            createGallevoNotificationChannel(context)

            // set the text, title, and button texts based on the trip data
            val tripNotifText = getNotificationTextBasedOnTripType(context, trip, getStartTime(trip.startTimestamp))

            // create intent to start trip details activity
            val intentToStartTripMapActivity = Intent(context, TripMapActivity::class.java)
            // The whole Trip object goes into the extras. bundleOf throws IllegalArgumentException
            // for a value type a Bundle cannot hold, so Trip must stay Parcelable or Serializable.
            intentToStartTripMapActivity.putExtras(
                    bundleOf(
                            "trip_key" to trip,
                            "came_via_trip_notification" to true
                    )
            )
            intentToStartTripMapActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Using notificationId as the request code gives each trip notification its own tap
            // PendingIntent, so one trip's extras do not overwrite another's. FLAG_ONE_SHOT lets
            // that PendingIntent be sent only once.
            val pendingIntentToStartTripMapActivity =
                    PendingIntent.getActivity(
                            context,
                            notificationId,
                            intentToStartTripMapActivity,
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
                    )

            // create intent to be used for button 1 in notification, that starts a broadcast receiver
            // and then perform actions
            val intentForButton1 = Intent(context, TripNotificationBroadcastReceiver::class.java)
            intentForButton1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The distinct action strings keep the two button intents from matching each other
            // under Intent.filterEquals, even before their request codes are compared.
            intentForButton1.action = "ACTION_BUTTON1"
            intentForButton1.putExtras(
                    bundleOf(
                            "trip_key" to trip,
                            "trip_notification_id" to notificationId,
                            "BUTTON1_TEXT" to tripNotifText.button1Text
                    )
            )
            // Request code 0 together with this action identifies the PendingIntent.
            // FLAG_CANCEL_CURRENT cancels any existing PendingIntent with that identity before
            // creating a new one that carries this trip's extras.
            val pendingIntentForButton1 = PendingIntent.getBroadcast(
                    context,
                    0, intentForButton1, PendingIntent.FLAG_CANCEL_CURRENT
            )

            // create intent to be used for button 2 in notification, that starts a broadcast receiver
            // and then perform actions
            val intentForButton2 = Intent(context, TripNotificationBroadcastReceiver::class.java)
            intentForButton2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intentForButton2.action = "ACTION_BUTTON2"
            intentForButton2.putExtras(
                    bundleOf(
                            "trip_key" to trip,
                            "trip_notification_id" to notificationId,
                            "BUTTON2_TEXT" to tripNotifText.button2Text
                    )
            )
            val pendingIntentForButton2 = PendingIntent.getBroadcast(
                    context,
                    1, intentForButton2, PendingIntent.FLAG_CANCEL_CURRENT
            )

            // BigTextStyle lets the full body expand past one line. The actions are shown in the
            // order they are added, so button 1 comes first, and both pass 0 as their icon
            // resource.
            val builder =
                    NotificationCompat.Builder(context, GALLEVO_NOTIFICATION_CHANNEL)
                            .setSmallIcon(R.drawable.gallevo)
                            .setContentTitle(tripNotifText.title)
                            .setContentText(tripNotifText.desc)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(tripNotifText.desc))
                            .setPriority(NotificationCompat.PRIORITY_LOW)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntentToStartTripMapActivity)
                            .addAction(
                                    0,
                                    tripNotifText.button1Text,
                                    pendingIntentForButton1
                            )
                            .addAction(
                                    0,
                                    tripNotifText.button2Text,
                                    pendingIntentForButton2
                            )

            val notification = builder.build()
            notification.contentIntent = pendingIntentToStartTripMapActivity
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.notify(notificationId, notification)
            if (dismissable) {
                activeNotificationIds.add(notificationId)
            }
        }

        /**
         * Posts a collision alert whose title and text are string resource ids resolved here. The
         * id is never added to activeNotificationIds, so besides the user's tap only
         * dismissNotification with this id or dismissAllNotifications removes it.
         */
        fun showCollisionNotification(
                context: Context,
                notificationId: Int,
                title: Int,
                text: Int,
                intent: Intent
        ) {
            createCopilotCollisionNotificationChannel(context)
            // Sound, default vibration and PRIORITY_MAX are set on the builder as well as on the
            // channel, because below API 26 the notification's own settings control how it alerts;
            // on Android 8+ the channel settings take precedence.
            val soundUri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            val builder =
                    NotificationCompat.Builder(context, COPILOT_COLLISION_NOTIFICATION_CHANNEL)
                            .setSmallIcon(R.drawable.gallevo)
                            .setContentTitle(context.getString(title))
                            .setContentText(context.getString(text))
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setAutoCancel(true)
                            .setSound(soundUri)
                            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                            .setContentIntent(
                                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                            )

            val notification = builder.build()
            // keep alerting until the user reacts
            notification.flags = notification.flags or Notification.FLAG_INSISTENT
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.notify(notificationId, notification)
        }

        /**
         * Cancels by id with no tag, which is a no-op if that id is not showing. It leaves
         * activeNotificationIds unchanged, so a tracked id stays listed until a bulk method
         * removes it.
         */
        fun dismissNotification(context: Context, notificationId: Int) {
            val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancel(notificationId)
        }

        /**
         * Cancels every notification this app has posted, whether tracked or not and including
         * collision alerts, but leaves activeNotificationIds as it was.
         */
        fun dismissAllNotifications(context: Context) {
            val mNotificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancelAll()
        }

        /**
         * Cancels every tracked id and then empties the list; an id listed twice is simply
         * cancelled twice.
         */
        fun dismissActiveNotifications(context: Context) {
            for (notificationId in activeNotificationIds) {
                dismissNotification(context, notificationId)
            }
            // The list is cleared after the loop rather than inside it, because changing the list
            // while iterating over it would throw ConcurrentModificationException.
            activeNotificationIds.clear()
        }

        /**
         * Keeps the notifications whose ids appear in the argument and cancels every other tracked
         * one. The parameter shadows the companion field, so the field is reached through the
         * class name. Example: with tracked ids [3, 5, 7] and argument [5, 9], ids 3 and 7 are
         * cancelled, the field becomes [5], and 9 is ignored because it was never tracked.
         */
        fun dismissSolvedNotifications(context: Context, activeNotificationIds: List<Int>) {
            for (notificationId in CopilotNotificationProvider.activeNotificationIds) {
                if (!activeNotificationIds.contains(notificationId)) {
                    dismissNotification(context, notificationId)
                }
            }
            // retainAll runs after the loop because the loop iterates over this same list, so
            // removing entries inside it would throw.
            CopilotNotificationProvider.activeNotificationIds.retainAll(activeNotificationIds)
        }

        // get user's trip start time
        private fun getStartTime(timeInMillis: Long): String {
            // Calendar.getInstance uses the device's default time zone and locale, so the same
            // timestamp can show a different clock time on devices in different zones.
            val cal = Calendar.getInstance()
            cal.timeInMillis = timeInMillis
            // The pattern h:mm a gives a 12-hour hour without a leading zero, two-digit minutes
            // and an AM/PM marker, so 14:05 local time becomes 2:05 PM.
            val format = "h:mm a"
            return DateUtils.calendarToString(cal, format)
        }
    }
}
