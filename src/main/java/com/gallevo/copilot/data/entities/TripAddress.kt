/*
 * Carries a trip's address parts and makes them Parcelable by writing the five strings in field
 * order and reading them back in that same order.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable

data class TripAddress(
  var firstLineAddress: String? = null,
  var streetName: String = "",
  var state: String = "",
  var country: String = "",
  var countryCode: String = "") : Parcelable {

  /**
   * Any null string read from the parcel becomes empty, so a null firstLineAddress written out
   * comes back as an empty string, not null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readString() ?: "") {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(firstLineAddress)
    parcel.writeString(streetName)
    parcel.writeString(state)
    parcel.writeString(country)
    parcel.writeString(countryCode)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * A null firstLineAddress prints as the text null.
   */
  override fun toString(): String {
    return "$firstLineAddress , $streetName," +
            " $state, $country, $countryCode"
  }

  companion object CREATOR: Parcelable.Creator<TripAddress> {
    override fun createFromParcel(parcel: Parcel): TripAddress {
      return TripAddress(parcel)
    }

    override fun newArray(size: Int): Array<TripAddress?> {
      return arrayOfNulls(size)
    }
  }
}
