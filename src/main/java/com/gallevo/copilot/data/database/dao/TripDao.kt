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
 * Trip access plus its child tables: event_data_point, data_point and driving_event.
 */
@Dao
interface TripDao {

    /**
     * REPLACE on an existing id deletes the old trip first. data_point rows cascade on that
     * delete, so they must be saved again afterwards.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: Trip) : Long

    /**
     * Each returned id lines up with the list element at the same index.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveEventDataPoints(eventDataPoints: List<EventDataPoint>) : List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun savePredictedStartDataPoints(predictedStartDataPoints: List<DataPoint>) : List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveDrivingEvents(drivingEvents: List<DrivingEvent>) : List<Long>


    /**
     * data_point rows go with their trips through the cascade.
     */
    @Query("DELETE FROM trips")
    fun deleteAll()

    @Query("SELECT * FROM trips ORDER BY startTimeStamp DESC")
    fun getTripsByDesc(): LiveData<List<Trip>>

    /**
     * Both bounds are exclusive. A trip starting exactly at startDate or endDate is left out.
     */
    @Query("SELECT * FROM trips WHERE startTimeStamp > :startDate AND startTimeStamp < :endDate")
    fun getTrips(startDate: Long, endDate: Long): List<Trip>


    @Query("SELECT * FROM trips WHERE id = :id")
    fun getTrip(id: Long): Trip?

    @Query("SELECT * FROM trips WHERE timestamp = :timestamp")
    fun getTripByTimestamp(timestamp: Long): Trip?

    @Query("SELECT * FROM trips  ORDER BY startTimeStamp DESC")
    fun getAllTrips(): List<Trip>

    /**
     * Oldest 50 first. Callers drain the backlog by repeating until the list comes back empty.
     */
    @Query("SELECT * FROM trips WHERE tripEvaluationFinalStatus is null ORDER BY startTimeStamp ASC LIMIT 50")
    fun getPendingExtrapolationTrips() : List<Trip>

    /**
     * Only trips whose tripEvaluationFinalStatus is 1 qualify, in batches of 50, oldest first.
     */
    @Query("SELECT * FROM trips WHERE formattedAddress is null AND tripEvaluationFinalStatus = 1 ORDER BY startTimeStamp ASC LIMIT 50")
    fun getPendingReverseGeocodingTrips() : List<Trip>

    /**
     * Rows are matched by startTimeStamp, not id. Every trip sharing that start time is updated.
     */
    @Query("UPDATE trips SET predictedStartTimestamp = :predictedStartTimestamp, predictedStartExtrapolatedDistance = :extrapolatedDistance, predictedStartTotalDistance = :totalDistance, tripEvaluationFinalStatus = :state WHERE startTimeStamp = :timestamp ")
    fun updateExtrapolation(timestamp: Long, predictedStartTimestamp:Long, extrapolatedDistance: Float, totalDistance: Float, state: Int)

    /**
     * Also matched by startTimeStamp. A null type writes NULL, which keeps the trip in
     * getPendingTransitTrips.
     */
    @Query("UPDATE trips SET transitType = :type, transitFetchStatus = :state WHERE startTimeStamp = :timestamp ")
    fun updateTransit(timestamp: Long, type: GallevoDriveType?, state: Int)

    /**
     * Leaving feedbackVehicleId out writes NULL to vehicleId, clearing any earlier value.
     */
    @Query("UPDATE trips SET tripTypeByUser = :type, vehicleId = :feedbackVehicleId WHERE startTimeStamp = :timestamp ")
    fun updateTripTypeAndVehicleDetail(timestamp: Long, type: UserTripType?, feedbackVehicleId: String? = null)

    /**
     * Oldest 50 evaluated trips (status 1) that have no transit type yet.
     */
    @Query("SELECT * FROM trips WHERE transitType is null AND tripEvaluationFinalStatus = 1 ORDER BY startTimeStamp ASC LIMIT 50")
    fun getPendingTransitTrips() : List<Trip>

    @Query("SELECT * FROM event_data_point WHERE tripId = :tripId ORDER By time ASC")
    fun getEventDataPoints(tripId: Long): List<EventDataPoint>

    @Query("SELECT * FROM event_data_point WHERE drivingEventId = :drivingEventId  ORDER By time ASC")
    fun getEventDataPointsByDrivingEventId(drivingEventId: Long) : List<EventDataPoint>

    @Query("SELECT * FROM data_point WHERE tripId = :tripId ORDER By id ASC")
    fun getPredictedStartDataPoints(tripId: Long): List<DataPoint>

    @Query("SELECT * FROM driving_event WHERE tripId = :tripId")
    fun getDrivingEvents(tripId: Long) : List<DrivingEvent>

    /**
     * Latest startTimeStamp strictly after startTime, or null if there is none.
     */
    @Query("SELECT startTimeStamp FROM trips WHERE startTimeStamp > :startTime  ORDER By startTimeStamp DESC LIMIT 1")
    fun getLastAnalysedTrip(startTime : Long) : Long?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(trip : Trip)
}
