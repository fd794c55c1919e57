/*
 * Trip is a Room entity for one recorded drive. Room stores its scalar columns and the two
 * embedded addresses under prefixed column names. The four @Ignore collections and ratings live
 * only in memory or in a Parcel. Parcelable support works in two halves: writeToParcel and the
 * Parcel constructor must handle every field in the same order with matching primitive types, so
 * any new field has to be added to both at the same position. A nullable Int bit set,
 * processingState, backs five Boolean step flags. The trip type comes from the user's explicit
 * choice when one exists and is otherwise derived from drive type, user mode and vehicle type.
 */
package com.gallevo.copilot.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.gallevo.copilot.data.entities.UserTripType.Companion.getUserDriveType
import com.gallevo.copilot.data.entities.UserTripType.DO_NOT_REMEMBER
import com.gallevo.copilot.data.entities.UserTripType.NONE
import com.gallevo.copilot.utils.GallevoSdkUtils
import com.gallevo.sdk.GallevoDriveType
import com.gallevo.sdk.GallevoInsurancePeriod
import com.gallevo.sdk.GallevoUserMode
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Trip constructor(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        @Ignore var eventDataPoints: MutableList<EventDataPoint> = ArrayList(),
        @Ignore var drivingEvents: MutableList<DrivingEvent> = ArrayList(),
        @Ignore var eventRatings: EventRatings = EventRatings(),
        @Ignore var predictedStartDataPoints: MutableList<DataPoint> = ArrayList(),
        var distance: Float = 0F,
        var predictedStartTimestamp: Long = 0,
        var startTimestamp: Long = 0,
        var endTimestamp: Long = 0,
        var mount: Boolean = false,
        @Embedded(prefix = "start_address_") var startAddress: TripAddress = TripAddress(),
        @Embedded(prefix = "end_address_") var endAddress: TripAddress = TripAddress(),
        var score: Int = 0,
        var driveType: GallevoDriveType = GallevoDriveType.DRIVE,
        var userMode: GallevoUserMode? = GallevoUserMode.DRIVER,
        var averageSpeed:Double = -1.0,
        var maxSpeed:Double = -1.0,
        var trackingId: String? = null,
        var sessionId: String? = null,
        var insurancePeriod: GallevoInsurancePeriod? = null,
        var userTripType: UserTripType = NONE,
        var driveId:String ="",
        var processingState: Int? = 0,
        var extrapolatedDistance: Float = 0F,
        var totalDistance: Float = 0F,
        var vehicleId: String? = null,
        var feedbackVehicleId: String? = null,
        var vehicleType: VehicleType = VehicleType.UNKNOWN): Parcelable {

  /**
   * Reads fields in exactly the order writeToParcel writes them. The !! on the lists, ratings,
   * addresses and driveId assumes the writer never produced null there. Enums come back from their
   * int values through lookup helpers. insurancePeriod is rebuilt by name with valueOf, which
   * throws IllegalArgumentException for an unknown name.
   */
  constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.createTypedArrayList(EventDataPoint.CREATOR)!!,
    parcel.createTypedArrayList(DrivingEvent.CREATOR)!!,
    parcel.readParcelable(EventRatings::class.java.classLoader)!!,
    parcel.createTypedArrayList(DataPoint.CREATOR)!!,
    parcel.readFloat(),
    parcel.readLong(),
    parcel.readLong(),
    parcel.readLong(),
    parcel.readByte() != 0.toByte(),
    parcel.readParcelable(TripAddress::class.java.classLoader)!!,
    parcel.readParcelable(TripAddress::class.java.classLoader)!!,
    parcel.readInt(),
    GallevoSdkUtils.getDriveTypeByValue(parcel.readInt()),
    GallevoSdkUtils.getUserModeByValue(parcel.readInt()),
    parcel.readDouble(),
    parcel.readDouble(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString()?.let { GallevoInsurancePeriod.valueOf(it) },
    UserTripType.getUserTripTypeByValue(parcel.readInt()),
    parcel.readString()!!,
    parcel.readInt(),
    parcel.readFloat(),
    parcel.readFloat(),
    parcel.readString(),
    parcel.readString(),
    GallevoSdkUtils.getVehicleTypeByValue(parcel.readInt())) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeTypedList(eventDataPoints)
    parcel.writeTypedList(drivingEvents)
    parcel.writeParcelable(eventRatings, flags)
    parcel.writeTypedList(predictedStartDataPoints)
    parcel.writeFloat(distance)
    parcel.writeLong(predictedStartTimestamp)
    parcel.writeLong(startTimestamp)
    parcel.writeLong(endTimestamp)
    parcel.writeByte(if (mount) 1 else 0)
    parcel.writeParcelable(startAddress, flags)
    parcel.writeParcelable(endAddress, flags)
    parcel.writeInt(score)
    parcel.writeInt(driveType.value)
    // A null userMode is written as 0, and reading it back yields whatever getUserModeByValue
    // returns for 0.
    parcel.writeInt(userMode?.value ?: 0)
    parcel.writeDouble(averageSpeed)
    parcel.writeDouble(maxSpeed)
    parcel.writeString(trackingId)
    parcel.writeString(sessionId)
    // The period is written by enum name, or as a null string when absent; the reader calls
    // valueOf only for a non-null string.
    parcel.writeString(insurancePeriod?.name)
    parcel.writeInt(userTripType.value)
    parcel.writeString(driveId)
    // A null processingState is written as 0, so after a parcel round trip it comes back as 0
    // rather than null.
    parcel.writeInt(processingState?: 0)
    parcel.writeFloat(extrapolatedDistance)
    parcel.writeFloat(totalDistance)
    parcel.writeString(vehicleId)
    parcel.writeString(feedbackVehicleId)
    parcel.writeInt(vehicleType.value)
  }

  override fun describeContents(): Int {
    return 0
  }

  // processingState is a bit set; each flag marks one completed processing step
  private fun getState(flag: Int): Boolean {
    // Infix and binds tighter than !=, so this tests (processingState and flag) != 0; for example,
    // state 0b0101 with flag 0b0100 gives 4, which is true. It throws NullPointerException when
    // processingState is null.
    return processingState!! and flag != 0
  }

  private fun setState(flag: Int, value: Boolean) {
    // Setting ORs the flag in, and clearing ANDs with its inverse so that other bits survive; for
    // example, clearing 0b0010 from 0b0111 leaves 0b0101.
    processingState = if (value) processingState!! or flag else processingState!! and flag.inv()
  }

  /**
   * The vehicle chosen through feedback takes precedence over vehicleId, with null only when both
   * are null.
   */
  fun getResolvedVehicleId(): String? = feedbackVehicleId ?: vehicleId

  /**
   * Each of these five properties maps to one TripStateMask bit, and reading or writing any of
   * them fails when processingState is null.
   */
  var driveEnded: Boolean
    get() = getState(TripStateMask.DRIVE_ENDED)
    set(value) = setState(TripStateMask.DRIVE_ENDED, value)

  var driveAnalysed: Boolean
    get() = getState(TripStateMask.DRIVE_ANALYSED)
    set(value) = setState(TripStateMask.DRIVE_ANALYSED, value)

  var transitCompleted: Boolean
    get() = getState(TripStateMask.TRANSIT)
    set(value) = setState(TripStateMask.TRANSIT, value)

  var extrapolationCompleted: Boolean
    get() = getState(TripStateMask.EXTRAPOLATION)
    set(value) = setState(TripStateMask.EXTRAPOLATION, value)

  var reverseGeocoded: Boolean
    get() = getState(TripStateMask.REVERSE_GEOCODING)
    set(value) = setState(TripStateMask.REVERSE_GEOCODING, value)

  /**
   * Builds a new timestamp-ordered list on every access and leaves eventDataPoints itself
   * unsorted; points with equal timestamps keep their insertion order.
   */
  val sortedTripPointsLatLon: List<LatLng>
    get() = eventDataPoints.sortedBy { eventDataPoint -> eventDataPoint.timestamp }
                        .map { eventDataPoint -> LatLng(eventDataPoint.latitude, eventDataPoint.longitude) }

  /**
   * A linear scan that returns a fresh list, which is empty when no event matches.
   */
  fun getEventsByType(drivingEventType: DrivingEventTypeEnum): List<DrivingEvent> {
    val filteredEvents = ArrayList<DrivingEvent>()
    drivingEvents.forEach { drivingEvent ->
      if (drivingEvent.drivingEventType == drivingEventType) {
        filteredEvents.add(drivingEvent)
      }
    }
    return filteredEvents
  }

  /**
   * NONE means the user made no choice, so the type is derived instead.
   */
  val tripType: UserTripType
    get() {
      return if (userTripType == NONE) {
        getUserDriveType(driveType, userMode, vehicleType)
      } else {
        userTripType
      }
    }

  /**
   * DO_NOT_REMEMBER also falls back to the derived type, and tripType already handles NONE the
   * same way, so both values yield the derived type here.
   */
  val tripTypeForHandlingDoNotRemember: UserTripType
    get() {
      return when (userTripType) {
        DO_NOT_REMEMBER -> {
          getUserDriveType(driveType, userMode, vehicleType)
        }
        else -> {
          tripType
        }
      }
    }

  /**
   * The companion object is named CREATOR, the name the Parcelable mechanism looks up. newArray
   * returns an array of nulls for the caller to fill.
   */
  companion object CREATOR : Parcelable.Creator<Trip> {
    override fun createFromParcel(parcel: Parcel): Trip {
      return Trip(parcel)
    }

    override fun newArray(size: Int): Array<Trip?> {
      return arrayOfNulls(size)
    }
  }
}
