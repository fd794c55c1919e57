package com.gallevo.copilot.data.entities

import com.gallevo.copilot.data.entities.EventGrade.NA
import com.gallevo.copilot.data.entities.firestore.EventScore

/**
 * Helper class that computes the final score for an event.
 * A score for an event is the average event grade weighted by the distance traveled.
 * eg. if you have grade 'A' for a distance of 2, 'C' for a distance of 3, the final score is
 * (5 * 2 + 3 * 3)/(2 + 3)
 */
class EventHelper(private var aggregatedScore: Float = 0.0f, private var totalDistance: Float = 0.0f) {

    /**
     * Calculates the average score which is weighted by distances for each event.
     * [eventGrade] is the event grade for which the distance has to be aggregated.
     * [distance] is the distance traveled for the event.
     */
    fun aggregateScore(eventGrade: EventGrade,
                       distance: Float) {
        // NA grades are skipped, distance included, so unrated stretches don't pull the weighted
        // average down.
        if (eventGrade != NA) {
            aggregatedScore += eventGrade.grade * distance
            totalDistance += distance
        }
    }

    private fun computeScore(): Float {
        return when (totalDistance) {
            // With no graded distance this returns NA's -1 instead of dividing by zero. Example: A
            // over 2 and C over 3 gives (10 + 9) / 5 = 3.8.
            0f -> NA.grade.toFloat()
            else -> aggregatedScore / totalDistance
        }
    }

    /**
     * Each score comes from the helper passed in; this instance's own totals are not used.
     */
    fun getEventScore(hardBrake: EventHelper,
                      phoneUse: EventHelper,
                      rapidAcceleration: EventHelper,
                      hardTurn: EventHelper,
                      overSpeeding: EventHelper): EventScore =
            EventScore(hardBrake = hardBrake.computeScore(),
                    phoneUse = phoneUse.computeScore(),
                    rapidAcceleration = rapidAcceleration.computeScore(),
                    hardTurn = hardTurn.computeScore(),
                    overSpeeding = overSpeeding.computeScore())
}
