/*
 * Turns lists of trips into weekly driving summaries. tripsToWeeklyStat keeps only the trips that
 * pass the drive-validity check and the vehicle filter. It sums their distance, their
 * distance-weighted score and five event ratings into one WeeklyStat for the given week.
 * tripsToWeeklyStatByVehicleId first groups trips by the start of their week, then calls
 * tripsToWeeklyStat once per group and returns the results ordered by start date.
 */
package com.gallevo.copilot.data.repository.remote.firestore

import com.gallevo.copilot.data.entities.DateRange
import com.gallevo.copilot.data.entities.EventHelper
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripUtility
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.firestore.WeeklyStat
import com.gallevo.copilot.utils.DateUtils

import java.util.Date

import kotlin.math.roundToInt

import timber.log.Timber

class WeeklyStatTransformer {

  fun tripsToWeeklyStat(
      dateRange: DateRange,
      trips: List<Trip>,
      isMotorcycleModeEnabled: Boolean,
      vehicleList: List<Vehicle>? = null,
      vehicleId: String? = null
  ): WeeklyStat {
    // With no trips the stat carries only the week's start date. If trips exist but all are
    // filtered out, the path below still runs and yields zero score and distance.
    if (trips.isEmpty())
        return WeeklyStat(
            DateUtils.dateToString(Date(dateRange.startDate.timeInMillis), "yyyy-MM-dd")
        )
    var totalDistance = 0f
    var noOfTrips = 0
    var totalScore = 0f
    var hardBrake = EventHelper()
    var phoneUse = EventHelper()
    var rapidAccel = EventHelper()
    var hardTurn = EventHelper()
    var overSpeed = EventHelper()
    for (trip in trips) {
      if (!TripUtility.isValidDrive(trip, isMotorcycleModeEnabled)) {
        continue
      }
      // A trip is skipped when this call returns true.
      if (TripUtility.filterTripsUsingResolvedVehicleId(trip, vehicleId, vehicleList)) {
        continue
      }
      totalDistance += trip.totalDistance
      // Weighting by distance means trips scoring 80 over 10 and 90 over 30 give 3500 / 40 = 87.5,
      // which roundToInt turns into 88.
      totalScore += (trip.score * trip.totalDistance)
      noOfTrips += 1
      hardBrake.aggregateScore(trip.eventRatings.hardBrake, trip.totalDistance)
      phoneUse.aggregateScore(trip.eventRatings.phoneUse, trip.totalDistance)
      rapidAccel.aggregateScore(trip.eventRatings.rapidAcceleration, trip.totalDistance)
      hardTurn.aggregateScore(trip.eventRatings.hardTurn, trip.totalDistance)
      overSpeed.aggregateScore(trip.eventRatings.overSpeeding, trip.totalDistance)
    }
    // The five accumulated event helpers are combined into a single event score.
    val eventScore =
        EventHelper()
            .getEventScore(
                hardBrake,
                phoneUse,
                rapidAccel,
                hardTurn,
                overSpeed
            )
    // Distance-weighted average of the trip scores
    val avgScore = if (totalDistance == 0f) totalDistance else totalScore / totalDistance
    // Dividing the summed distance by 1000 gives distanceInKm, so 2500 becomes 2.5.
    val finalRes =
        WeeklyStat(
            startDate = DateUtils.dateToString(Date(dateRange.startDate.timeInMillis), "yyyy-MM-dd"),
            score = avgScore.roundToInt(),
            distanceInKm = (totalDistance) / 1000,
            tripCount = noOfTrips,
            eventScore = eventScore
        )
    Timber.d("finalRes for weekly stats $finalRes")
    return finalRes
  }

  fun tripsToWeeklyStatByVehicleId(
      vehicleId: String?,
      trips: List<Trip>,
      motorcycleMode: Boolean,
      vehicleList: List<Vehicle>?
  ): List<WeeklyStat> {
    val weeklyStats = mutableListOf<WeeklyStat>()
    // Trips grouped by the start of their week
    val weekTripsMap = mutableMapOf<Long, MutableList<Trip>>()
    for (trip in trips) {
      // The week start in milliseconds is the map key, and the list for that key is rebuilt with
      // this trip appended.
      val weekDateRange = DateUtils.getDateRange(trip.startTimestamp)
      val mapTrips = weekTripsMap[weekDateRange.startDate.timeInMillis]
      val week = weekDateRange.startDate.timeInMillis
      val tripsList = mutableListOf<Trip>()
      if (mapTrips != null) tripsList.addAll(mapTrips)
      tripsList.add(trip)
      weekTripsMap[week] = tripsList
    }
    for ((week, trips) in weekTripsMap) {
      weeklyStats.add(
          tripsToWeeklyStat(
              DateUtils.getDateRange(week), trips, motorcycleMode, vehicleList, vehicleId
          )
      )
    }
    // Results follow the map's insertion order until sorted here, and yyyy-MM-dd strings sort in
    // date order.
    return weeklyStats.sortedBy { it.startDate }
  }
}
