/*
 * Builds per-week driving statistics from trips in the local database and stores them in Firestore
 * under the signed-in user. A sync loads one week's trips, attaches each trip's event ratings, may
 * trigger a leaderboard sync, and has the transformer turn the trips into one WeeklyStat. That
 * stat is saved under a document named by its start date. Remote reads and writes wrap Firestore
 * callbacks in suspendCancellableCoroutine, so failures come back as an OperationResult instead of
 * being thrown.
 */
package com.gallevo.copilot.data.repository.remote.firestore

import com.google.firebase.firestore.CollectionReference
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.entities.DateRange
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.firestore.WeeklyStat
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.SessionHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.KoinComponent
import timber.log.Timber
import kotlin.coroutines.resume

class WeeklyStatsRepositoryImpl(
    private val store: Store,
    private val tripDao: TripDao,
    private val eventRatingDao: EventRatingDao,
    private val firestoreDb: FirestoreDb,
    private val weeklyStatTransformer: WeeklyStatTransformer,
    private val leaderBoardStatsRepository: LeaderBoardStatsRepository,
    private val vehicleDao: VehicleDao
) : WeeklyStatsRepository, KoinComponent {

    /**
     * Uses set, so saving again for the same startDate replaces the earlier document rather than
     * adding another.
     */
    override suspend fun saveWeeklyStats(weeklyStat: WeeklyStat): OperationResult<WeeklyStat> {
        return suspendCancellableCoroutine { continuation ->
            getWeeklyStatsCollection().document(weeklyStat.startDate)
                .set(weeklyStat).addOnSuccessListener {
                    continuation.resume(OperationResult(success = true, result = weeklyStat))
                }.addOnFailureListener { exception ->
                    continuation.resume(
                        OperationResult(
                            success = false,
                            error = exception
                        )
                    )
                }
        }
    }

    /**
     * Reads every locally stored trip, not just one week, and leaves filtering by vehicleId to the
     * transformer.
     */
    override fun getLifeTimeWeeklyStatsLocally(vehicleId: String?, vehicleList: List<Vehicle>?) =
        weeklyStatTransformer.tripsToWeeklyStatByVehicleId(
            vehicleId,
            tripDao.getAllTrips(),
            store.isMotorcycleModeEnabled,
            vehicleList
        )

    override suspend fun getLifeTimeWeeklyStats() =
        suspendCancellableCoroutine<OperationResult<List<WeeklyStat>>> { continuation ->
            getWeeklyStatsCollection().get()
                .addOnSuccessListener {
                    // Each document is mapped to a WeeklyStat in the order Firestore returns them,
                    // since no sort is applied here.
                    val sortWeeklyStatList =
                        it.map { document -> document.toObject(WeeklyStat::class.java) }
                    continuation.resume(
                        OperationResult(result = sortWeeklyStatList, success = true)
                    )
                }
                .addOnFailureListener { exception ->
                    continuation.resume(OperationResult(error = exception, success = false))
                }
        }

    override suspend fun syncWeeklyStat(tripStartTimeStamp: Long): OperationResult<WeeklyStat> {
        // Turns the timestamp into the DateRange that contains it, then reuses the range overload.
        return syncWeeklyStat(DateUtils.getDateRange(tripStartTimeStamp))
    }

    override suspend fun syncWeeklyStat(dateRange: DateRange): OperationResult<WeeklyStat> {
        val trips = tripDao.getTrips(
            dateRange.startDate.timeInMillis,
            dateRange.endDate.timeInMillis
        )
        val vehicles = vehicleDao.getAllActiveVehicles()
        // A week with no trips is reported as a failed result and nothing is written, so no empty
        // stat document appears.
        if (trips.isEmpty()) {
            val message = "No trip available to upload in Firebase"
            Timber.d(message)
            return OperationResult(success = false, error = Exception(message))
        }
        val startDateAsString = DateUtils.calendarToString(dateRange.startDate, "d MMM")
        val endDateAsString = DateUtils.calendarToString(dateRange.endDate, "d MMM")
        Timber.d("Number of trips between $startDateAsString to $endDateAsString is: ${trips.size}")

        // associateBy keeps the last rating seen for a repeated tripId. Trips with no rating get
        // an empty EventRatings, so the transformer never sees a missing value.
        val eventsByTripIds = eventRatingDao.getEventsByTripId(trips.map { it.id }).associateBy {
            it.tripId
        }
        trips.forEach { it.eventRatings = eventsByTripIds[it.id] ?: EventRatings() }
        trips.forEach {
            Timber.d("trips between $startDateAsString to $endDateAsString are: $it}")
        }
        Timber.d("is leaderboard enabled ${store.isLeaderBoardEnabled}")
        if (store.isLeaderBoardEnabled) {
            // Only the first trip's start timestamp is passed, so which week the leaderboard syncs
            // depends on the order getTrips returns.
            leaderBoardStatsRepository.syncLeaderBoardStats(trips.first().startTimestamp)
        }
        val weeklyStat = weeklyStatTransformer.tripsToWeeklyStat(
            dateRange,
            trips,
            store.isMotorcycleModeEnabled,
            vehicleList = vehicles
        )
        Timber.d("saving weekly stat in fire-store $weeklyStat")
        return saveWeeklyStats(weeklyStat)
    }

    /**
     * Joins companyName, userId, session id and a fixed suffix with underscores. For example,
     * company "A", user "7" and session "s1" give "A_7_s1_release", so a new session id points
     * every read and write at a different document.
     */
    private fun getWeeklyStatsCollection(): CollectionReference {
        //userDocumentName is the name of root document of our fire-store db
        val userDocumentName =
            store.companyName + "_" + store.userId + "_" + SessionHelper.getSessionId() + "_release"
        Timber.d("userDocumentId $userDocumentName")
        return firestoreDb.userCollection
            .document(userDocumentName)
            .collection("weeklyStats")
    }
}
