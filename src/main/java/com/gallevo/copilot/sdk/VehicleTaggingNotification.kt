/*
 * Chooses at most one vehicle-related notification per call from the stored vehicle list and shows
 * it through CopilotNotificationProvider. With no vehicles it offers the track-mileage prompt.
 * With vehicles but none that has a Bluetooth id, it asks whether the user is driving. Otherwise
 * it asks the user to turn Bluetooth on. Each branch is gated by a shouldShow method that reads
 * the throttling state in Store (timestamps, counters, a shown flag), and all but the
 * track-mileage check also write to it. Calling those methods therefore consumes showings even
 * when no notification follows.
 */
package com.gallevo.copilot.sdk

import android.content.Context
import android.content.Intent
import com.gallevo.copilot.R
import com.gallevo.copilot.data.repository.VehicleRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.copilot.ui.vehicletagging.YourCarsActivity
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.onboarding.utils.PermissionManager
import java.util.concurrent.TimeUnit
import timber.log.Timber

/*
* This Class contains common logic for handling vehicle notification
*/

class VehicleTaggingNotification(
    private val vehicleRepository: VehicleRepository,
    private val mStore: Store,
) {
    fun handleVehicleTaggingNotifications(context: Context) {
        val vehicle = vehicleRepository.getAllVehicles()
        if (vehicle.isNullOrEmpty()) {
            //If vehicle count is 0, then show vehicle tagging notification
            if (shouldShowTrackMileageNotification()) {
                // Setting the flag makes later calls return false, unless freshInstallTimestamp is
                // still -1; in that case the check ignores the flag.
                mStore.isTrackMileageAccuratelyShown = true

                val intent = Intent(context, MainActivity::class.java)
                intent.putExtra("show_add_your_car_dialog", true)
                CopilotNotificationProvider.showNotification(
                    context = context,
                    notificationId = TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_ID,
                    title = context.getString(R.string.tract_mileage_accurately),
                    text = context.getString(R.string.add_your_cars_bluetooth),
                    intent = intent
                )
            }
        } else {
            //If vehicle list contains any Bluetooth then show turn on bluetooth notification
            //otherwise ask are you driving (any) vehicle
            val vehicleWithBluetooth = vehicle.filter {
                // Vehicles whose bluetoothId is null or empty do not count as Bluetooth-tagged.
                !it.bluetoothId.isNullOrEmpty()
            }

            if (vehicleWithBluetooth.isEmpty()) {
                //ask are you driving vehicle
                if (shouldShowAreYouDrivingNotification()) {
                    // first() cannot throw here because this branch runs only for a non-empty
                    // list; the nickname is preferred, and makeAndModel is used when it is null or
                    // empty.
                    val firstVehicle = vehicle.first()
                    val vehicleDetail = if (firstVehicle.nickname.isNullOrEmpty()) firstVehicle.makeAndModel else firstVehicle.nickname
                    CopilotNotificationProvider.showNotification(
                        context = context,
                        notificationId = ARE_YOU_DRIVING_NOTIFICATION_ID,
                        title = context.getString(R.string.are_you_driving, vehicleDetail),
                        text = context.getString(R.string.if_yes_add_your_cars_bluetooth),
                        intent = Intent(context, YourCarsActivity::class.java)
                    )
                }
            } else {
                //turn on bluetooth
                if (shouldShowTurnOnBluetoothNotification()) {
                    val intent = Intent(context, MainActivity::class.java)
                    intent.putExtra("turn_bluetooth_on_request", true);
                    // Only this intent adds FLAG_ACTIVITY_NEW_TASK; the other two intents are
                    // passed without extra flags.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    CopilotNotificationProvider.showNotification(
                        context = context,
                        notificationId = TURN_ON_BLUETOOTH_NOTIFICATION_ID,
                        title = context.getString(R.string.turn_on_bluetooth_for),
                        text = context.getString(R.string.bluetooth_should_be_always_on),
                        intent = intent
                    )
                }
            }
        }
    }


    /*
    * Decides whether the track mileage notification should be shown
    * */
    fun shouldShowTrackMileageNotification(): Boolean {
        val currentTime = System.currentTimeMillis()
        // A value of -1 means no install time is recorded, and the prompt is allowed on every
        // call. Otherwise it is allowed only once more than ONE_DAY_IN_MINUTES, converted to
        // milliseconds, has passed since install, and only if it has not been shown yet.
        return if (mStore.freshInstallTimestamp == -1L) {
            true
        } else currentTime - mStore.freshInstallTimestamp > TimeUnit.MINUTES.toMillis(ONE_DAY_IN_MINUTES) && !mStore.isTrackMileageAccuratelyShown
    }

    /*
    * Decides whether the are you driving notification should be shown, at most every two days
    * */
    fun shouldShowAreYouDrivingNotification(): Boolean {
        val currentTime = System.currentTimeMillis()
        val twoDays = TimeUnit.MINUTES.toMillis(TWO_DAY_IN_MINUTES)
        // The first call records the time, sets the counter to 4 and shows. Each later showing
        // needs more than two days since the last one, strictly greater, and decrements the
        // counter. That gives at most five showings: one initial, then counter 4→3→2→1→0, after
        // which this always returns false.
        if (mStore.areYouDrivingLastTimestamp == -1L) {
            mStore.areYouDrivingLastTimestamp = currentTime
            mStore.areYouDrivingCounter = 4
            Timber.d("next vehicle tagging notification will show after 2 days on : ${DateUtils.timestampToString(currentTime + twoDays, "d MMM")}")
            return true
        } else if (mStore.areYouDrivingCounter > 0) {
            if (currentTime - mStore.areYouDrivingLastTimestamp > twoDays) {
                mStore.areYouDrivingLastTimestamp = currentTime
                mStore.areYouDrivingCounter = mStore.areYouDrivingCounter - 1
                Timber.d("next vehicle tagging notification will show after 2 days on : ${DateUtils.timestampToString(currentTime + twoDays, "d MMM")}")
                return true
            }
        }
        return false
    }

    /*
    * Decides whether the turn on bluetooth notification should be shown, at most every two days
    * */
    fun shouldShowTurnOnBluetoothNotification() :Boolean{
        // While Bluetooth is on, this returns false without touching the stored timestamp or
        // counter, so no showing is used up.
        if(!PermissionManager.isBluetoothEnabled()){
            val currentTime = System.currentTimeMillis()
            val twoDays = TimeUnit.MINUTES.toMillis(TWO_DAY_IN_MINUTES)
            // The same throttling as the are-you-driving check applies: one immediate showing,
            // then up to four more, each at least two days apart.
            if (mStore.turnOnBluetoothLastTimestamp == -1L) {
                mStore.turnOnBluetoothLastTimestamp = currentTime
                mStore.turnOnBluetoothCounter = 4
                return true
            } else if (mStore.turnOnBluetoothCounter > 0) {
                if (currentTime - mStore.turnOnBluetoothLastTimestamp > twoDays) {
                    mStore.turnOnBluetoothLastTimestamp = currentTime
                    mStore.turnOnBluetoothCounter = mStore.turnOnBluetoothCounter - 1
                    return true
                }
            }
        }
        return false;
    }
}
