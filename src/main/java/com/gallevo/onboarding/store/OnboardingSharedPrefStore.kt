/*
 * Persists onboarding and branding state in one private SharedPreferences file named by the
 * caller, implementing OnboardingStore. Each property reads with a default, so unset strings read
 * as empty and most flags as false, and each write goes through a one-key edit saved with apply(),
 * which updates memory at once and disk later. clear() wipes the whole file, returning every value
 * to its default.
 */
package com.gallevo.onboarding.store

import android.app.Application
import android.content.Context

/**
 * These strings are the stored keys; renaming one orphans values already saved under the old key.
 */
private const val API_KEY = "api_key"
private const val SDK_KEY = "sdk_key"
private const val COMPANY_NAME_KEY = "company_name"
private const val FIRST_NAME_KEY = "first_name"
private const val LAST_NAME_KEY = "last_name"
private const val USER_ID = "user_id"
private const val SDK_ERRORS_NOTIFICATION_SENT_KEY = "sdk_errors_notification_sent"
private const val COMPLETE_ON_BOARDING_FLOW_SEEN_BY_USER =
    "complete_on_boarding_flow_seen_by_user"
private const val EMAIL = "email"
private const val PHONE = "phone"
private const val FIREBASE_TOKEN = "firebase_token"
private const val PRIMARY_COLOR = "primary_color"
private const val SECONDARY_COLOR = "secondary_color"
private const val TERTIARY_COLOR = "tertiary_color"
private const val BRAND_LOGO_URL = "brand_logo_url"
private const val LOGIN_TOKEN = "login_token"
private const val WALK_THROUGH_SCREEN_SEEN_BY_USER =
    "walk_through_screen_seen_by_user"
private const val IS_LEADER_BOARD_ENABLED =
    "is_leader_board_enabled"
private const val IS_MOTORCYCLE_MODE_ENABLED =
    "is_motorcycle_mode_enabled"

/**
 * Open so it can be subclassed; two instances given the same file name share the same stored data.
 */
open class OnboardingSharedPrefStore(application: Application, prefFileName: String) : OnboardingStore {

