/*
 * Estimates when and where a trip really began by asking for a driving route from the last event
 * point of the previous analysed trip to the first event point of this trip. When the route's
 * first leg is short enough, the trip start time is moved back by the time needed to drive that
 * leg at the trip's average speed. The route steps are flattened into a point list that bridges
 * the two trips. The prediction stays zeroed whenever no usable route inside the distance limit is
 * found.
 */
package com.gallevo.copilot.background.worker

import com.google.maps.android.PolyUtil
import com.gallevo.copilot.data.entities.DataPoint
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.map.MapRouteResponse
import com.gallevo.copilot.data.network.ApiException
import com.gallevo.copilot.data.repository.MapRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.utils.MeasurementUtils
import timber.log.Timber

/**
 * The limit is inclusive and is compared against the leg distance after conversion to miles.
 */
const val MAXIMUM_START_DISTANCE_IN_MILES = 1

class TripPredictor(
    private val tripRepository: TripRepository,
    private val mapRepository: MapRepository
) {

    /**
     * Returns a zero timestamp, an empty point list and zero distance when there is no earlier
     * analysed trip, the route is unusable or the gap exceeds the limit. Only a route request
     * failure sets error. Both trips need at least one event point, since last() and
     * first() throw on an empty list.
     */
    suspend fun predictStart(trip: Trip): PredictionResponse {
        val previousTrip = tripRepository.getLastAnalysedTrip(trip.startTimestamp)
            ?: return PredictionResponse(
                time = 0L,
                dataPoints = emptyList(),
                distance = 0.0f
            )

        val mapRoutePoints = mutableListOf<DataPoint>()
        // These stay at zero, and the point list stays empty, unless a valid route within the
        // distance limit is found.
        var predictedStartTimestamp = 0L
        var predictedStartDistance = 0.0f

        // Origin and destination are sent as "latitude,longitude" strings.
        val origin = "${previousTrip.eventDataPoints.last().latitude}," +
            "${previousTrip.eventDataPoints.last().longitude}"
        val destination = "${trip.eventDataPoints.first().latitude}," +
            "${trip.eventDataPoints.first().longitude}"

        val mapRouteResponse = mapRepository.getDrivingRoute(origin, destination)

        if (mapRouteResponse.errorMessage != null) {
            Timber.e(ApiException("Extrapolation request failed. Reason: ${mapRouteResponse.errorMessage}"))
            return PredictionResponse(
                time = 0L,
                dataPoints = emptyList(),
                distance = 0.0f,
                error = mapRouteResponse.errorMessage
                    ?: "Failed to fetch map routes"
            )
        }

        // An invalid or out-of-range route still returns a zeroed prediction, but without an
        // error, so callers cannot tell it apart from a missing previous trip.
        if (isValidMapRouteResponse(mapRouteResponse)) {
            // Only the first route's first leg is used; any alternative routes or further legs are
            // ignored.
            val leg = mapRouteResponse.routes.first().legs.first()

            if (isStartDistanceInRange(leg.distance.value)) {
                // The leg distance is divided by the average speed and scaled by 1000 before being
                // subtracted, e.g. a 1200 m leg at an average speed of 10 gives 1200 / 10 * 1000 =
                // 120000 taken off startTimestamp.
                predictedStartTimestamp =
                    (trip.startTimestamp - (leg.distance.value / trip.averageSpeed * 1000)).toLong()
                predictedStartDistance = leg.distance.value.toFloat()

                // Each step contributes its decoded polyline points in order, or just its start
                // location when it has no polyline.
                val parsedDataPoints = leg.steps.flatMap { step ->
                    step.polyline?.let { polyline ->
                        PolyUtil.decode(polyline.points).map { latLog ->
                            DataPoint(latitude = latLog.latitude, longitude = latLog.longitude)
                        }
                    } ?: listOf(
                        DataPoint(
                            latitude = step.startLocation.lat,
                            longitude = step.startLocation.lng
                        )
                    )
                }

                // For getting polyline from last point of previous trip to start of next trip.
                mapRoutePoints.add(
                    DataPoint(
                        latitude = previousTrip.eventDataPoints.last().latitude,
                        longitude = previousTrip.eventDataPoints.last().longitude
                    )
                )

                // The final order is previous trip end, route points, then this trip's start, so
                // the line joins both trips with no gaps.
                mapRoutePoints.addAll(parsedDataPoints)

                // For getting polyline from end of map response to first point of next trip.
                mapRoutePoints.add(
                    DataPoint(
                        latitude = trip.eventDataPoints.first().latitude,
                        longitude = trip.eventDataPoints.first().longitude
                    )
                )
            }

        }

        return PredictionResponse(
            time = predictedStartTimestamp,
            dataPoints = mapRoutePoints,
            distance = predictedStartDistance
        )
    }

    /**
     * Example: a 1700 m leg is a little over one mile, so it is rejected and no prediction is
     * made.
     */
    private fun isStartDistanceInRange(distance: Int): Boolean {
        return MeasurementUtils.convertMetersToMiles(distance.toFloat()) <= MAXIMUM_START_DISTANCE_IN_MILES
    }

    /**
     * These checks guard the first() calls that read the leg, which would otherwise throw on an
     * empty routes, legs or steps list.
     */
    private fun isValidMapRouteResponse(mapRouteResponse: MapRouteResponse): Boolean {
        return mapRouteResponse.routes.isNotEmpty()
            && mapRouteResponse.routes.first().legs.isNotEmpty()
            && mapRouteResponse.routes.first().legs.first().steps.isNotEmpty()
    }
}
