/*
 * Carries one page's header, subheader and icon resource id, and is parcelable so it can travel
 * inside fragment arguments.
 */
package com.gallevo.onboarding.ui.walkthrough

import android.os.Parcel
import android.os.Parcelable

data class WalkThroughScreenInfo(val headerText: String, val subHeaderText: String, val icon: Int):
    Parcelable {
    /**
     * Reads in write order, two strings then the int; the !! throws if a string came back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerText)
        parcel.writeString(subHeaderText)
        parcel.writeInt(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for getParcelable to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<WalkThroughScreenInfo> {
        override fun createFromParcel(parcel: Parcel): WalkThroughScreenInfo {
            return WalkThroughScreenInfo(parcel)
        }

        override fun newArray(size: Int): Array<WalkThroughScreenInfo?> {
            return arrayOfNulls(size)
        }
    }
}
