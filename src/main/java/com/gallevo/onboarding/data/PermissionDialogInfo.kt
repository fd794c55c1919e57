/*
 * Holds the texts, icon Ints and type code for one permission dialog, in its default, success and
 * error states. It flattens them to a Parcel so the dialog info can pass between Android
 * components. writeToParcel and the Parcel constructor must use the same field order and types,
 * and CREATOR rebuilds instances from that stream.
 */
package com.gallevo.onboarding.data

import android.os.Parcel
import android.os.Parcelable

data class PermissionDialogInfo(val permissionIcon: Int,
                                val permissionSuccessIcon: Int,
                                val permissionHeaderSuccessTitle: String,
                                val permissionErrorIcon: Int,
                                val permissionHeaderErrorTitle: String,
                                val permissionHeaderTitle: String,
                                val permissionSubHeaderTitle: String,
                                val information: String,
                                val buttonText: String,
                                val buttonTextPermissionDeniedDoNotAskAgain: String,
                                val permissionType: Int) : Parcelable {

  /**
   * Reads fields in exactly the order writeToParcel writes them; each string is asserted non-null,
   * so a missing string throws.
   */
  constructor(parcel: Parcel) : this(
      parcel.readInt(),
      parcel.readInt(),
      parcel.readString()!!,
      parcel.readInt(),
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt()
  )

  /**
   * Field order must match the Parcel constructor, so any new field needs the same slot in both.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(permissionIcon)
    parcel.writeInt(permissionSuccessIcon)
    parcel.writeString(permissionHeaderSuccessTitle)
    parcel.writeInt(permissionErrorIcon)
    parcel.writeString(permissionHeaderErrorTitle)
    parcel.writeString(permissionHeaderTitle)
    parcel.writeString(permissionSubHeaderTitle)
    parcel.writeString(information)
    parcel.writeString(buttonText)
    parcel.writeString(buttonTextPermissionDeniedDoNotAskAgain)
    parcel.writeInt(permissionType)
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Named CREATOR so Android's Parcelable loading finds it, and newArray returns an array of null
   * slots.
   */
  companion object CREATOR : Parcelable.Creator<PermissionDialogInfo> {
    override fun createFromParcel(parcel: Parcel): PermissionDialogInfo {
      return PermissionDialogInfo(parcel)
    }

    override fun newArray(size: Int): Array<PermissionDialogInfo?> {
      return arrayOfNulls(size)
    }
  }
}
