package com.gallevo.sdk

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.LocationSettingsResult

/** Device settings and permissions that keep the SDK from detecting drives (errors) or hamper it (warnings). */
enum class GallevoIssueType {
    LOCATION_PERMISSION_DENIED,
    LOCATION_SERVICES_DISABLED,
    ACTIVITY_RECOGNITION_PERMISSION_DENIED,
    OVERLAY_PERMISSION_DENIED,
    BATTERY_OPTIMIZATION_ENABLED,
    POWER_SAVER_MODE_ENABLED,
    BACKGROUND_RESTRICTION_ENABLED,
    AIRPLANE_MODE_ENABLED,
    GOOGLE_PLAY_SETTINGS_ERROR,
    GOOGLE_PLAY_CONNECTION_ERROR,
    ONE_PLUS_DEEP_OPTIMIZATION
}

open class GallevoSettingError(val type: GallevoIssueType) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(type.ordinal)
    override fun toString() = "GallevoSettingError($type)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GallevoSettingError> {
            override fun createFromParcel(source: Parcel) = GallevoSettingError(GallevoIssueType.values()[source.readInt()])
            override fun newArray(size: Int) = arrayOfNulls<GallevoSettingError>(size)
        }
    }
}

/** Google Play's location settings need a change; the result holds the resolution. */
class GooglePlaySettingsError(val googlePlaySettingsResult: LocationSettingsResult?) :
    GallevoSettingError(GallevoIssueType.GOOGLE_PLAY_SETTINGS_ERROR)

/** Google Play services can't be reached; the result holds the resolution. */
class GooglePlayConnectionError(val connectionResult: ConnectionResult) :
    GallevoSettingError(GallevoIssueType.GOOGLE_PLAY_CONNECTION_ERROR)

/** An error the user resolves in the screen the intent opens. */
class GallevoResolvableError(type: GallevoIssueType, val navigableIntent: Intent) : GallevoSettingError(type)

open class GallevoSettingWarning(val type: GallevoIssueType) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(type.ordinal)
    override fun toString() = "GallevoSettingWarning($type)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GallevoSettingWarning> {
            override fun createFromParcel(source: Parcel) = GallevoSettingWarning(GallevoIssueType.values()[source.readInt()])
            override fun newArray(size: Int) = arrayOfNulls<GallevoSettingWarning>(size)
        }
    }
}

class GallevoSettings(val errors: List<GallevoSettingError>, val warnings: List<GallevoSettingWarning>)

interface GallevoSettingsCallback {
    fun onComplete(settings: GallevoSettings?)
}

/** Whether a drive is in progress. */
class GallevoState(val isDriveInProgress: Boolean)

interface GallevoStateCallback {
    fun onComplete(gallevoState: GallevoState?)
}
