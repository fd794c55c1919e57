/*
 * Keeps the SDK's persistent settings in a private SharedPreferences file named
 * com.gallevo.sdk._prefs and caches most of them in fields of one shared instance. The first
 * getInstance call moves a fixed set of string keys out of the app's default preferences once,
 * then converts a legacy JSON SDK config into Base64-encoded binary form. Most getters follow one
 * pattern: a null field (or -1 for two numeric fields) means "not loaded", so the first call
 * parses the stored string and caches it, and each setter updates the field and writes through
 * writeSetting. reset clears only these caches, while clear also wipes the file. getInstance must
 * run before any instance method, because every read and write goes through the lateinit
 * preferences field it sets.
 */
package com.gallevo.sdk.diagnostics

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import androidx.preference.PreferenceManager

import com.microsoft.thrifty.ThriftException
import com.microsoft.thrifty.protocol.BinaryProtocol
import com.microsoft.thrifty.protocol.JsonProtocol
import com.microsoft.thrifty.transport.BufferTransport
import com.gallevo.sdk.GallevoBroadcastReceiver
import com.gallevo.sdk.GallevoConfiguration
import com.gallevo.sdk.GallevoDriveDetectionMode
import com.gallevo.sdk.GallevoNotificationProvider
import com.gallevo.sdk.GallevoVehicleInfo
import com.gallevo.sdk.data.RecognizedActivity
import com.gallevo.sdk.services.JobScheduler
import com.gallevo.sdk.thrift.InsurancePeriod
import com.gallevo.sdk.thrift.LogLevel
import com.gallevo.sdk.thrift.SdkConfig
import com.gallevo.sdk.thrift.VehicleType
import com.gallevo.sdk.utilities.AuthenticationResponse
import com.gallevo.sdk.utilities.Clock
import com.gallevo.sdk.utilities.LocationUtil
import com.gallevo.sdk.utilities.Logger
import com.gallevo.sdk.utilities.ResponseStatus

import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.EnumSet
import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The purpose of this class is to help you access your stored data and clear them instantly, if required
 * Some of the settings stored in the SharedPreferences::
 *
 * LAST_AUTHENTICATION_SUCCESS_TIMESTAMP       - Latest time of a successful authentication
 * GALLEVO_CONFIGURATION                      - Current Gallevo configuration
 * GALLEVO_CONFIG_VERSION                     - Internal version number of Gallevo configuration
 * APP_INTENT_SERVICE                          - Application's GallevoBroadcastReceiver class
 * NOTIFICATION_PROVIDER_CLASS                 - Application's GallevoNotificationProvider class
 * GALLEVO_SDK_CONFIG                         - Legacy JSON string of the SDK configuration
 * LAST_SAVED_DRIVER_KEY                       - Driver key last saved for the user
 * FEEDBACK_TIMESTAMP                          - Timestamp that you submitted app feedback
 * LAST_SDK_METRIC_TIMESTAMP                   - Timestamp of the last SDK metric
 * LAST_UPLOAD_JOB_TIMESTAMP                   - Last upload job timestamp
 * LAST_CLEANUP_JOB_TIMESTAMP                  - Last cleanup job timestamp
 * LAST_ACTIVITY                               - Last recognized activity
 * FIRST_AUTHENTICATION_FAILURE_TIMESTAMP      - Timestamp when the authentication failure occurred for the first time
 * PARTIAL_TRIP_EXISTS                         - Flag value which indicates if partial trip file exists
 * IS_SDK_SETUP_INTERNALLY                     - If Gallevo SDK is internally setup
 * IS_SDK_SETUP_EXTERNALLY                     - If Gallevo SDK is setup externally or not
 * LAST_POWER_SAVER_MODE_STATUS                - Last known power saver mode status
 */
class GallevoSharedPreferences private constructor() : TimeoutSettings() {

    /**
     * Key names handled only by the migration in getInstance, which deletes each of them from the
     * default preferences without copying its value anywhere.
     */
    enum class LegacyPreferenceKey(private val key: String) {
        GALLEVO_AUTHENTICATION_RESPONSE("gallevo_authentication_response"),
        APPLICATION_KEY_STRING("gallevo_application_key"),
        USERID("gallevo_latest_userid"),
        BUILD_VERSION("kBuildVersionKey");

        /**
         * Returns the raw name under which the value sits in the preferences file.
         */
        fun getKey(): String {
            return key
        }
    }

    /**
     * Each constant maps to the string name its value is stored under; readSetting and
     * writeSetting take these constants. Renaming a string leaves data already saved under the old
     * name unreachable, and two constants with the same string would share one stored value.
     */
    enum class PreferenceKey(private val key: String) {
        SESSION_ID("gallevo_latest_session_id"),
        INSURANCE_PERIOD("gallevo_insurance_period"),
        TRACKING_ID("gallevo_latest_tracking_id"),
        GALLEVO_CONFIGURATION("gallevo_configuration"),
        LAST_AUTHENTICATION_SUCCESS_TIMESTAMP("gallevo_last_authentication_success"),
        GALLEVO_CONFIG_VERSION("gallevo_config_version"),
        APP_INTENT_SERVICE("gallevo_app_intent_service"),
        NOTIFICATION_PROVIDER_CLASS("gallevo_notification_provider"),
        GALLEVO_SDK_CONFIG("gallevo_sdk_config"),

        LAST_SAVED_DRIVER_KEY("last_saved_driver_key"),
        DEBUG_TIMESTAMP("debug_timestamp"),
        FEEDBACK_TIMESTAMP("gallevo_latest_feedback_timestamp"),
        LAST_SDK_METRIC_TIMESTAMP("gallevo_last_sdk_metric_timestamp"),
        /**
         * The six job timestamp keys take their names from JobScheduler.JobType.getTimestampKey,
         * so the stored name follows whatever that type returns.
         */
        LAST_UPLOAD_JOB_TIMESTAMP(JobScheduler.JobType.UPLOAD.getTimestampKey()),
        LAST_CLEANUP_JOB_TIMESTAMP(JobScheduler.JobType.CLEANUP.getTimestampKey()),
        LAST_LAME_DUCK_WATERMARK_TIMESTAMP(JobScheduler.JobType.LAME_DUCK_WATERMARK.getTimestampKey()),
        LAST_KILL_SWITCH_POLLER_TIMESTAMP(JobScheduler.JobType.KILL_SWITCH_POLLER.getTimestampKey()),
        LAST_RESET_CONNECTIONS_TIMESTAMP(JobScheduler.JobType.RESET_CONNECTIONS.getTimestampKey()),
        LAST_SDK_HEALTH_TIMESTAMP(JobScheduler.JobType.SDK_HEALTH.getTimestampKey()),
        /**
         * Stored with putBoolean, unlike almost every other key, which is stored as a string;
         * reading it through readSetting would throw ClassCastException.
         */
        MIGRATED("gallevo_migrated"),
        LAST_ACTIVITY("gallevo_last_activity"),
        LAST_ACTIVITY_GENERATED_AT_TIMESTAMP("gallevo_last_activity_generated_at_timestamp"),
        LAST_ACTIVITY_TIMESTAMP("gallevo_last_activity_timestamp"),
        LAST_HMS_ACTIVITY("gallevo_last_hms_activity"),
        LAST_HMS_ACTIVITY_GENERATED_AT_TIMESTAMP("gallevo_last_hms_activity_generated_at_timestamp"),
        LAST_HMS_ACTIVITY_TIMESTAMP("gallevo_last_hms_activity_timestamp"),
        FIRST_AUTHENTICATION_FAILURE_TIMESTAMP("gallevo_first_authentication_failure"),
        LAST_GEOFENCE_ADDITION_TIMESTAMP("gallevo_last_geofence_breach_timestamp"),
        PARTIAL_TRIP_EXISTS("partial_trip_exists"),
        DRIVER_ID("gallevo_driver_id"),
        IS_SDK_SETUP_INTERNALLY("gallevo_is_sdk_setup_internally"),
        IS_SDK_SETUP_EXTERNALLY("gallevo_is_sdk_setup_externally"),
        LOCATION_MODE_STATE("location_mode_state"),
        GOOGLE_PLAY_LOCATION_STATE("google_play_location_state"),
        LOCATION_PERMISSION_STATE("location_settings_state"),
        SEND_LOCATION_SETTING_BROADCAST("send_location_setting_broadcast"),
        LAST_POWER_SAVER_MODE_STATUS("last_power_saver_mode_status"),
        PUBLIC_KEY_FOR_ENCRYPTION("public_key_for_encryption"),
        SETTINGS_ERRORS("settings_errors"),
        SETTINGS_WARNINGS("settings_warnings"),
        DRIVE_STATE_TIMEOUT_MINS("drive_state_timeout_mins"),
        GALLEVO_BINARY_SDK_CONFIG("gallevo_binary_sdk_config"),
        CONNECTED_BLUETOOTH_STEREO_VEHICLE_ID("connected_bluetooth_stereo_vehicle_id"),
        CONNECTED_BEACON_VEHICLE_ID("connected_beacon_vehicle_id"),
        VEHICLE_INFO_LIST("vehicle_info_list"),
        BEACON_INFO_LIST("beacon_info_list"),
        BEACON_UUID("beacon_uuid"),
        INTERNAL_DRIVER_ATTRIBUTES("internal_driver_attributes"),
        CURRENT_VEHICLE_TYPE("current_vehicle_type"),
        ACTIVE_BLUETOOTH_DEVICES("active_bluetooth_devices"),
        GENERATED_BLUETOOTH_DEVICE_IDS("generated_bluetooth_device_ids"),
        LAST_HMS_GEOFENCE_ADDITION_TIMESTAMP("last_hms_geofence_addition_timestamp");

