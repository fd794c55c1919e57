/*
 * Parcelable pair of a name and an address, so an item can be written into and rebuilt from a
 * Parcel.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable

data class BluetoothItem(val name: String, val address: String) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them; a null string in the parcel makes
     * the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BluetoothItem> {
        override fun createFromParcel(parcel: Parcel): BluetoothItem {
            return BluetoothItem(parcel)
        }

        override fun newArray(size: Int): Array<BluetoothItem?> {
            return arrayOfNulls(size)
        }
    }
}
