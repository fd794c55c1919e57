/*
 * Stores a summarized driver score as a Room row in driver_score, flattened from the nested
 * DriverScoreResponse.
 */
package com.gallevo.copilot.data.entities

import com.gallevo.copilot.utils.DateUtils

import java.util.Calendar
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "driver_score")
data class DriverScore(
    @PrimaryKey var id: String = "",

    var score: Int = 0,
    var distance: Float = 0f,
    var tripCount: Int = 0,
    @Ignore var events: EventRatings = EventRatings(),

    var startDate: Calendar? = null,
    var endDate: Calendar? = null
) {
    /**
     * Copies the score, distance and trip count out of the nested response, and parses both date
     * strings through DateUtils.stringToCalendar. The caller's id becomes the primary key.
     */
    constructor(id: String, driverScoreResponse: DriverScoreResponse) :
            this(
                id,
                driverScoreResponse.drivingBehavior.score.gallevoScore,
                driverScoreResponse.info.distanceKm,
                driverScoreResponse.info.tripCount,
                EventRatings(driverScoreResponse.drivingBehavior.eventsRatingDriver),
                DateUtils.stringToCalendar(driverScoreResponse.startDate),
                DateUtils.stringToCalendar(driverScoreResponse.endDate)
            )
}