        fun getKey(): String {
            return key
        }
    }

    companion object {
        /**
         * The only keys whose values migration copies from the default preferences into the
         * private file. Each is read with getString, so a key stored there under another type
         * throws ClassCastException and is skipped. Keys outside this set, such as DRIVER_ID or
         * INSURANCE_PERIOD, start empty in the private file.
         */
        private val keysToMigrate: EnumSet<PreferenceKey> = EnumSet.of(
            PreferenceKey.SESSION_ID,
            PreferenceKey.TRACKING_ID,
            PreferenceKey.GALLEVO_CONFIGURATION,
            PreferenceKey.LAST_AUTHENTICATION_SUCCESS_TIMESTAMP,
            PreferenceKey.GALLEVO_CONFIG_VERSION,
            PreferenceKey.APP_INTENT_SERVICE,
            PreferenceKey.GALLEVO_SDK_CONFIG,
            PreferenceKey.LAST_SAVED_DRIVER_KEY,
            PreferenceKey.DEBUG_TIMESTAMP,
            PreferenceKey.FEEDBACK_TIMESTAMP
        )

        /**
         * Created when the companion loads; its preferences field stays uninitialized until the
         * first getInstance call, and reset works on this same object.
         */
        private val instance: GallevoSharedPreferences =
            GallevoSharedPreferences()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): GallevoSharedPreferences {
            // The isInitialized test is what limits migration and config conversion to the first
            // call in each process.
            if (!instance::preferences.isInitialized) {
                val sharedPreferences = context.getSharedPreferences(
                    "com.gallevo.sdk._prefs", Context.MODE_PRIVATE
                )
                // The same variable is reused as the loop key during migration below.
                var key = PreferenceKey.MIGRATED.getKey()
                val migrated = sharedPreferences.getBoolean(key, false)
                if (!migrated) {
                    val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val newPreferencesEditor = sharedPreferences.edit()
                    // When the default preferences have no stored configuration, nothing is
                    // copied: the flag is set so later processes skip this check.
                    if (!defaultPreferences.contains(PreferenceKey.GALLEVO_CONFIGURATION.getKey())) {
                        newPreferencesEditor.putBoolean(PreferenceKey.MIGRATED.getKey(), true)
                        newPreferencesEditor.apply()
                    } else {
                        // Two editors: newPreferencesEditor collects writes to the private file,
                        // preferencesEditor collects removals from the default file.
                        val preferencesEditor = defaultPreferences.edit()
                        // Copying over all Strings
                        for (preferenceKey in keysToMigrate) {
                            key = preferenceKey.getKey()
                            try {
                                // A missing key gives null and is not copied, but is still
                                // removed; a non-string value throws ClassCastException before the
                                // remove, so that key stays in the default preferences.
                                val value = defaultPreferences.getString(key, null)
                                if (value != null) {
                                    newPreferencesEditor.putString(
                                        key,
                                        value
                                    )
                                }
                                preferencesEditor.remove(key)
                            } catch (e: ClassCastException) {
                            }
                        }
                        // Legacy keys are deleted outright; none of their values are carried over.
                        for (preferenceKey in LegacyPreferenceKey.values()) {
                            preferencesEditor.remove(preferenceKey.getKey())
                        }
                        // The flag goes in the same editor as the copied values, so they are
                        // applied together as one batch with the migrated strings.
                        newPreferencesEditor.putBoolean(PreferenceKey.MIGRATED.getKey(), true)
                        newPreferencesEditor.apply()
                        preferencesEditor.apply()
                    }
                }
                // preferences is assigned before the conversion below, because setBinarySdkConfig
                // writes through writeSetting, which needs it.
                val localInstance = instance
                localInstance.preferences = sharedPreferences
                val jsonSdkConfigString = sharedPreferences.getString(
                    PreferenceKey.GALLEVO_SDK_CONFIG.getKey(), null
                )
                val binarySdkConfigString = sharedPreferences.getString(
                    PreferenceKey.GALLEVO_BINARY_SDK_CONFIG.getKey(), null
                )
                // Conversion runs only when there is JSON but no binary config. Example: after an
                // upgrade, only GALLEVO_SDK_CONFIG exists, so it is converted; if both keys exist,
                // the JSON is left untouched and the binary one is used.
                if (binarySdkConfigString == null && jsonSdkConfigString != null) {
                    // Convert the legacy JSON sdk config to its binary form
                    val sdkConfig: SdkConfig? = try {
                        // The UTF-8 JSON text is written into a BufferTransport, and
                        // SdkConfig.ADAPTER then reads it back through JsonProtocol.
                        val transport = BufferTransport()
                        transport.write(jsonSdkConfigString.toByteArray(StandardCharsets.UTF_8))
                        val protocol = JsonProtocol(transport)
                        SdkConfig.ADAPTER.read(protocol)
                    } catch (e: IOException) {
                        Logger.error(
                            "SdkConfigUtil", "fromJson",
                            "Unable to write SDKConfig JSON bytes to transport: " + e.message
                        )
                        null
                    } catch (e: ThriftException) {
                        Logger.error(
                            "SdkConfigUtil", "fromJson",
                            "Couldn't read SdkConfig from JSON protocol " + e.message
                        )
                        null
                    }
                    // On failure the JSON key is not removed, so the next process start tries the
                    // conversion again.
                    if (sdkConfig == null) {
                        Logger.error(
                            "GallevoSharedPreferences", "migrateSdkConfig",
                            "Cannot build sdk config from string: $jsonSdkConfigString"
                        )
                    } else {
                        // The config is serialized with BinaryProtocol and the bytes from
                        // readByteArray are copied into a new array of the same size. On
                        // IOException the value stays null, and setBinarySdkConfig(null) then
                        // removes any binary key and clears the cached config.
                        var binarySdkConfig: ByteArray? = null
                        try {
                            val transport = BufferTransport()
                            sdkConfig.write(BinaryProtocol(transport))
                            val bytes = transport.b.readByteArray()
                            val bytesCopy = ByteArray(bytes.size)
                            System.arraycopy(bytes, 0, bytesCopy, 0, bytes.size)
                            binarySdkConfig = bytesCopy
                        } catch (e: IOException) {
                            Logger.error(
                                "SdkConfigUtil", "toBinary",
                                "Unable to write SDKConfig to protocol: " + e.message
                            )
                        }
                        // Stores the bytes Base64-encoded, caches the parsed config and sets the
                        // Logger level from it; only then is the JSON key removed.
                        instance.setBinarySdkConfig(binarySdkConfig)
                        sharedPreferences.edit().remove(PreferenceKey.GALLEVO_SDK_CONFIG.getKey())
                            .apply()
                    }
                }
            }
            return instance
        }

