package com.gallevo.copilot.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.gallevo.copilot.data.entities.DataPoint
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.EventDataPoint
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.sdk.GallevoDriveType

/**
 * Trip access plus its child tables: EventDataPoint, DataPoint and DrivingEvent.
 */
@Dao
interface TripDao {

    /**
     * An existing id aborts the insert; update() changes a stored trip without touching its
     * DataPoint rows.
     */
    @Insert
    fun insert(value: Trip) : Long

    /**
     * Each returned id lines up with the list element at the same index.
     */
    @Insert
    fun saveEventDataPoints(eventDataPoints: List<EventDataPoint>) : List<Long>

    @Insert
    fun savePredictedStartDataPoints(predictedStartDataPoints: List<DataPoint>) : List<Long>

    @Insert
    fun saveDrivingEvents(drivingEvents: List<DrivingEvent>) : List<Long>


    /**
     * DataPoint rows go with their trips through the cascade.
     */
    @Query("DELETE FROM Trip")
    fun deleteAll()

    @Query("SELECT * FROM Trip ORDER BY startTimestamp DESC")
    fun getTripsByDesc(): LiveData<List<Trip>>

    /**
     * Both bounds are exclusive. A trip starting exactly at startDate or endDate is left out.
     */
    @Query("SELECT * FROM Trip WHERE startTimestamp > :startDate AND startTimestamp < :endDate ORDER BY startTimestamp DESC")
    fun getTrips(startDate: Long, endDate: Long): List<Trip>


    @Query("SELECT * FROM Trip WHERE id = :id")
    fun getTrip(id: Long): Trip?

    @Query("SELECT * FROM Trip WHERE startTimestamp = :timestamp")
    fun getTripByTimestamp(timestamp: Long): Trip?

    @Query("SELECT * FROM Trip ORDER BY startTimestamp DESC")
    fun getAllTrips(): List<Trip>

    /**
     * Trips whose extrapolation step (state bit 8) has not completed, newest first.
     */
    @Query("SELECT * FROM Trip WHERE (processingState & 8 == 0) ORDER BY startTimestamp DESC")
    fun getPendingExtrapolationTrips() : List<Trip>

    /**
     * Trips not yet reverse geocoded (state bit 16), newest first.
     */
    @Query("SELECT * FROM Trip WHERE (processingState & 16 == 0) ORDER BY startTimestamp DESC")
    fun getPendingReverseGeocodingTrips() : List<Trip>

    /**
     * Rows are matched by startTimestamp, not id. Every trip sharing that start time is updated.
     */
    @Query("UPDATE Trip SET predictedStartTimestamp = :predictedStartTimestamp, extrapolatedDistance = :extrapolatedDistance, totalDistance = :totalDistance, processingState = :state WHERE startTimestamp = :timestamp")
    fun updateExtrapolation(timestamp: Long, predictedStartTimestamp:Long, extrapolatedDistance: Float, totalDistance: Float, state: Int)

    /**
     * Also matched by startTimestamp.
     */
    @Query("UPDATE Trip SET driveType = :type, processingState = :state WHERE startTimestamp = :timestamp")
    fun updateTransit(timestamp: Long, type: GallevoDriveType?, state: Int)

    /**
     * Leaving feedbackVehicleId out writes NULL to feedbackVehicleId, clearing any earlier value.
     */
    @Query("UPDATE Trip SET userTripType = :type, feedbackVehicleId = :feedbackVehicleId WHERE startTimestamp = :timestamp")
    fun updateTripTypeAndVehicleDetail(timestamp: Long, type: UserTripType?, feedbackVehicleId: String? = null)

    /**
     * Trips whose transit step (state bit 4) has not completed, newest first.
     */
    @Query("SELECT * FROM Trip WHERE (processingState & 4 == 0) ORDER BY startTimestamp DESC")
    fun getPendingTransitTrips() : List<Trip>

    @Query("SELECT * FROM EventDataPoint WHERE tripId = :tripId")
    fun getEventDataPoints(tripId: Long): List<EventDataPoint>

    @Query("SELECT * FROM EventDataPoint WHERE drivingEventId = :drivingEventId")
    fun getEventDataPointsByDrivingEventId(drivingEventId: Long) : List<EventDataPoint>

    @Query("SELECT * FROM DataPoint WHERE tripId = :tripId")
    fun getPredictedStartDataPoints(tripId: Long): List<DataPoint>

    @Query("SELECT * FROM DrivingEvent WHERE tripId = :tripId")
    fun getDrivingEvents(tripId: Long) : List<DrivingEvent>

    /**
     * Id of the latest analysed trip (state bit 2) that started before startTime, or null.
     */
    @Query("SELECT id FROM Trip WHERE (startTimestamp < :startTime) AND (processingState & 2 == 2) ORDER BY startTimestamp DESC LIMIT 1")
    fun getLastAnalysedTrip(startTime : Long) : Long?

    @Update
    fun update(trip : Trip)
}
