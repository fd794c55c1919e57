/*
 * Holds one leaderboard row with rank, name, distance text and score. It is Parcelable so it can
 * travel between Android components.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable

data class PilotScoreBoard(
    val rank: Int,
    val name: String,
    val distance : String,
    val score: Float
): Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. The !! holds for parcels written by
     * writeToParcel, because name and distance are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rank)
        parcel.writeString(name)
        parcel.writeString(distance)
        parcel.writeFloat(score)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PilotScoreBoard> {
        override fun createFromParcel(parcel: Parcel): PilotScoreBoard {
            return PilotScoreBoard(parcel)
        }

        override fun newArray(size: Int): Array<PilotScoreBoard?> {
            return arrayOfNulls(size)
        }
    }
}
