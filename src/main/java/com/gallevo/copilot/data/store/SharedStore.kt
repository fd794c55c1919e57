/*
 * Persists the app's settings, counters and one-time flags as separate keys in one private
 * SharedPreferences file, and exposes them through the Store interface. Each getter reads one key
 * with a fixed default, so a key that was never written returns that default. Each setter writes
 * one key through an editor and calls apply(), which updates the in-memory value at once and
 * writes to disk asynchronously. The same file name is passed to the OnboardingSharedPrefStore
 * parent. Only shouldShowFeedbackMessage has logic: a time-limited check that also records the
 * moment it allows.
 */
package com.gallevo.copilot.data.store

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.onboarding.store.OnboardingSharedPrefStore
import java.util.Calendar

/**
 * Name of the preferences file; changing it makes every read go to a different file, so previously
 * saved values would no longer be found.
 */
const val PREF_FILE_NAME = "gallevo_prefs"

/**
 * These strings are the keys on disk; renaming one makes its getter fall back to the default and
 * lose the saved value.
 */
private const val SHOULD_ASK_LOCATION_PERMISSION = "should_ask_location_permission"

private const val TURN_ON_BLUETOOTH_COUNTER = "turn_on_bluetooth_counter"
private const val TURN_ON_BLUETOOTH_LAST_TIMESTAMP = "turn_on_bluetooth_last_timestamp"

private const val ARE_YOU_DRIVING_COUNTER = "are_you_driving_counter"
private const val ARE_YOU_DRIVING_LAST_TIMESTAMP = "are_you_driving_last_timestamp"

private const val TRIP_SAMPLE_DATA = "trip_sample_data"
private const val PROFILE_SAMPLE_DATA = "profile_sample_data"
private const val MEASURE_UNIT_SELECTED = "unit_selected"
private const val LAST_TIME_FEEDBACK_MESSAGE_SHOWED = "last_time_feedback_message_showed"

private const val DRIVER_VS_PASSENGER_SETTINGS = "driver_vs_passenger"
private const val DRIVER_FREQUENCY_IN_WEEK = "driver_frequency_in_week"
private const val DRIVER_FREQUENCY_IN_WEEKEND = "driver_frequency_in_weekend"

private const val TRANSIT_ENABLED = "transit_enabled"
private const val DVP_ENABLED = "dvp_enabled"

private const val DRIVE_TIMEOUT_IN_MINUTES = "drive_timeout_in_minutes"

private const val SESSION_ID = "session_id"
private const val FIRESTORE_VERSION = "firestore_version"

private const val BLIND_MODE_ENABLED = "blind_mode_enabled"
private const val PII_FREE_MODE_ENABLED = "pii_free_mode_enabled"

private const val EXTRAPOLATION_ENABLED = "extrapolation_enabled"

private const val BASIC_ON_BOARDING_SEEN_BY_USER = "basic_on_boarding_seen_by_user"

private const val FRESH_INSTALL_TIMESTAMP = "fresh_install_timestamp"

private const val TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_SHOWN =
    "track_your_mileage_accurately_notification_shown"
private const val ADD_YOUR_CAR_POPUP_SHOWN = "add_your_car_pop_up_shown"

