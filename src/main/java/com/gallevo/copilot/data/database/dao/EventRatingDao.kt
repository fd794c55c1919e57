package com.gallevo.copilot.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.gallevo.copilot.data.entities.EventRatings

/**
 * Lookups of EventRatings rows by trip or by driver score.
 */
@Dao
interface EventRatingDao : DataAccessObject<EventRatings> {

    /**
     * If a trip has several rows, one of them is returned. The list overload below has the same
     * name but is told apart by parameter type.
     */
    @Query("SELECT * FROM EventRatings WHERE tripId = :tripId")
    fun getEventsByTripId(tripId: Long): EventRatings?

    @Query("SELECT * FROM EventRatings WHERE tripId in (:tripIds)")
    fun getEventsByTripId(tripIds: List<Long>): List<EventRatings>

    /**
     * If several rows match, only one is returned.
     */
    @Query("SELECT * FROM EventRatings WHERE driverScoreId = :driverScoreId")
    fun getEventsByDriverScoreId(driverScoreId: String): EventRatings?

}
