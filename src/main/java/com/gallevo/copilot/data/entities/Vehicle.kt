/*
 * Stores one vehicle as a Room row and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order.
 * The last field, isSelected, is in the parcel but is not stored in the database.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A car the user added, with the Bluetooth device it is paired with. Deleted cars stay as rows
 * marked isDeleted, so their trips keep pointing at them.
 */
@Entity
data class Vehicle(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var makeAndModel: String? = null,
    var nickname: String? = null,
    var bluetoothId: String? = null,
    var vehicleId: String? = null,
    var bluetoothName: String? = null,
    var isDeleted: Boolean = false
) : Parcelable {

    /**
     * Room ignores this field, so it is never saved and is false after a load. It still travels in
     * the parcel, as the last byte.
     */
    @Ignore
    var isSelected: Boolean = false

    /**
     * Reads the values back in the order writeToParcel wrote them. Any non-zero byte reads as
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()
    ) {
        isSelected = parcel.readByte() != 0.toByte()
    }

    /**
     * If you reorder or add a write here, make the same change in the Parcel constructor, or every
     * later field will be read into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(makeAndModel)
        parcel.writeString(nickname)
        parcel.writeString(bluetoothId)
        parcel.writeString(vehicleId)
        parcel.writeString(bluetoothName)
        parcel.writeByte(if (isDeleted) 1 else 0)
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs a static CREATOR on the class, and naming the companion object CREATOR
     * provides it.
     */
    companion object CREATOR : Parcelable.Creator<Vehicle> {
        override fun createFromParcel(parcel: Parcel): Vehicle {
            return Vehicle(parcel)
        }

        override fun newArray(size: Int): Array<Vehicle?> {
            return arrayOfNulls(size)
        }
    }
}