class SharedStore(
    application: Application
) : OnboardingSharedPrefStore(application, PREF_FILE_NAME),
    Store {

    /**
     * Opened on PREF_FILE_NAME in private mode, the same file name handed to the parent
     * constructor.
     */
    private var preferences: SharedPreferences = application.getSharedPreferences(
        PREF_FILE_NAME, Context.MODE_PRIVATE
    )

    /**
     * The -1 default separates a counter that was never written from a real count of zero.
     */
    override var turnOnBluetoothCounter: Int
        get() = preferences.getInt(TURN_ON_BLUETOOTH_COUNTER, -1)
        set(counter) {
            val editor = preferences.edit()
            editor.putInt(TURN_ON_BLUETOOTH_COUNTER, counter)
            editor.apply()
        }

    override var areYouDrivingCounter: Int
        get() = preferences.getInt(ARE_YOU_DRIVING_COUNTER, -1)
        set(counter) {
            val editor = preferences.edit()
            editor.putInt(ARE_YOU_DRIVING_COUNTER, counter)
            editor.apply()
        }

    /**
     * The -1L default marks that no time has been recorded yet.
     */
    override var turnOnBluetoothLastTimestamp: Long
        get() = preferences.getLong(TURN_ON_BLUETOOTH_LAST_TIMESTAMP, -1L)
        set(timeStamp) {
            val editor = preferences.edit()
            editor.putLong(TURN_ON_BLUETOOTH_LAST_TIMESTAMP, timeStamp)
            editor.apply()
        }

    override var areYouDrivingLastTimestamp: Long
        get() = preferences.getLong(ARE_YOU_DRIVING_LAST_TIMESTAMP, -1L)
        set(timeStamp) {
            val editor = preferences.edit()
            editor.putLong(ARE_YOU_DRIVING_LAST_TIMESTAMP, timeStamp)
            editor.apply()
        }

    /**
     * Stored under the SHOULD_ASK_LOCATION_PERMISSION key; it stays true until setFreshInstall
     * writes false, so a new install reports true.
     */
    override fun isFreshInstall(): Boolean {
        return preferences.getBoolean(SHOULD_ASK_LOCATION_PERMISSION, true)
    }

    override fun setFreshInstall(isFreshInstall: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(SHOULD_ASK_LOCATION_PERMISSION, isFreshInstall)
        editor.apply()
    }

    /**
     * Both sample-data flags default to true, so sample data is shown until a caller turns it off.
     */
    override fun shouldShowTripSampleData(): Boolean {
        return preferences.getBoolean(TRIP_SAMPLE_DATA, true)
    }

    override fun setShouldShowTripSampleData(shouldShowTripSampleData: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(TRIP_SAMPLE_DATA, shouldShowTripSampleData)
        editor.apply()
    }

    override fun shouldShowProfileSampleData(): Boolean {
        return preferences.getBoolean(PROFILE_SAMPLE_DATA, true)
    }

    override fun setShouldShowProfileSampleData(shouldShowProfileSampleData: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(PROFILE_SAMPLE_DATA, shouldShowProfileSampleData)
        editor.apply()
    }

    /**
     * The unit is stored as its integer value and mapped back by MeasureUnits.getMeasureUnit; when
     * nothing has been saved, 1 is passed to that mapping.
     */
    override fun getMeasureUnitSelected(): MeasureUnits {
        return MeasureUnits.getMeasureUnit(preferences.getInt(MEASURE_UNIT_SELECTED, 1))
    }

    override fun setMeasureUnitSelected(unit: MeasureUnits) {
        val editor = preferences.edit()
        editor.putInt(MEASURE_UNIT_SELECTED, unit.value)
        editor.apply()
    }

    // Allows the feedback message at most once every 5 hours and records when it was allowed.
    override fun shouldShowFeedbackMessage(): Boolean {
        // A stored 0 means the message has never been allowed, which skips the interval check so
        // the first call returns true. Example: with 10:00 stored, a call at 13:00 that gets 3
        // from getHoursBetweenTimeStamps returns false and keeps 10:00; a call at 15:00 that gets
        // 5 passes, stores 15:00 and returns true.
        val lastTimeFeedbackMessageShowed = preferences.getLong(
                LAST_TIME_FEEDBACK_MESSAGE_SHOWED, 0
            )

        if (lastTimeFeedbackMessageShowed != 0L) {
            val currentTime = Calendar.getInstance()
            val diffInHours = DateUtils.getHoursBetweenTimeStamps(
                lastTimeFeedbackMessageShowed,
                currentTime.timeInMillis
            )
            if (diffInHours < 5) {
                return false
            }
        }

        // Recording the time here uses up the window: a second call right after a true result
        // returns false, so call this only when the message is about to be shown.
        val currentTime = Calendar.getInstance()
        setLastTimeFeedbackMessageShowed(currentTime.timeInMillis)

        return true
    }

    /**
     * Also called from shouldShowFeedbackMessage; writing a time directly starts the 5-hour window
     * from that time.
     */
    override fun setLastTimeFeedbackMessageShowed(timeInMillis: Long) {
        val editor = preferences.edit()
        editor.putLong(LAST_TIME_FEEDBACK_MESSAGE_SHOWED, timeInMillis)
        editor.apply()
    }

    /**
     * This flag defaults to false and is kept separately from the two frequencies below, which
     * return 0.5f until written; their setters do not change it.
     */
    override var isDriverVsPassengerSettingsAssigned: Boolean
        get() = preferences.getBoolean(DRIVER_VS_PASSENGER_SETTINGS, false)
        set(value) {
            val editor = preferences.edit()
            editor.putBoolean(DRIVER_VS_PASSENGER_SETTINGS, value)
            editor.apply()
        }

    override var driverFrequencyInWeek: Float
        get() = preferences.getFloat(DRIVER_FREQUENCY_IN_WEEK, 0.5f)
        set(value) {
            val editor = preferences.edit()
            editor.putFloat(DRIVER_FREQUENCY_IN_WEEK, value)
            editor.apply()
        }

    override var driverFrequencyInWeekend: Float
        get() = preferences.getFloat(DRIVER_FREQUENCY_IN_WEEKEND, 0.5f)
        set(value) {
            val editor = preferences.edit()
            editor.putFloat(DRIVER_FREQUENCY_IN_WEEKEND, value)
            editor.apply()
        }

    override fun isTransitEnabled(): Boolean {
        return preferences.getBoolean(TRANSIT_ENABLED, true)
    }

    override fun setTransitEnabled(value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(TRANSIT_ENABLED, value)
        editor.apply()
    }

    /**
     * Defaults to disabled, unlike transit just above, which defaults to enabled.
     */
    override fun isDvpEnabled(): Boolean {
        return preferences.getBoolean(DVP_ENABLED, false)
    }

    override fun setDvpEnabled(value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(DVP_ENABLED, value)
        editor.apply()
    }

    override fun isBasicOnBoardingSeenByUser(): Boolean {
        return preferences.getBoolean(BASIC_ON_BOARDING_SEEN_BY_USER, false)
    }

    override fun setBasicOnBoardingSeenByUser(value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(BASIC_ON_BOARDING_SEEN_BY_USER, value)
        editor.apply()
    }

    /**
     * Returns -1 until a timeout has been stored.
     */
    override var driveTimeoutInMinutes: Int
        get() = preferences.getInt(DRIVE_TIMEOUT_IN_MINUTES, -1)
        set(minutes) {
            val editor = preferences.edit()
            editor.putInt(DRIVE_TIMEOUT_IN_MINUTES, minutes)
            editor.apply()
        }

    /**
     * The non-null assertion relies on getString returning the supplied default when the key is
     * absent.
     */
    override var sessionId: String
        get() = preferences.getString(SESSION_ID, "")!!
        set(sessionId) {
            val editor = preferences.edit()
            editor.putString(SESSION_ID, sessionId)
            editor.apply()
        }

    /**
     * Returns 0 until a version has been stored.
     */
    override fun getFirestoreVersion(): Int {
        return preferences.getInt(FIRESTORE_VERSION, 0)
    }

    override fun setFirestoreVersion(version: Int) {
        val editor = preferences.edit()
        editor.putInt(FIRESTORE_VERSION, version)
        editor.apply()
    }

    override var blindModeEnabled: Boolean
        get() = preferences.getBoolean(BLIND_MODE_ENABLED, false)
        set(value) {
            val editor = preferences.edit()
            editor.putBoolean(BLIND_MODE_ENABLED, value)
            editor.apply()
        }

    override var PIIFreeModeEnabled: Boolean
        get() = preferences.getBoolean(PII_FREE_MODE_ENABLED, false)
        set(value) {
            val editor = preferences.edit()
            editor.putBoolean(PII_FREE_MODE_ENABLED, value)
            editor.apply()
        }

    /**
     * Defaults to true, while the blind and PII-free modes above default to false.
     */
    override var extrapolationEnabled: Boolean
        get() = preferences.getBoolean(EXTRAPOLATION_ENABLED, true)
        set(value) {
            val editor = preferences.edit()
            editor.putBoolean(EXTRAPOLATION_ENABLED, value)
            editor.apply()
        }

    /**
     * Nothing in this class writes this value on its own, so it stays -1L until a caller records
     * it.
     */
    override var freshInstallTimestamp: Long
        get() = preferences.getLong(FRESH_INSTALL_TIMESTAMP, -1L)
        set(timeStamp) {
            val editor = preferences.edit()
            editor.putLong(FRESH_INSTALL_TIMESTAMP, timeStamp)
            editor.apply()
        }

    /**
     * Both shown flags default to false and change only when a caller sets them after showing.
     */
    override var isTrackMileageAccuratelyShown: Boolean
        get() = preferences.getBoolean(
                TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_SHOWN,
                false
            )
        set(shown) {
            val editor = preferences.edit()
            editor.putBoolean(TRACK_YOUR_MILEAGE_ACCURATELY_NOTIFICATION_SHOWN, shown)
            editor.apply()
        }

    override var isAddYourCarPopUpShown: Boolean
        get() = preferences.getBoolean(ADD_YOUR_CAR_POPUP_SHOWN, false)
        set(shown) {
            val editor = preferences.edit()
            editor.putBoolean(ADD_YOUR_CAR_POPUP_SHOWN, shown)
            editor.apply()
        }
}
