/*
 * Holds one location sample as eight Long fields, which Gson maps from snake_case JSON keys. It is
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must keep the same field order.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Gps(
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("latitude")
    val latitude: Long,
    @SerializedName("longitude")
    val longitude: Long,
    @SerializedName("raw_speed")
    val rawSpeed: Long,
    @SerializedName("heading")
    val heading: Long,
    @SerializedName("course")
    val course: Long,
    @SerializedName("horizontal_accuracy")
    val horizontalAccuracy: Long,
    @SerializedName("vertical_accuracy")
    val verticalAccuracy: Long
) : Parcelable {
    /**
     * Reads the eight Longs in exactly the order writeToParcel writes them. Reordering either side
     * would silently swap fields such as latitude and longitude, since all of them share one type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeLong(latitude)
        dest.writeLong(longitude)
        dest.writeLong(rawSpeed)
        dest.writeLong(heading)
        dest.writeLong(course)
        dest.writeLong(horizontalAccuracy)
        dest.writeLong(verticalAccuracy)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework can find it when unparceling.
     * newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Gps> {
        override fun createFromParcel(source: Parcel): Gps {
            return Gps(source)
        }

        override fun newArray(size: Int): Array<Gps?> {
            return arrayOfNulls(size)
        }
    }
}
