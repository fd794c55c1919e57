/*
 * Carries the string resource ids and issue type for one error page, and is parcelable so it can
 * ride in a fragment arguments bundle. writeToParcel and the Parcel constructor must read and
 * write the fields in the same order, with the type sent as its enum ordinal.
 */
package com.gallevo.onboarding.ui.error

import android.os.Parcel
import android.os.Parcelable
import com.gallevo.sdk.GallevoIssueType

data class SDKError(
    val errorTitle: Int,
    val errorAction: Int? = null,
    val errorMessage: Int? = null,
    val type: GallevoIssueType
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order. readValue keeps the nullable ids null, and the type
     * is rebuilt by indexing values() with the stored ordinal, so ordinal 3 becomes values()[3].
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        GallevoIssueType.values()[parcel.readValue(Int::class.java.classLoader) as Int]
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(errorTitle)
        parcel.writeValue(errorAction)
        parcel.writeValue(errorMessage)
        // writeValue boxes the ordinal, which the constructor casts back to Int.
        parcel.writeValue(type.ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SDKError> {
        override fun createFromParcel(parcel: Parcel): SDKError {
            return SDKError(parcel)
        }

        override fun newArray(size: Int): Array<SDKError?> {
            return arrayOfNulls(size)
        }
    }
}
