/*
 * Two small Parcelable records: Motion carries a timestamp and three axis floats, and
 * PhoneScreenTap carries only a timestamp. Each class writes its fields in one order, and its
 * CREATOR reads them back in that same order.
 */
package com.gallevo.sdk.data

import android.os.Parcel
import android.os.Parcelable

/** An accelerometer reading (m/s² on the phone's axes), or a tick of the drive timeout with none. */
class Motion(@JvmField var timestamp: Long) : Parcelable {
    /**
     * All three axes stay 0 for a timeout tick, because the constructor sets only the timestamp.
     */
    @JvmField var x: Float = 0f
    @JvmField var y: Float = 0f
    @JvmField var z: Float = 0f

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp); dest.writeFloat(x); dest.writeFloat(y); dest.writeFloat(z)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Motion> {
            // Reads timestamp, x, y and z in the order writeToParcel wrote them; reading them in
            // any other order would shift every value.
            override fun createFromParcel(parcel: Parcel) =
                Motion(parcel.readLong()).apply { x = parcel.readFloat(); y = parcel.readFloat(); z = parcel.readFloat() }
            override fun newArray(size: Int): Array<Motion?> = arrayOfNulls(size)
        }
    }
}

/** The phone's screen was used (turned on) at timestamp. */
class PhoneScreenTap(@JvmField val timestamp: Long) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(timestamp)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneScreenTap> {
            override fun createFromParcel(parcel: Parcel) = PhoneScreenTap(parcel.readLong())
            override fun newArray(size: Int): Array<PhoneScreenTap?> = arrayOfNulls(size)
        }
    }
}
