package com.gallevo.copilot.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.gallevo.copilot.data.entities.EventRatings

/**
 * Lookups of event_ratings rows by trip or by driver score.
 */
@Dao
interface EventRatingDao : DataAccessObject<EventRatings> {

    /**
     * LIMIT 1 returns a single row even if a trip has several, with no order defined. The list
     * overload below has the same name but is told apart by parameter type.
     */
    @Query("SELECT * FROM event_ratings WHERE tripId = :tripId LIMIT 1")
    fun getEventsByTripId(tripId: Long): EventRatings?

    @Query("SELECT * FROM event_ratings WHERE tripId in (:tripIds) ORDER BY tripId DESC")
    fun getEventsByTripId(tripIds: List<Long>): List<EventRatings>

    /**
     * If several rows match, only one is returned.
     */
    @Query("SELECT * FROM event_ratings WHERE driverScoreId = :driverScoreId")
    fun getEventsByDriverScoreId(driverScoreId: String): EventRatings?

}
