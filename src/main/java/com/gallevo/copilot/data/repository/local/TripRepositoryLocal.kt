package com.gallevo.copilot.data.repository.local

import androidx.lifecycle.LiveData
import com.gallevo.copilot.background.worker.PredictionResponse
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripAddress
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.utils.SampleObjects
import com.gallevo.sdk.GallevoDriveType

/**
 * Trips of the main database, and the sample trip of the example database shown before the first
 * real drive. A trip is stored in its row plus child rows: its route points (EventDataPoint by
 * tripId), its driving events with their start and end points (EventDataPoint by
 * drivingEventId), the predicted start route (DataPoint) and its ratings (EventRatings).
 */
class TripRepositoryLocal(
    private val tripDao: TripDao,
    private val tripExampleDao: TripDao,
    private val eventRatingDao: EventRatingDao,
    private val eventRatingExampleDao: EventRatingDao
) : TripRepository {

    override fun getTrips(): LiveData<List<Trip>> = tripDao.getTripsByDesc()

    override fun getTrip(id: Long): Trip? = tripDao.getTrip(id)?.also { loadChildren(it, tripDao, eventRatingDao) }

    override fun getTripByTimestamp(timestamp: Long): Trip? =
        tripDao.getTripByTimestamp(timestamp)?.also { loadChildren(it, tripDao, eventRatingDao) }

    override fun getTripSamples(): LiveData<List<Trip>> = tripExampleDao.getTripsByDesc()

    override fun deleteAll() = tripDao.deleteAll()

    override fun insertTripSample() {
        val sample = SampleObjects.getTripSample()
        sample.id = tripExampleDao.insert(sample)
        saveChildren(sample, tripExampleDao, eventRatingExampleDao)
    }

    override fun getTripExample(id: Long): Trip? =
        tripExampleDao.getTrip(id)?.also { loadChildren(it, tripExampleDao, eventRatingExampleDao) }

    override fun updateTripSample(trip: Trip) = tripExampleDao.update(trip)

    /**
     * The SDK reports a drive more than once (ended, then analysed), matched by its start time.
     * A later report keeps the steps already done on the stored trip, adds only the points and
     * events the stored trip does not have yet, and replaces its ratings.
     */
    @Synchronized
    override fun insertOrUpdateTripBySDKCallbacks(trip: Trip) {
        val stored = getTripByTimestamp(trip.startTimestamp)
        if (stored == null) {
            trip.id = tripDao.insert(trip)
            saveChildren(trip, tripDao, eventRatingDao)
            return
        }
        trip.id = stored.id
        trip.processingState = (stored.processingState ?: 0) or (trip.processingState ?: 0)
        if (stored.transitCompleted) trip.driveType = stored.driveType
        if (stored.reverseGeocoded) {
            trip.startAddress = stored.startAddress
            trip.endAddress = stored.endAddress
        }
        if (stored.extrapolationCompleted) {
            trip.predictedStartTimestamp = stored.predictedStartTimestamp
            trip.extrapolatedDistance = stored.extrapolatedDistance
            trip.totalDistance = stored.totalDistance
        }
        if (trip.userTripType == UserTripType.NONE) trip.userTripType = stored.userTripType
        trip.feedbackVehicleId = trip.feedbackVehicleId ?: stored.feedbackVehicleId
        tripDao.update(trip)
        if (stored.eventDataPoints.isNotEmpty()) trip.eventDataPoints = ArrayList()
        if (stored.drivingEvents.isNotEmpty()) trip.drivingEvents = ArrayList()
        if (stored.predictedStartDataPoints.isNotEmpty()) trip.predictedStartDataPoints = ArrayList()
        // The ratings replace the stored row.
        trip.eventRatings.id = stored.eventRatings.id
        saveChildren(trip, tripDao, eventRatingDao)
    }

    /**
     * The id of the latest analysed trip that started before startTime, read with its children.
     */
    override fun getLastAnalysedTrip(startTime: Long): Trip? = tripDao.getLastAnalysedTrip(startTime)?.let { getTrip(it) }

    /**
     * A trip classified as transit was not driven: it becomes NON_DRIVING.
     */
    @Synchronized
    override fun insertTransitPrediction(timestamp: Long, prediction: Boolean) {
        val trip = tripDao.getTripByTimestamp(timestamp) ?: return
        val type = if (prediction) GallevoDriveType.NON_DRIVING else trip.driveType
        trip.transitCompleted = true
        tripDao.updateTransit(timestamp, type, trip.processingState!!)
    }

    @Synchronized
    override fun insertReverseGeocoding(timestamp: Long, startAddress: TripAddress, endAddress: TripAddress) {
        val trip = tripDao.getTripByTimestamp(timestamp) ?: return
        trip.startAddress = startAddress
        trip.endAddress = endAddress
        trip.reverseGeocoded = true
        tripDao.update(trip)
    }

    /**
     * A null prediction (extrapolation turned off) marks the trip done with no predicted start.
     */
    @Synchronized
    override fun insertTripStartPrediction(timestamp: Long, prediction: PredictionResponse?) {
        val trip = tripDao.getTripByTimestamp(timestamp) ?: return
        trip.extrapolationCompleted = true
        val predictionResponse = prediction ?: PredictionResponse(0L, emptyList(), 0f)
        tripDao.updateExtrapolation(timestamp, predictionResponse.time, predictionResponse.distance,
            trip.distance + predictionResponse.distance, trip.processingState!!)
        tripDao.savePredictedStartDataPoints(predictionResponse.dataPoints.onEach { it.tripId = trip.id })
    }

    override fun getPendingTransitTrips(): List<Trip> = tripDao.getPendingTransitTrips().onEach(::loadPoints)

    override fun getPendingExtrapolationTrips(): List<Trip> = tripDao.getPendingExtrapolationTrips().onEach(::loadPoints)

    override fun getPendingReverseGeocodingTrips(): List<Trip> =
        tripDao.getPendingReverseGeocodingTrips().onEach(::loadPoints)

    override fun updateTripTypeAndVehicleDetail(timestamp: Long, type: UserTripType, vehicleId: String?) =
        tripDao.updateTripTypeAndVehicleDetail(timestamp, type, vehicleId)

    private fun loadPoints(trip: Trip) {
        trip.eventDataPoints = tripDao.getEventDataPoints(trip.id).sortedBy { it.timestamp }.toMutableList()
    }

    private fun loadChildren(trip: Trip, dao: TripDao, ratingDao: EventRatingDao) {
        trip.eventDataPoints = dao.getEventDataPoints(trip.id).sortedBy { it.timestamp }.toMutableList()
        trip.drivingEvents = dao.getDrivingEvents(trip.id).onEach { event ->
            val points = dao.getEventDataPointsByDrivingEventId(event.id).sortedBy { it.timestamp }
            if (points.isNotEmpty()) {
                event.startEventDataPoint = points.first()
                event.endEventDataPoint = points.last()
            }
        }.toMutableList()
        trip.predictedStartDataPoints = dao.getPredictedStartDataPoints(trip.id).toMutableList()
        trip.eventRatings = ratingDao.getEventsByTripId(trip.id) ?: EventRatings()
    }

    /**
     * Route points carry the trip's id; an event's start and end points carry only the event's
     * id, so they stay out of the route.
     */
    private fun saveChildren(trip: Trip, dao: TripDao, ratingDao: EventRatingDao) {
        dao.saveEventDataPoints(trip.eventDataPoints.onEach { it.tripId = trip.id })
        val eventIds = dao.saveDrivingEvents(trip.drivingEvents.onEach { it.tripId = trip.id })
        trip.drivingEvents.forEachIndexed { index, event ->
            event.id = eventIds[index]
            dao.saveEventDataPoints(listOf(event.startEventDataPoint, event.endEventDataPoint)
                .onEach { it.tripId = null; it.drivingEventId = event.id })
        }
        dao.savePredictedStartDataPoints(trip.predictedStartDataPoints.onEach { it.tripId = trip.id })
        trip.eventRatings.tripId = trip.id
        trip.eventRatings.id = ratingDao.insert(trip.eventRatings)
    }
}
