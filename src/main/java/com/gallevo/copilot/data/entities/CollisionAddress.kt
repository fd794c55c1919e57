/*
 * Parcelable holder for an address, a linked variant of it, and a country with its code; the four
 * strings go through the parcel in declaration order.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable

data class CollisionAddress(
    var address: String? = null,
    var addressWithLocationLink: String? = null,
    var country: String = "",
    var countryCode: String = ""

) : Parcelable {
    /**
     * Each null read becomes an empty string, so a null address or addressWithLocationLink comes
     * back as "" after a round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    /**
     * Null fields print as the text null.
     */
    override fun toString(): String {
        return "${address}, ${addressWithLocationLink} , ${country}, ${countryCode}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(addressWithLocationLink)
        parcel.writeString(country)
        parcel.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollisionAddress> {
        override fun createFromParcel(parcel: Parcel): CollisionAddress {
            return CollisionAddress(parcel)
        }

        override fun newArray(size: Int): Array<CollisionAddress?> {
            return arrayOfNulls(size)
        }
    }
}