    private val preferences = application.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)

    /**
     * The non-null default makes getString return "" when the key is absent, which the !! relies
     * on.
     */
    override var apiKey: String
        get() = preferences.getString(API_KEY, "")!!
        set(value) {
            // apply() returns at once; the new value is visible to reads immediately, while the
            // disk write happens in the background.
            preferences.edit().putString(API_KEY, value).apply()
        }

    override var sdkKey: String
        get() = preferences.getString(SDK_KEY, "")!!
        set(value) {
            preferences.edit().putString(SDK_KEY, value).apply()
        }

    override var companyName: String
        get() = preferences.getString(COMPANY_NAME_KEY, "")!!
        set(value) {
            preferences.edit().putString(COMPANY_NAME_KEY, value).apply()
        }

    /**
     * Unlike the other strings, this has no default, so it reads null until written.
     */
    override var userId: String?
        get() = preferences.getString(USER_ID, null)
        set(value) {
            // Writing null removes the key, so the getter then returns null again.
            preferences.edit().putString(USER_ID, value).apply()
        }

    // A stored SDK key means the user has been authenticated
    override val isUserAuthenticated: Boolean
        get() = preferences.contains(SDK_KEY)

    override var firstName: String
        get() = preferences.getString(FIRST_NAME_KEY, "")!!
        set(value) {
            preferences.edit().putString(FIRST_NAME_KEY, value).apply()
        }

    override var lastName: String
        get() = preferences.getString(LAST_NAME_KEY, "")!!
        set(value) {
            preferences.edit().putString(LAST_NAME_KEY, value).apply()
        }

    override fun areSDKErrorsNotificationsSent(): Boolean {
        return preferences.getBoolean(SDK_ERRORS_NOTIFICATION_SENT_KEY, false)
    }

    /**
     * Stores the given value, so passing false marks notifications as not sent again.
     */
    override fun setSDKErrorsNotificationsSend(send: Boolean) {
        preferences.edit().putBoolean(SDK_ERRORS_NOTIFICATION_SENT_KEY, send).apply()
    }

    override var email: String
        get() = preferences.getString(EMAIL, "")!!
        set(value) {
            // The first apply is Kotlin's scope function returning the editor; the trailing
            // apply() is the editor's asynchronous save.
            preferences.edit().apply {
                putString(EMAIL, value)
            }.apply()
        }

    override var phone: String
        get() = preferences.getString(PHONE, "")!!
        set(value) {
            preferences.edit().apply {
                putString(PHONE, value)
            }.apply()
        }

    override var loginToken: String
        get() = preferences.getString(LOGIN_TOKEN, "")!!
        set(value) {
            preferences.edit().apply {
                putString(LOGIN_TOKEN, value)
            }.apply()
        }

    /**
     * Only ever sets true; this class resets the flag only through clear().
     */
    override fun setCompleteOnBoardingFlowSeenByUserTrue() {
        preferences.edit().apply {
            putBoolean(COMPLETE_ON_BOARDING_FLOW_SEEN_BY_USER, true)
        }.apply()
    }

    override fun isCompleteOnBoardingFlowSeenByUser(): Boolean {
        return preferences.getBoolean(COMPLETE_ON_BOARDING_FLOW_SEEN_BY_USER, false)
    }

    override fun clear() {
        // Removes every key, including the user id and SDK key, so isUserAuthenticated turns false
        // and every flag reads its default.
        preferences.edit().clear().apply()
    }

    override var firebaseToken: String
        get() = preferences.getString(FIREBASE_TOKEN, "")!!
        set(firebaseToken) {
            preferences.edit().apply { putString(FIREBASE_TOKEN, firebaseToken) }.apply()
        }

    /**
     * Stored as given with no format check; an unset colour reads as an empty string.
     */
    override var primaryColor: String
        get() = preferences.getString(PRIMARY_COLOR, "")!!
        set(colorHexCode) {
            preferences.edit().apply { putString(PRIMARY_COLOR, colorHexCode) }.apply()
        }

    override var secondaryColor: String
        get() = preferences.getString(SECONDARY_COLOR, "")!!
        set(colorHexCode) {
            preferences.edit().apply { putString(SECONDARY_COLOR, colorHexCode) }.apply()
        }

    override var tertiaryColor: String
        get() = preferences.getString(TERTIARY_COLOR, "")!!
        set(colorHexCode) {
            preferences.edit().apply { putString(TERTIARY_COLOR, colorHexCode) }.apply()
        }

    override var brandLogoUrl: String
        get() = preferences.getString(BRAND_LOGO_URL, "")!!
        set(logoUrl) {
            preferences.edit().apply { putString(BRAND_LOGO_URL, logoUrl) }.apply()
        }

    /**
     * Reads false until setWalkThroughScreenSeen stores a value.
     */
    override val isWalkThroughScreenSeenByUser: Boolean
        get() = preferences.getBoolean(WALK_THROUGH_SCREEN_SEEN_BY_USER, false)

    override fun setWalkThroughScreenSeen(value: Boolean) {
        preferences.edit().apply { putBoolean(WALK_THROUGH_SCREEN_SEEN_BY_USER, value) }.apply()
    }

    /**
     * Unlike the other flags the default is true, so the leaderboard counts as enabled until
     * explicitly turned off, including after clear().
     */
    override val isLeaderBoardEnabled: Boolean
        get() = preferences.getBoolean(IS_LEADER_BOARD_ENABLED, true)

    override fun setLeaderBoard(value: Boolean) {
        preferences.edit().apply { putBoolean(IS_LEADER_BOARD_ENABLED, value) }.apply()
    }

    override var isMotorcycleModeEnabled: Boolean
        get() = preferences.getBoolean(IS_MOTORCYCLE_MODE_ENABLED, false)
        set(value) {
            preferences.edit().apply { putBoolean(IS_MOTORCYCLE_MODE_ENABLED, value) }.apply()
        }
}
