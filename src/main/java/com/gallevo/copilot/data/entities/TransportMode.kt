/*
 * Holds a transport mode option with icon and text resource ints, its user trip type and a
 * selection flag, and makes it Parcelable. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable

data class TransportMode(
  var transportModeIcon: Int,
  var transportModeText: Int,
  var userTripType: UserTripType = UserTripType.NONE,
  var isSelected: Boolean = false) : Parcelable {
  /**
   * The trip type travels as its int value, so a value getUserTripTypeByValue does not know reads
   * back as NONE.
   */
  constructor(parcel: Parcel) : this(
    parcel.readInt(),
    parcel.readInt(),
    UserTripType.getUserTripTypeByValue(parcel.readInt()),
    parcel.readByte() != 0.toByte()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(transportModeIcon)
    parcel.writeInt(transportModeText)
    parcel.writeInt(userTripType.value)
    parcel.writeByte(if (isSelected) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<TransportMode> {
    override fun createFromParcel(parcel: Parcel): TransportMode {
      return TransportMode(parcel)
    }

    override fun newArray(size: Int): Array<TransportMode?> {
      return arrayOfNulls(size)
    }
  }
}