        /**
         * Clears only the in-memory cached values; nothing in the preferences file changes.
         * Getters whose cache is null read the file again on their next call. For
         * gallevoConfigVersion and lastSdkMetricTimestamp, -1 is the not-loaded marker instead of
         * null.
         */
        @Synchronized
        fun reset() {
            // Every cache field is cleared, but preferences stays set, so getInstance does not run
            // migration or conversion again after a reset. The Logger level set earlier is not
            // changed.
            val localInstance = instance
            localInstance.gallevoConfigVersion = -1
            localInstance.lastSdkMetricTimestamp = -1
            localInstance.driverId = null
            localInstance.sdkConfig = null
            localInstance.lastAuthenticationSuccessTimestamp = null
            localInstance.firstAuthenticationFailureTimestamp = null
            localInstance.lastGeofenceAdditionTimestamp = null
            localInstance.debugTimestamp = null
            localInstance.appIntentService = null
            localInstance.sessionId = null
            localInstance.lastSavedDriverKey = null
            localInstance.trackingId = null
            localInstance.feedbackTimestamp = null
            localInstance.notificationProviderClass = null
            localInstance.sdkSetupInternally = null
            localInstance.sdkSetupExternally = null
            localInstance.appIntentServiceUnset = null
            localInstance.needsNotificationSetup = null
            localInstance.lastUploadJobTimestamp = null
            localInstance.partialTripExists = null
            localInstance.powerSaverMode = null
            localInstance.lastResetConnectionsTimestamp = null
            localInstance.locationPermissionState = null
            localInstance.settingsErrors = null
            localInstance.settingsWarnings = null
            localInstance.binarySdkConfig = null
            localInstance.beaconUuid = null
            localInstance.connectedBluetoothStereoVehicleId = null
            localInstance.connectedBeaconVehicleId = null
            localInstance.lastSdkHealthTimestamp = null
            localInstance.internalDriverAttributes = null
            localInstance.currentVehicleType = null
            localInstance.activeBluetoothDevices = null
            localInstance.generatedBluetoothDeviceIds = null
            localInstance.lastHmsGeofenceAdditionTimestamp = null
            localInstance.insurancePeriod = null
        }
    }

    /**
     * Set once by getInstance and never replaced; Kotlin throws
     * UninitializedPropertyAccessException if it is read before that.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * The nullable cache fields below use null as "not loaded". A key absent from the file leaves
     * its field null, so the getter reads the file again on every call until a value is stored.
     */
    private var sessionId: String? = null
    private var trackingId: String? = null
    private var appIntentService: Class<out GallevoBroadcastReceiver>? = null
    private var notificationProviderClass: Class<out GallevoNotificationProvider>? = null
    private var sdkConfig: SdkConfig? = null
    private var driverId: String? = null
    private var lastAuthenticationSuccessTimestamp: Long? = null
    private var firstAuthenticationFailureTimestamp: Long? = null
    private var lastGeofenceAdditionTimestamp: Long? = null
    private var lastHmsGeofenceAdditionTimestamp: Long? = null
    private var feedbackTimestamp: Long? = null
    private var debugTimestamp: Long? = null
    private var lastSavedDriverKey: String? = null
    /**
     * -1 is both the not-loaded marker and the version written when the configuration is cleared.
     */
    private var gallevoConfigVersion = -1
    /**
     * -1 is the not-loaded marker, so a stored value of -1 is read from the file again on each
     * call.
     */
    private var lastSdkMetricTimestamp: Long = -1
    private var lastUploadJobTimestamp: Long? = null
    private var partialTripExists: Boolean? = null
    private var sdkSetupInternally: Boolean? = null
    private var sdkSetupExternally: Boolean? = null
    private var insurancePeriod: InsurancePeriod? = null
    private var appIntentServiceUnset: Boolean? = null
    private var needsNotificationSetup: Boolean? = null
    private var powerSaverMode: Boolean? = null
    private var locationPermissionState: Boolean? = null
    private var settingsErrors: Boolean? = null
    private var settingsWarnings: Boolean? = null
    private var binarySdkConfig: ByteArray? = null
    private var connectedBluetoothStereoVehicleId: String? = null
    private var connectedBeaconVehicleId: String? = null
    private var lastResetConnectionsTimestamp: Long? = null
    private var beaconUuid: UUID? = null
    private var internalDriverAttributes: String? = null
    private var currentVehicleType: String? = null
    private var activeBluetoothDevices: String? = null
    private var generatedBluetoothDeviceIds: String? = null
    private var lastSdkHealthTimestamp: Long? = null

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     * Passing null to putString removes the key, which is how every setter here clears a value.
     */
    override fun writeSetting(key: GallevoSharedPreferences.PreferenceKey, value: String?) {
        val editor = preferences.edit()
        editor.putString(key.getKey(), value)
        editor.apply()
    }

    /**
     * Gives null for an absent key; a key holding a non-string value such as MIGRATED throws
     * ClassCastException.
     */
    override fun readSetting(key: GallevoSharedPreferences.PreferenceKey): String? {
        return preferences.getString(key.getKey(), null)
    }

    /**
     * Written without a cache field; the stored string is the decimal form of the timestamp.
     */
    @Synchronized
    fun setLastKillSwitchPollerTimestamp(timestamp: Long) {
        writeSetting(PreferenceKey.LAST_KILL_SWITCH_POLLER_TIMESTAMP, timestamp.toString())
    }

    /**
     * An absent key returns null without caching, and stored text that is not a number makes
     * toLong throw NumberFormatException.
     */
    @Synchronized
    fun getFeedbackTimestamp(): Long? {
        if (feedbackTimestamp == null) {
            val feedbackTimestampString = preferences.getString(
                PreferenceKey.FEEDBACK_TIMESTAMP.getKey(), null
            ) ?: return null
            feedbackTimestamp = feedbackTimestampString.toLong()
        }
        return feedbackTimestamp
    }

    @Synchronized
    fun setFeedbackTimestamp(timestamp: Long?) {
        // A null timestamp removes the key and clears the cache.
        val value = timestamp?.toString()
        writeSetting(PreferenceKey.FEEDBACK_TIMESTAMP, value)
        feedbackTimestamp = timestamp
    }

    /**
     * Stored as a class name and resolved with this class's class loader. A class that does not
     * extend GallevoBroadcastReceiver leaves the cache null, so the lookup repeats on every call.
     * An unknown name is logged and gives null.
     */
    @Synchronized
    fun getAppIntentService(): Class<out GallevoBroadcastReceiver>? {
        if (appIntentService == null) {
            val className = preferences.getString(
                PreferenceKey.APP_INTENT_SERVICE.getKey(), null
            )
            if (className != null) {
                try {
                    val unknownClass: Class<*> = javaClass.classLoader.loadClass(className)
                    // The isAssignableFrom check comes first so that asSubclass is called only on
                    // a class it cannot reject.
                    if (GallevoBroadcastReceiver::class.java.isAssignableFrom(unknownClass)) {
                        appIntentService = unknownClass.asSubclass(
                            GallevoBroadcastReceiver::class.java
                        )
                    }
                } catch (e: ClassNotFoundException) {
                    Logger.warn(
                        "GallevoSharedPreferences",
                        "getAppIntentService",
                        "Failed to load application's GallevoBroadcastReceiver"
                    )
                }
            }
        }
        return appIntentService
    }

    /**
     * Decodes through getBinarySdkConfig and parses the bytes; the first successful parse also
     * sets the Logger level. If parsing yields null, the cache stays null and the next call parses
     * again.
     */
    @Synchronized
    fun getSdkConfig(): SdkConfig? {
        if (sdkConfig == null) {
            val binarySdkConfig = getBinarySdkConfig() ?: return null
            sdkConfig = SdkHelper.parseSdkConfig(binarySdkConfig)
            applyLogLevel(sdkConfig)
        }
        return sdkConfig
    }

    /**
     * The key of the stored SDK config's feature config; null when there is none.
     */
    @Synchronized
    fun getSdkConfigKey(): String? {
        val config = getSdkConfig()
        val featureConfig = SdkHelper.getFeatureConfig(config)

        return featureConfig?.key
    }

    @Synchronized
    fun getSessionId(): String? {
        // Fills the cache field, but the returned value is read from the preferences file on every
        // call.
        if (sessionId == null) {
            sessionId = preferences.getString(PreferenceKey.SESSION_ID.getKey(), null)
        }
        return preferences.getString(PreferenceKey.SESSION_ID.getKey(), null)
    }

    @Synchronized
    fun setSessionId(sessionId: String?) {
        // A null id removes the stored key as well as clearing the cache.
        this.sessionId = sessionId
        writeSetting(PreferenceKey.SESSION_ID, sessionId)
    }

    @Synchronized
    fun getTrackingId(): String? {
        // Absent keys give null and are looked up again on the next call.
        if (trackingId == null) {
            trackingId = preferences.getString(PreferenceKey.TRACKING_ID.getKey(), null)
        }
        return trackingId
    }

    @Synchronized
    fun setTrackingId(trackingId: String?) {
        this.trackingId = trackingId
        writeSetting(PreferenceKey.TRACKING_ID, trackingId)
    }

    @Synchronized
    fun getBeaconUuid(): UUID? {
        if (beaconUuid == null) {
            val uuidString = readSetting(PreferenceKey.BEACON_UUID)
            if (uuidString != null) {
                // UUID.fromString throws IllegalArgumentException when the stored text is not in
                // UUID form.
                beaconUuid = UUID.fromString(uuidString)
            }
        }
        return beaconUuid
    }

    /**
     * Decodes with Base64.DEFAULT, the same flag setBinarySdkConfig uses to encode. The cached
     * array itself is returned, so every caller shares one array.
     */
    @Synchronized
    fun getBinarySdkConfig(): ByteArray? {
        if (binarySdkConfig == null) {
            val binarySdkConfigString = readSetting(PreferenceKey.GALLEVO_BINARY_SDK_CONFIG) ?: return null
            binarySdkConfig = Base64.decode(binarySdkConfigString, Base64.DEFAULT)
        }
        return binarySdkConfig
    }

    @Synchronized
    fun getGallevoConfiguration(): GallevoConfiguration? {
        if (gallevoConfigVersion == -1) {
            val versionString = preferences.getString(
                PreferenceKey.GALLEVO_CONFIG_VERSION.getKey(),
                null
            )
            if (versionString != null) {
                // toInt throws NumberFormatException on stored text that is not an integer.
                gallevoConfigVersion = versionString.toInt()
            }
        }
        val version = gallevoConfigVersion
        // Check if version matches before de-serializing the configuration
        if (version != -1 && 3 == version) {
            val configString = preferences.getString(
                PreferenceKey.GALLEVO_CONFIGURATION.getKey(),
                null
            )
            return if (configString == null) {
                null
            } else try {
                GallevoConfiguration(JSONObject(configString))
            } catch (e: JSONException) {
                null
            }
        }
        return null
    }

    @Synchronized
    fun setGallevoConfiguration(gallevoConfiguration: GallevoConfiguration?) {
        // A null configuration, or one whose toJson is null, removes the stored JSON and writes
        // version "-1"; the next read then parses -1 and returns null.
        val json = gallevoConfiguration?.toJson()
        if (json == null) {
            writeSetting(PreferenceKey.GALLEVO_CONFIGURATION, null)
            setGallevoConfigVersion(-1)
        } else {
            writeSetting(PreferenceKey.GALLEVO_CONFIGURATION, json.toString())
            // Writing version 3 is what lets getGallevoConfiguration accept the JSON just stored.
            setGallevoConfigVersion(3)
        }
    }

    @Synchronized
    fun getConnectedBeaconVehicleId(): String? {
        if (connectedBeaconVehicleId == null) {
            connectedBeaconVehicleId =
                readSetting(PreferenceKey.CONNECTED_BEACON_VEHICLE_ID)
        }
        return connectedBeaconVehicleId
    }

    @Synchronized
    fun setConnectedBeaconVehicleId(beaconVehicleId: String?) {
        connectedBeaconVehicleId = beaconVehicleId
        writeSetting(PreferenceKey.CONNECTED_BEACON_VEHICLE_ID, beaconVehicleId)
    }

    @Synchronized
    fun setBeaconUuid(uuid: UUID) {
        beaconUuid = uuid
        writeSetting(PreferenceKey.BEACON_UUID, uuid.toString())
    }

    @Synchronized
    fun getConnectedBluetoothStereoVehicleId(): String? {
        if (connectedBluetoothStereoVehicleId == null) {
            connectedBluetoothStereoVehicleId = readSetting(
                PreferenceKey.CONNECTED_BLUETOOTH_STEREO_VEHICLE_ID
            )
        }
        return connectedBluetoothStereoVehicleId
    }

    @Synchronized
    fun setConnectedBluetoothStereoVehicleId(stereoVehicleId: String?) {
        connectedBluetoothStereoVehicleId = stereoVehicleId
        writeSetting(PreferenceKey.CONNECTED_BLUETOOTH_STEREO_VEHICLE_ID, stereoVehicleId)
    }

    @Synchronized
    fun getLastResetConnectionsTimestamp(): Long {
        if (lastResetConnectionsTimestamp == null) {
            val lastResetConnectionsTimestampString = readSetting(
                PreferenceKey.LAST_RESET_CONNECTIONS_TIMESTAMP
            )

            if (lastResetConnectionsTimestampString != null) {
                lastResetConnectionsTimestamp = lastResetConnectionsTimestampString.toLong()
            }
        }
        return lastResetConnectionsTimestamp ?: -1
    }

    @Synchronized
    fun setLastResetConnectionsTimestamp(timestamp: Long) {
        lastResetConnectionsTimestamp = timestamp
        writeSetting(PreferenceKey.LAST_RESET_CONNECTIONS_TIMESTAMP, timestamp.toString())
    }

    /**
     * Not cached: the stored JSON array is parsed on every call into a new list. An element
     * missing vehicleId or bluetoothAddress is logged and skipped. A malformed array, or an
     * element that is not an object, ends parsing through the outer catch and returns the entries
     * gathered so far. Example: [{"vehicleId":"a","bluetoothAddress":"b"},{"vehicleId":"c"}] gives
     * one entry.
     */
    @Synchronized
    fun getVehicleInfoList(): List<GallevoVehicleInfo> {
        val gallevoVehicleInfoList: MutableList<GallevoVehicleInfo> = ArrayList()
        val vehicleInfoListJson = readSetting(
            PreferenceKey.VEHICLE_INFO_LIST
        )
        try {
            if (vehicleInfoListJson != null) {
                val vehicleInfoListJsonArray = JSONArray(vehicleInfoListJson)
                for (index in 0 until vehicleInfoListJsonArray.length()) {
                    val vehicleInfoJson = vehicleInfoListJsonArray.getJSONObject(index)
                    val vehicleInfo: GallevoVehicleInfo? = try {
                        GallevoVehicleInfo(
                            vehicleInfoJson.getString("vehicleId"),
                            vehicleInfoJson.getString("bluetoothAddress")
                        )
                    } catch (e: JSONException) {
                        Logger.error(
                            "VehicleTaggingUtil", "vehicleInfoFromJson", e,
                            "Unable to get GallevoVehicleInfo from Json"
                        )
                        null
                    }
                    if (vehicleInfo != null) {
                        gallevoVehicleInfoList.add(vehicleInfo)
                    }
                }
            }
        } catch (e: JSONException) {
            Logger.error(
                "GallevoSharedPreferences", "getVehicleInfoList", e,
                "Unable to get list of vehicleInfo"
            )
        }
        return gallevoVehicleInfoList
    }

    /**
     * Each vehicle becomes an object with vehicleId and bluetoothAddress. A failed put is logged,
     * but the partly filled object is still appended. An empty list writes "[]" rather than
     * removing the key.
     */
    @Synchronized
    fun setVehicleInfoList(vehicleInfoList: List<GallevoVehicleInfo>) {
        val vehicleInfoListJsonArray = JSONArray()
        for (vehicleInfo in vehicleInfoList) {
            val vehicleInfoJson = JSONObject()
            try {
                vehicleInfoJson.put("vehicleId", vehicleInfo.vehicleId)
                vehicleInfoJson.put("bluetoothAddress", vehicleInfo.bluetoothAddress)
            } catch (e: JSONException) {
                Logger.error(
                    "VehicleTaggingUtil", "vehicleInfoToJson", e,
                    "Unable to convert GallevoVehicleInfo to Json"
                )
            }
            vehicleInfoListJsonArray.put(vehicleInfoJson)
        }
        val vehicleInfoListString = vehicleInfoListJsonArray.toString()
        writeSetting(PreferenceKey.VEHICLE_INFO_LIST, vehicleInfoListString)
    }

    @Synchronized
    fun setGallevoConfigVersion(version: Int) {
        gallevoConfigVersion = version
        writeSetting(
            PreferenceKey.GALLEVO_CONFIG_VERSION,
            java.lang.Integer.toString(version)
        )
    }

    /**
     * Clears the caches, then erases every key in the private file, the MIGRATED flag included.
     * commit writes synchronously, unlike the apply used elsewhere. Because preferences stays set,
     * migration does not run again in this process; in a later process getInstance checks the
     * default preferences again.
     */
    @Synchronized
    fun clear() {
        reset()
        val editor = preferences.edit()
        editor.clear()
        editor.commit()
    }

    @Synchronized
    fun getDriverId(): String? {
        if (driverId == null) {
            driverId = readSetting(PreferenceKey.DRIVER_ID)
        }
        return driverId
    }

    @Synchronized
    fun setDriverId(driverId: String?) {
        this.driverId = driverId
        writeSetting(PreferenceKey.DRIVER_ID, driverId)
    }

    @Synchronized
    fun setInsurancePeriod(period: InsurancePeriod?) {
        insurancePeriod = period
        writeSetting(PreferenceKey.INSURANCE_PERIOD, insurancePeriod?.name)
    }

    @Synchronized
    fun getLastSavedDriverKey(): String? {
        if (lastSavedDriverKey == null) {
            lastSavedDriverKey = preferences.getString(PreferenceKey.LAST_SAVED_DRIVER_KEY.getKey(), null)
        }
        return lastSavedDriverKey
    }

    @Synchronized
    fun setLastSavedDriverKey(driverKey: String?) {
        lastSavedDriverKey = driverKey
        writeSetting(PreferenceKey.LAST_SAVED_DRIVER_KEY, lastSavedDriverKey)
    }

    @Synchronized
    fun getDebugTimestamp(): Long? {
        if (debugTimestamp == null) {
            val debugTimestampString = preferences.getString(
                PreferenceKey.DEBUG_TIMESTAMP.getKey(), null
            ) ?: return null
            debugTimestamp = debugTimestampString.toLong()
        }
        return debugTimestamp
    }

    @Synchronized
    fun setDebugTimestamp(timestamp: Long?) {
        writeSetting(PreferenceKey.DEBUG_TIMESTAMP, timestamp?.toString())
        this.debugTimestamp = timestamp
    }

    @Synchronized
    fun setInternalDriverAttributes(driverAttributes: String?) {
        internalDriverAttributes = driverAttributes
        writeSetting(PreferenceKey.INTERNAL_DRIVER_ATTRIBUTES, internalDriverAttributes)
    }

    @Synchronized
    fun getInternalDriverAttributes(): String {
        if (internalDriverAttributes == null) {
            internalDriverAttributes = readSetting(PreferenceKey.INTERNAL_DRIVER_ATTRIBUTES)
        }
        return internalDriverAttributes ?: "{}"
    }

    @Synchronized
    fun getCurrentVehicleType(): VehicleType? {
        if (currentVehicleType == null) {
            currentVehicleType = readSetting(PreferenceKey.CURRENT_VEHICLE_TYPE)
        }
        return if (currentVehicleType == null) {
            null
        } else {
            VehicleType.valueOf(currentVehicleType!!)
        }
    }

    @Synchronized
    fun setCurrentVehicleType(currentVehicleType: VehicleType?) {
        this.currentVehicleType = currentVehicleType?.name
        writeSetting(PreferenceKey.CURRENT_VEHICLE_TYPE, this.currentVehicleType)
    }

    @Synchronized
    fun getLastLameDuckWatermarkTimestamp(): Long {
        val lastLameDuckWatermarkTimestamp = readSetting(
            PreferenceKey.LAST_LAME_DUCK_WATERMARK_TIMESTAMP
        )
        return lastLameDuckWatermarkTimestamp?.toLong() ?: -1
    }

    @Synchronized
    fun setLastLameDuckWatermarkTimestamp(timestamp: Long) {
        writeSetting(PreferenceKey.LAST_LAME_DUCK_WATERMARK_TIMESTAMP, timestamp.toString())
    }

    /**
     * Caches the JSON text and builds a new JSONObject from it on each call, so changes to the
     * returned object are not kept until passed to setActiveBluetoothDevices. Malformed stored
     * text throws JSONException to the caller.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun getActiveBluetoothDevices(): JSONObject {
        if (activeBluetoothDevices == null) {
            activeBluetoothDevices = readSetting(
                PreferenceKey.ACTIVE_BLUETOOTH_DEVICES
            )
        }
        return if (activeBluetoothDevices == null) {
            JSONObject()
        } else JSONObject(activeBluetoothDevices)
    }

    @Synchronized
    fun setActiveBluetoothDevices(activeBluetoothDevices: JSONObject) {
        val activeBluetoothDevicesJson = activeBluetoothDevices.toString()
        this.activeBluetoothDevices = activeBluetoothDevicesJson
        writeSetting(PreferenceKey.ACTIVE_BLUETOOTH_DEVICES, activeBluetoothDevicesJson)
    }

    /**
     * Same caching as getActiveBluetoothDevices: text is cached, and a new object is parsed on
     * each call.
     */
    @Synchronized
    @Throws(JSONException::class)
    fun getGeneratedBluetoothDeviceIds(): JSONObject {
        if (generatedBluetoothDeviceIds == null) {
            generatedBluetoothDeviceIds = readSetting(
                PreferenceKey.GENERATED_BLUETOOTH_DEVICE_IDS
            )
        }
        return if (generatedBluetoothDeviceIds == null) {
            JSONObject()
        } else JSONObject(generatedBluetoothDeviceIds)
    }

    @Synchronized
    fun setGeneratedBluetoothDeviceIds(generatedBluetoothDevices: JSONObject) {
        val generatedBluetoothDevicesJson = generatedBluetoothDevices.toString()
        this.generatedBluetoothDeviceIds = generatedBluetoothDevicesJson
        writeSetting(PreferenceKey.GENERATED_BLUETOOTH_DEVICE_IDS, generatedBluetoothDevicesJson)
    }

    /**
     * Keeps only those generated ids whose value names a key in the active devices object.
     * Example: generated {"id1":"AA","id2":"BB"} with active {"AA":…} saves {"id1":"AA"}. An empty
     * generated map returns early without writing. On JSONException the error is logged and
     * nothing is written.
     */
    @Synchronized
    fun clearGeneratedBluetoothDeviceIds() {
        try {
            val generatedDeviceKeys: JSONObject = getGeneratedBluetoothDeviceIds()
            if (generatedDeviceKeys.length() == 0) {
                return
            }
            val activeBluetoothDevices: JSONObject = getActiveBluetoothDevices()
            val updatedGeneratedDeviceKeys = JSONObject()
            val generatedDeviceKeysIterator = generatedDeviceKeys.keys()
            while (generatedDeviceKeysIterator.hasNext()) {
                val generatedDeviceKey = generatedDeviceKeysIterator.next()
                // The generated map's values are device keys, so membership is tested against the
                // active object's keys, not its values.
                val belongsToActiveDevice = activeBluetoothDevices.has(generatedDeviceKeys.getString(generatedDeviceKey))
                if (belongsToActiveDevice) {
                    updatedGeneratedDeviceKeys.put(
                        generatedDeviceKey,
                        generatedDeviceKeys.getString(generatedDeviceKey)
                    )
                }
            }
            setGeneratedBluetoothDeviceIds(updatedGeneratedDeviceKeys)
        } catch (e: JSONException) {
            Logger.error(
                "GallevoSharedPreferences", "clearGeneratedBluetoothDeviceIds", e,
                "Unable to clear device ids for non active bluetooth devices"
            )
        }
    }

    /**
     * Not cached: parses the stored array on each call. The first element missing vehicleId, major
     * or minor, or holding the wrong type, stops parsing and returns the associations read before
     * it.
     */
    @Synchronized
    fun getBeaconInfoList(): List<BeaconVehicleAssociation> {
        val beaconInfoList: MutableList<BeaconVehicleAssociation> = ArrayList()
        val beaconInfoListString = readSetting(
            PreferenceKey.BEACON_INFO_LIST
        )
        try {
            if (beaconInfoListString != null) {
                val beaconInfoListJsonArray = JSONArray(beaconInfoListString)
                for (index in 0 until beaconInfoListJsonArray.length()) {
                    val beaconInfoJson = beaconInfoListJsonArray.getJSONObject(index)
                    val vehicleId = beaconInfoJson.getString("vehicleId")
                    val major = beaconInfoJson.getInt("major")
                    val minor = beaconInfoJson.getInt("minor")
                    val beaconVehicleAssociation =
                        BeaconVehicleAssociation(major, minor, vehicleId)
                    beaconInfoList.add(beaconVehicleAssociation)
                }
            }
        } catch (e: JSONException) {
            Logger.error(
                "GallevoSharedPreferences", "getAssociatedVehicleBeaconList", e,
                "Unable to get list of beaconInfo"
            )
        }
        return beaconInfoList
    }

    /**
     * An empty list removes the key instead of storing "[]". Elements must not be null, since !!
     * throws on a null element. Example: one association with major 1, minor 2 and vehicleId "v"
     * stores [{"major":1,"minor":2,"vehicleId":"v"}].
     */
    @Synchronized
    @Throws(JSONException::class)
    fun setBeaconInfoList(beaconInfoList: List<BeaconVehicleAssociation?>) {
        var beaconInfoListString: String? = null
        if (!beaconInfoList.isEmpty()) {
            val beaconInfoListJsonArray = JSONArray()
            for (index in beaconInfoList.indices) {
                val beaconVehicleAssociation = beaconInfoList[index]
                val beaconJson = JSONObject()
                beaconJson.put("major", beaconVehicleAssociation!!.major)
                beaconJson.put("minor", beaconVehicleAssociation.minor)
                beaconJson.put("vehicleId", beaconVehicleAssociation.vehicleId)
                beaconInfoListJsonArray.put(beaconJson)
            }
            beaconInfoListString = beaconInfoListJsonArray.toString()
        }
        writeSetting(PreferenceKey.BEACON_INFO_LIST, beaconInfoListString)
    }

    @Synchronized
    fun getLastSdkMetricTimestamp(): Long {
        if (lastSdkMetricTimestamp == -1L) {
            val timeStamp = preferences.getString(
                PreferenceKey.LAST_SDK_METRIC_TIMESTAMP.getKey(), null
            )
            if (timeStamp != null) {
                lastSdkMetricTimestamp = timeStamp.toLong()
            }
        }
        return lastSdkMetricTimestamp
    }

    @Synchronized
    fun setLastSdkMetricTimestamp(timestamp: Long) {
        lastSdkMetricTimestamp = timestamp
        writeSetting(PreferenceKey.LAST_SDK_METRIC_TIMESTAMP, timestamp.toString())
    }

    @Synchronized
    fun getLastUploadJobTimestamp(): Long {
        if (lastUploadJobTimestamp == null) {
            val lastUploadJobTimestampString = readSetting(
                PreferenceKey.LAST_UPLOAD_JOB_TIMESTAMP
            )
            if (lastUploadJobTimestampString != null) {
                lastUploadJobTimestamp = lastUploadJobTimestampString.toLong()
            }
        }
        return lastUploadJobTimestamp ?: -1
    }

    @Synchronized
    fun setLastUploadJobTimestamp(timestamp: Long) {
        lastUploadJobTimestamp = timestamp
        writeSetting(PreferenceKey.LAST_UPLOAD_JOB_TIMESTAMP, timestamp.toString())
    }

    @Synchronized
    fun getLastSdkHealthTimestamp(): Long {
        if (lastSdkHealthTimestamp == null) {
            val lastSdkHealthTimestampString = readSetting(
                PreferenceKey.LAST_SDK_HEALTH_TIMESTAMP
            )
            if (lastSdkHealthTimestampString != null) {
                lastSdkHealthTimestamp = lastSdkHealthTimestampString.toLong()
            }
        }
        return lastSdkHealthTimestamp ?: -1
    }

    @Synchronized
    fun setLastSdkHealthTimestamp(timestamp: Long) {
        lastSdkHealthTimestamp = timestamp
        writeSetting(PreferenceKey.LAST_SDK_HEALTH_TIMESTAMP, timestamp.toString())
    }

    @Synchronized
    fun setLastCleanupJobTimestamp(timestamp: Long) {
        writeSetting(PreferenceKey.LAST_CLEANUP_JOB_TIMESTAMP, timestamp.toString())
    }

    @Synchronized
    fun getLastCleanupJobTimestamp(): Long {
        val lastCleanupJobTimestamp = readSetting(PreferenceKey.LAST_CLEANUP_JOB_TIMESTAMP)
        return lastCleanupJobTimestamp?.toLong() ?: -1
    }

    @Synchronized
    fun setLastActivity(activity: RecognizedActivity) {
        writeSetting(
            PreferenceKey.LAST_ACTIVITY,
            activity.activity
        )
        writeSetting(
            PreferenceKey.LAST_ACTIVITY_GENERATED_AT_TIMESTAMP,
            activity.generatedAtTimestamp.toString()
        )
        writeSetting(
            PreferenceKey.LAST_ACTIVITY_TIMESTAMP,
            activity.timestamp.toString()
        )
    }

    @Synchronized
    fun setLastHmsActivity(lastHmsActivity: RecognizedActivity) {
        writeSetting(
            PreferenceKey.LAST_HMS_ACTIVITY,
            lastHmsActivity.activity
        )
        writeSetting(
            PreferenceKey.LAST_HMS_ACTIVITY_GENERATED_AT_TIMESTAMP,
            lastHmsActivity.generatedAtTimestamp.toString()
        )
        writeSetting(
            PreferenceKey.LAST_HMS_ACTIVITY_TIMESTAMP,
            lastHmsActivity.timestamp.toString()
        )
    }

    @Synchronized
    fun getLastHmsActivity(): RecognizedActivity? {
        val activity = readSetting(PreferenceKey.LAST_HMS_ACTIVITY)
        val activityTimestamp = readSetting(PreferenceKey.LAST_HMS_ACTIVITY_TIMESTAMP)
        val activityGeneratedAtTimestamp = readSetting(
            PreferenceKey.LAST_HMS_ACTIVITY_GENERATED_AT_TIMESTAMP
        )
        return if (activity == null || activityTimestamp == null || activityGeneratedAtTimestamp == null) {
            null
        } else RecognizedActivity().also {
            it.activity = activity
            it.generatedAtTimestamp = activityGeneratedAtTimestamp.toLong()
            it.timestamp = activityTimestamp.toLong()
        }
    }

    @Synchronized
    fun getLastActivity(): RecognizedActivity? {
        val activity = readSetting(PreferenceKey.LAST_ACTIVITY)
        val activityTimestamp = readSetting(PreferenceKey.LAST_ACTIVITY_TIMESTAMP)
        val activityGeneratedAtTimestamp = readSetting(
            PreferenceKey.LAST_ACTIVITY_GENERATED_AT_TIMESTAMP
        )
        return if (activity == null || activityTimestamp == null || activityGeneratedAtTimestamp == null) {
            null
        } else RecognizedActivity().also {
            it.activity = activity
            it.generatedAtTimestamp = activityGeneratedAtTimestamp.toLong()
            it.timestamp = activityTimestamp.toLong()
        }
    }

    @Synchronized
    fun getLastAuthenticationSuccessTimestamp(): Long? {
        if (lastAuthenticationSuccessTimestamp == null) {
            val lastAuthenticationSuccessString = preferences.getString(
                PreferenceKey.LAST_AUTHENTICATION_SUCCESS_TIMESTAMP.getKey(), null
            )
            if (lastAuthenticationSuccessString != null) {
                lastAuthenticationSuccessTimestamp = lastAuthenticationSuccessString.toLong()
            }
        }
        return lastAuthenticationSuccessTimestamp ?: -1
    }

    @Synchronized
    fun setAuthenticationSuccessTimestamp(authenticationSuccessTimestamp: Long?) {
        writeSetting(
            PreferenceKey.LAST_AUTHENTICATION_SUCCESS_TIMESTAMP,
            authenticationSuccessTimestamp?.toString()
        )
        lastAuthenticationSuccessTimestamp = authenticationSuccessTimestamp
    }

    @Synchronized
    fun getFirstAuthenticationFailureTimestamp(): Long {
        if (firstAuthenticationFailureTimestamp == null) {
            val firstAuthenticationFailureTimestampString = readSetting(
                PreferenceKey.FIRST_AUTHENTICATION_FAILURE_TIMESTAMP
            )
            if (firstAuthenticationFailureTimestampString != null) {
                firstAuthenticationFailureTimestamp = firstAuthenticationFailureTimestampString.toLong()
            }
        }
        return firstAuthenticationFailureTimestamp ?: -1
    }

    @Synchronized
    fun setFirstAuthenticationFailureTimestamp(firstAuthenticationFailureTimestamp: Long) {
        this.firstAuthenticationFailureTimestamp = firstAuthenticationFailureTimestamp
        writeSetting(
            PreferenceKey.FIRST_AUTHENTICATION_FAILURE_TIMESTAMP,
            firstAuthenticationFailureTimestamp.toString()
        )
    }

    /**
     * Returns -1 when nothing is stored; a stored value is cached after the first read.
     */
    fun getLastGeofenceAdditionTimestamp(): Long {
        if (lastGeofenceAdditionTimestamp == null) {
            val lastGeofenceAdditionTimestampString = readSetting(
                PreferenceKey.LAST_GEOFENCE_ADDITION_TIMESTAMP
            )
            if (lastGeofenceAdditionTimestampString != null) {
                lastGeofenceAdditionTimestamp = lastGeofenceAdditionTimestampString.toLong()
            }
        }
        return lastGeofenceAdditionTimestamp ?: -1
    }

    /**
     * A null timestamp removes the key and clears the cache, after which the getter returns -1.
     */
    fun setLastGeofenceAdditionTimestamp(lastGeofenceAdditionTimestamp: Long?) {
        this.lastGeofenceAdditionTimestamp = lastGeofenceAdditionTimestamp
        writeSetting(
            PreferenceKey.LAST_GEOFENCE_ADDITION_TIMESTAMP,
            lastGeofenceAdditionTimestamp?.toString()
        )
    }

    /**
     * Same loading as getLastGeofenceAdditionTimestamp, under the HMS key.
     */
    fun getLastHmsGeofenceAdditionTimestamp(): Long {
        if (lastHmsGeofenceAdditionTimestamp == null) {
            val lastHmsGeofenceAdditionTimestampString = readSetting(
                PreferenceKey.LAST_HMS_GEOFENCE_ADDITION_TIMESTAMP
            )
            if (lastHmsGeofenceAdditionTimestampString != null) {
                lastHmsGeofenceAdditionTimestamp = lastHmsGeofenceAdditionTimestampString.toLong()
            }
        }
        return lastHmsGeofenceAdditionTimestamp ?: -1
    }

    /**
     * A null timestamp removes the key and clears the cache.
     */
    fun setLastHmsGeofenceAdditionTimestamp(lastHmsGeofenceAdditionTimestamp: Long?) {
        this.lastHmsGeofenceAdditionTimestamp = lastHmsGeofenceAdditionTimestamp
        writeSetting(
            PreferenceKey.LAST_HMS_GEOFENCE_ADDITION_TIMESTAMP,
            lastHmsGeofenceAdditionTimestamp?.toString()
        )
    }

    @Synchronized
    fun getLastPowerSaverModeStatus(): Boolean {
        if (powerSaverMode == null) {
            val lastPowerSaverModeStatus = readSetting(
                PreferenceKey.LAST_POWER_SAVER_MODE_STATUS
            )
            if (lastPowerSaverModeStatus != null) {
                powerSaverMode = lastPowerSaverModeStatus.toBoolean()
            }
        }
        return powerSaverMode ?: false
    }

    @Synchronized
    fun setLastPowerSaverModeStatus(powerSaverMode: Boolean) {
        this.powerSaverMode = powerSaverMode
        writeSetting(PreferenceKey.LAST_POWER_SAVER_MODE_STATUS, powerSaverMode.toString())
    }

    @Synchronized
    fun setPartialTripExists(tripExists: Boolean) {
        partialTripExists = tripExists
        writeSetting(PreferenceKey.PARTIAL_TRIP_EXISTS, tripExists.toString())
    }

    @Synchronized
    fun isPartialTripExisting(): Boolean {
        if (partialTripExists == null) {
            val partialTripExists = readSetting(PreferenceKey.PARTIAL_TRIP_EXISTS)
            if (partialTripExists != null) {
                this.partialTripExists = partialTripExists.toBoolean()
            }
        }
        return partialTripExists ?: false
    }

    @Synchronized
    fun isSdkSetupInternally(): Boolean {
        if (sdkSetupInternally == null) {
            val isSdkSetupInternally = readSetting(
                PreferenceKey.IS_SDK_SETUP_INTERNALLY
            )
            if (isSdkSetupInternally != null) {
                sdkSetupInternally = isSdkSetupInternally.toBoolean()
            }
        }
        return sdkSetupInternally ?: false
    }

    @Synchronized
    fun setSdkSetupInternally(sdkSetupInternally: Boolean) {
        this.sdkSetupInternally = sdkSetupInternally
        writeSetting(PreferenceKey.IS_SDK_SETUP_INTERNALLY, sdkSetupInternally.toString())
    }

    @Synchronized
    fun isSdkSetupExternally(): Boolean {
        if (sdkSetupExternally == null) {
            val isSdkSetupExternally = readSetting(
                PreferenceKey.IS_SDK_SETUP_EXTERNALLY
            )
            if (isSdkSetupExternally != null) {
                sdkSetupExternally = isSdkSetupExternally.toBoolean()
            }
        }
        return sdkSetupExternally ?: false
    }

    @Synchronized
    fun setSdkSetupExternally(sdkSetupExternally: Boolean) {
        this.sdkSetupExternally = sdkSetupExternally
        writeSetting(
            PreferenceKey.IS_SDK_SETUP_EXTERNALLY,
            this.sdkSetupExternally.toString()
        )
    }

    /**
     * Computed once and cached until setAppIntentService clears it. It is true when the stored
     * class loads, or when no class name is stored. It is false only when a name is stored but
     * does not resolve to a GallevoBroadcastReceiver subclass.
     */
    @Synchronized
    fun isAppIntentServiceUnset(): Boolean {
        if (appIntentServiceUnset == null) {
            appIntentServiceUnset = getAppIntentService() != null ||
                preferences.getString(PreferenceKey.APP_INTENT_SERVICE.getKey(), null) == null
        }
        return appIntentServiceUnset ?: false
    }

    @Synchronized
    fun needsLocationSettingBroadcast(context: Context): Boolean {
        if (needsNotificationSetup == null) {
            val isLocationEnabled = LocationUtil.isLocationEnabled(
                context
            )
            needsNotificationSetup = !isLocationEnabled || getNotificationProviderClass() != null
        }
        return needsNotificationSetup!!
    }

    @Synchronized
    fun getNotificationProviderClass(): Class<out GallevoNotificationProvider>? {
        if (notificationProviderClass == null) {
            val className = preferences.getString(
                PreferenceKey.NOTIFICATION_PROVIDER_CLASS.getKey(), null
            )
            if (className != null) {
                try {
                    val unknownClass: Class<*> = javaClass.classLoader.loadClass(className)
                    if (GallevoNotificationProvider::class.java.isAssignableFrom(unknownClass)) {
                        notificationProviderClass =
                            unknownClass.asSubclass(GallevoNotificationProvider::class.java)
                    }
                } catch (e: ClassNotFoundException) {
                }
            }
        }
        return notificationProviderClass
    }

    @Synchronized
    fun getLocationPermissionState(): Boolean {
        if (locationPermissionState == null) {
            val locationPermissionStateString = readSetting(
                PreferenceKey.LOCATION_PERMISSION_STATE
            )
            if (locationPermissionStateString != null) {
                locationPermissionState = locationPermissionStateString.toBoolean()
            }
        }
        return locationPermissionState ?: false
    }

    @Synchronized
    fun setLocationPermissionState(locationPermissionState: Boolean) {
        this.locationPermissionState = locationPermissionState
        writeSetting(PreferenceKey.LOCATION_PERMISSION_STATE, locationPermissionState.toString())
    }

    @Synchronized
    fun setPublicKeyForEncryption(publicKey: String?) {
        writeSetting(PreferenceKey.PUBLIC_KEY_FOR_ENCRYPTION, publicKey)
    }

    @Synchronized
    fun getPublicKeyForEncryption(): String? {
        return readSetting(PreferenceKey.PUBLIC_KEY_FOR_ENCRYPTION)
    }

    @Synchronized
    fun isSettingsErrors(): Boolean {
        if (settingsErrors == null) {
            val isSettingsErrors = readSetting(
                PreferenceKey.SETTINGS_ERRORS
            )
            if (isSettingsErrors != null) {
                settingsErrors = isSettingsErrors.toBoolean()
            }
        }
        return settingsErrors ?: false
    }

    @Synchronized
    fun setSettingsErrors(settingsErrors: Boolean) {
        writeSetting(PreferenceKey.SETTINGS_ERRORS, settingsErrors.toString())
        this.settingsErrors = settingsErrors
    }

    @Synchronized
    fun isSettingsWarnings(): Boolean {
        if (settingsWarnings == null) {
            val isSettingsWarnings = readSetting(
                PreferenceKey.SETTINGS_WARNINGS
            )
            if (isSettingsWarnings != null) {
                settingsWarnings = isSettingsWarnings.toBoolean()
            }
        }
        return settingsWarnings ?: false
    }

    @Synchronized
    fun setSettingsWarnings(settingsWarnings: Boolean) {
        writeSetting(PreferenceKey.SETTINGS_WARNINGS, settingsWarnings.toString())
        this.settingsWarnings = settingsWarnings
    }

    @Synchronized
    fun setNotificationProviderClass(
        notificationProviderClass: Class<out GallevoNotificationProvider>?
    ) {
        this.notificationProviderClass = notificationProviderClass
        writeSetting(
            PreferenceKey.NOTIFICATION_PROVIDER_CLASS,
            if (notificationProviderClass == null) {
                null
            } else {
                this.notificationProviderClass!!.name
            }
        )
        needsNotificationSetup = null
    }

    @Synchronized
    fun setAppIntentService(appIntentService: Class<out GallevoBroadcastReceiver>?) {
        this.appIntentService = appIntentService
        writeSetting(
            PreferenceKey.APP_INTENT_SERVICE,
            if (appIntentService == null) {
                null
            } else {
                this.appIntentService!!.name
            }
        )
        appIntentServiceUnset = null
    }

    @Synchronized
    fun setBinarySdkConfig(binarySdkConfig: ByteArray?) {
        if (binarySdkConfig == null) {
            writeSetting(PreferenceKey.GALLEVO_BINARY_SDK_CONFIG, null)
            this.binarySdkConfig = null
            this.sdkConfig = null
        } else {
            writeSetting(
                PreferenceKey.GALLEVO_BINARY_SDK_CONFIG,
                Base64.encodeToString(binarySdkConfig, Base64.DEFAULT)
            )
            this.binarySdkConfig = binarySdkConfig
            this.sdkConfig = SdkHelper.parseSdkConfig(binarySdkConfig)
        }
        applyLogLevel(sdkConfig)
    }

    /**
     * Sets Info when there is no config or its log config has no level; otherwise uses the
     * configured level.
     */
    private fun applyLogLevel(sdkConfig: SdkConfig?) {
        if (sdkConfig != null) {
            val config = SdkHelper.getLogConfig(
                sdkConfig
            )
            val logLevel = config.logLevel
            if (logLevel == null) {
                Logger.setLogLevel(LogLevel.Info)
            } else {
                Logger.setLogLevel(logLevel)
            }
        } else {
            Logger.setLogLevel(LogLevel.Info)
        }
    }

    @Synchronized
    fun onAuthenticationResponse(
        authenticationResponse: AuthenticationResponse
    ) {
        if (authenticationResponse.successful && authenticationResponse.status === ResponseStatus.OK) {
            // Successfully authenticated. Update version and timestamp
            setBinarySdkConfig(authenticationResponse.binarySdkConfig)
            setGallevoConfigVersion(
                3
            )
            setAuthenticationSuccessTimestamp(Clock.now())
            // Reset the timestamp for the first authentication failure
            setFirstAuthenticationFailureTimestamp(-1)
        }
    }

    @Synchronized
    fun getInsurancePeriod(): InsurancePeriod? {
        if (insurancePeriod == null) {
            val insurancePeriodString = preferences.getString(
                PreferenceKey.INSURANCE_PERIOD.getKey(), null
            )
            if (insurancePeriodString != null) {
                insurancePeriod = InsurancePeriod.valueOf(insurancePeriodString)
            }
        }
        return insurancePeriod
    }

    @Synchronized
    fun getDriveDetectionMode(): GallevoDriveDetectionMode? {
        val gallevoConfig = getGallevoConfiguration()
        var driveDetectionMode = gallevoConfig?.gallevoDriveDetectionMode
        if (driveDetectionMode === GallevoDriveDetectionMode.INSURANCE) {
            driveDetectionMode =
                if (getInsurancePeriod() === InsurancePeriod.Period1) {
                    GallevoDriveDetectionMode.AUTO_ON
                } else {
                    GallevoDriveDetectionMode.AUTO_OFF
                }
        }
        return driveDetectionMode
    }
}
