/*
 * Stores per-user weekly leaderboard summaries in Firestore and rebuilds them from the local trip
 * database. Each Firestore task is wrapped in suspendCancellableCoroutine and resumed with an
 * OperationResult, so failures come back as success=false instead of being thrown.
 * syncLeaderBoardStats and getLeaderBoardStats load all trips and active vehicles, attach event
 * ratings with setEventRatingsTrips, build stats through LeaderBoardStatTransformer and write them
 * with saveLeaderBoardStats. Documents live under the company's "Leaderboard" document in
 * LeaderBoardData and are named from company, user id and week start date, so there is one
 * document per user per week.
 */
package com.gallevo.copilot.data.repository.remote.firestore

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.entities.DateRange
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

private const val LEADERBOARD = "Leaderboard"
private const val LEADERBOARD_DATA = "LeaderBoardData"

class LeaderBoardStatsRepositoryImpl(
    private val store: Store,
    private val tripDao: TripDao,
    private val eventRatingDao: EventRatingDao,
    private val firestoreDb: FirestoreDb,
    private val leaderBoardStatTransformer: LeaderBoardStatTransformer,
    private val vehicleDao: VehicleDao
) : LeaderBoardStatsRepository {

    /**
     * set() replaces the whole document for that week start date, so saving the same week again
     * overwrites it. startDate must be non-null, or !! throws before any write.
     */
    override suspend fun saveLeaderBoardStats(leaderBoardStats: LeaderBoardStats) : OperationResult<LeaderBoardStats> {
        return suspendCancellableCoroutine { continuation ->
            getLeaderBoardStatsDocument(leaderBoardStats.startDate!!).set(leaderBoardStats)
                .addOnSuccessListener {
                    continuation.resume(value = OperationResult(true, leaderBoardStats))
                }
                .addOnFailureListener {
                    continuation.resume(value = OperationResult(false, null,it))

                }
        }
    }

    /**
     * toObject returns null when the document does not exist, so a missing week yields success
     * with a null result.
     */
    override suspend fun getLeaderBoardStatsByDate(weekStartDate: String): OperationResult<LeaderBoardStats> {
        return suspendCancellableCoroutine { continuation ->
            getLeaderBoardStatsDocument(weekStartDate).get()
                .addOnSuccessListener { documentSnapshot ->
                    continuation.resume(
                        value = OperationResult(
                            true,
                            documentSnapshot.toObject(LeaderBoardStats::class.java)
                        )
                    )
                }
                .addOnFailureListener {
                    continuation.resume(value = OperationResult(false, null,it))
                }
        }
    }

    /**
     * Returns every document in the company's LeaderBoardData collection, whichever driver it
     * belongs to; callers filter by driverId.
     */
    override suspend fun getLeaderBoardStatsForPilot(): OperationResult<List<LeaderBoardStats>> {
        return suspendCancellableCoroutine { continuation ->
            getLeaderBoardStatsCollection().get()
                .addOnSuccessListener { queryDocumentSnapshots ->
                    continuation.resume(
                        value = OperationResult(
                            true,
                            queryDocumentSnapshots.map { document ->
                                document.toObject(LeaderBoardStats::class.java)
                            }
                        )
                    )
                }
                .addOnFailureListener {
                    continuation.resume(value = OperationResult(false, null, it))
                }
        }
    }

    override suspend fun deleteLeaderBoardStats(weekStartDate: String): OperationResult<LeaderBoardStats> {
        return suspendCancellableCoroutine { continuation ->
            getLeaderBoardStatsDocument(weekStartDate).delete()
                .addOnSuccessListener {
                    continuation.resume(value = OperationResult(true))
                }
                .addOnFailureListener {
                    // Unlike the other methods, a failed delete carries no exception.
                    continuation.resume(value = OperationResult(false))
                }
        }
    }

    /**
     * Rebuilds and saves the stats for the week of tripStartTimeStamp and returns the save result.
     * An empty trip table gives a failure result without touching Firestore.
     */
    override suspend fun syncLeaderBoardStats(tripStartTimeStamp: Long) : OperationResult<LeaderBoardStats> {
        val trips: List<Trip> = tripDao.getAllTrips()
        val vehicleEntities: List<Vehicle> = vehicleDao.getAllActiveVehicles()
        if (trips.isNotEmpty()) {
            // Ratings must be attached before the transformer runs, since it reads
            // trip.eventRatings.
            setEventRatingsTrips(trips)
            if (trips.count() > 1) {
                // With more than one trip, old weeks are pruned first: once the user has three or
                // more stored weeks, the first one returned is deleted.
                deleteLeaderBoardStats(deleteAllLeaderBoardStats = false)
                //store other week trips in firebase
                val dateRangeDataClass = DateUtils.getDateRangeInGMT(tripStartTimeStamp)
                Timber.d("all trips: $trips}")
                // The trip's week counts as current when its start is less than 7 days before the
                // current week's start; all trips are then summarised into that week.
                if (isCurrentWeekTrip(dateRangeDataClass.startDate.timeInMillis)) {
                    Timber.d("current week trip")
                    val leaderBoardStats: LeaderBoardStats =
                        leaderBoardStatTransformer.tripsToLeaderBoardStats(
                            dateRangeDataClass, trips, vehicleEntities
                        )
                    return saveLeaderBoardStats(
                        leaderBoardStats = leaderBoardStats
                    )
                } else {
                    Timber.d("previous week trip")
                    //previous week trip
                    // current week first day time stamp in gmt
                    val currentWeekFirstTimeStamp: Long =
                        DateUtils.getCurrentWeekFirstDayInGMT()
                    val sevenDaysInMillis: Long = TimeUnit.DAYS.toMillis(7)
                    // Stepping seven days back from the current week's start lands inside the
                    // previous week, so getDateRangeInGMT gives that week's range. For example, a
                    // current week starting at day 14 puts the point at day 7.
                    val previousWeekLastTimeStamp: Long =
                        currentWeekFirstTimeStamp - sevenDaysInMillis
                    val getDateRangePreviousWeek: DateRange =
                        DateUtils.getDateRangeInGMT(previousWeekLastTimeStamp)

                    // Only trips that began before the current week go into the previous week's
                    // summary.
                    val previousWeekTrips: List<Trip> = trips.filter { trip ->
                        trip.startTimestamp < currentWeekFirstTimeStamp
                    }
                    val previousWeekLeaderBoardStats: LeaderBoardStats =
                        leaderBoardStatTransformer.tripsToLeaderBoardStats(
                            getDateRangePreviousWeek, previousWeekTrips, vehicleEntities
                        )
                    // The previous week's save result is not checked; only the current week's save
                    // is returned.
                    saveLeaderBoardStats(
                        leaderBoardStats = previousWeekLeaderBoardStats
                    )

                    val getDateRangeCurrentWeek: DateRange =
                        DateUtils.getDateRangeInGMT(currentWeekFirstTimeStamp)
                    val leaderBoardStats: LeaderBoardStats =
                        leaderBoardStatTransformer.tripsToLeaderBoardStats(
                            getDateRangeCurrentWeek, trips, vehicleEntities
                        )
                    return saveLeaderBoardStats(leaderBoardStats = leaderBoardStats)
                }
            } else {
                Timber.d("trips count is 1")
                Timber.d("all trips: $trips}")
                // With exactly one trip, all of the user's stored weeks are deleted, and the
                // delete is awaited so it finishes before the new summary is saved.
                val scope = CoroutineScope(Dispatchers.IO)
                val deleteAllLeaderBoardSync = scope.async {
                    deleteLeaderBoardStats(
                        deleteAllLeaderBoardStats = true
                    )
                }
                deleteAllLeaderBoardSync.await()
                val dateRangeDataClass = DateUtils.getDateRangeInGMT(tripStartTimeStamp)
                val leaderBoardStats: LeaderBoardStats =
                    leaderBoardStatTransformer.tripsToLeaderBoardStats(
                        dateRangeDataClass, trips, vehicleEntities
                    )
                return saveLeaderBoardStats(
                    leaderBoardStats = leaderBoardStats
                )
            }
        }
        Timber.d("No trip available to upload in Firebase")
        return OperationResult(false, null, Exception("No trip available to upload in Firebase"))
    }

    /**
     * Loads event ratings for all trips in one query, keyed by tripId; if several rows share a
     * tripId, the last one wins. Trips with no row get a default EventRatings(). Any exception is
     * logged and swallowed, leaving the trips' eventRatings as they were.
     */
    private fun setEventRatingsTrips(trips: List<Trip>) {
        try {
            val tripsIds: List<Long> = trips.map { it.id }
            val eventsList: List<EventRatings> = eventRatingDao.getEventsByTripId(tripsIds)
            // map of key value trip id is key and eventsRatings is value
            val tripsEventRatingsMap: Map<Long?, EventRatings> =
                eventsList.associateBy { it.tripId }
            for (trip in trips) {
                val eventRatings: EventRatings = tripsEventRatingsMap[trip.id] ?: EventRatings()
                trip.eventRatings = eventRatings
            }
        } catch (exception: Exception) {
            Timber.e("Crashing at getting event ratings by trip id in leaderboard with error: $exception")
        }
    }

    /**
     * Builds stats for the week of the first trip in the DAO's list, filtered by vehicleId. It
     * returns them only when at least one trip counted and either the call comes from the profile
     * tab or DateUtils.getTimeDifferenceBetweenTrips returns true; otherwise it returns null.
     */
    override suspend fun getLeaderBoardStats(isFromProfileTab:Boolean, isLeaderBoardEnabled : Boolean, vehicleId: String?): LeaderBoardStats? {
        val trips: List<Trip> = tripDao.getAllTrips()
        val vehicleEntities: List<Vehicle> = vehicleDao.getAllActiveVehicles()
        if (trips.isNotEmpty()) {
            setEventRatingsTrips(trips)
            val tripFirstTimeStamp: Long = trips.first().startTimestamp
            val dateRangeDataClass = DateUtils.getDateRangeInGMT(tripFirstTimeStamp)
            val leaderBoardStats: LeaderBoardStats =
                leaderBoardStatTransformer.tripsToLeaderBoardStats(
                    dateRangeDataClass,
                    trips, vehicleEntities, vehicleId
                )
            if(leaderBoardStats.tripCount > 0){
                val isTimeOverTrips:Boolean = DateUtils.getTimeDifferenceBetweenTrips(
                    trips = trips,
                    leaderBoardStats = leaderBoardStats
                )
                if(isFromProfileTab || isTimeOverTrips){
                    if (isLeaderBoardEnabled) {
                        // The save runs on MainScope without being awaited, so the stats are
                        // returned before the write finishes and its result is not seen here.
                        MainScope().launch {
                            saveLeaderBoardStats(
                                leaderBoardStats = leaderBoardStats
                            )
                        }
                    }
                    return leaderBoardStats
                }
            }
        }
        return null
    }

    /**
     * A week start equal to the current week start gives 0 days and true; one 7 days earlier gives
     * 7 and false. toDays truncates, so 6.9 days counts as 6.
     */
    private fun isCurrentWeekTrip(tripStartWeekTimeInMillis: Long): Boolean {
        val currentWeekFirstTimeStamp: Long = DateUtils.getCurrentWeekFirstDayInGMT()
        val timeInMillisDifference = currentWeekFirstTimeStamp - tripStartWeekTimeInMillis
        val daysDifference = TimeUnit.MILLISECONDS.toDays(timeInMillisDifference)
        return (daysDifference < 7)
    }


    /*
    * delete all of the pilot's leaderboard stats, or only the first one once three or more exist
    */
    suspend fun deleteLeaderBoardStats(deleteAllLeaderBoardStats: Boolean) {
        // Only entries whose driverId matches the current user are collected; a failed or empty
        // fetch leaves the list empty and nothing is deleted.
        val leaderBoardStatsList: ArrayList<LeaderBoardStats> = ArrayList()
        val getPilotLeaderBoardStatsResult: OperationResult<List<LeaderBoardStats>> =
            getLeaderBoardStatsForPilot()
        Timber.d("all pilot leader board stats result: $getPilotLeaderBoardStatsResult")
        val pilotLeaderBoardStats = getPilotLeaderBoardStatsResult.result
        if (getPilotLeaderBoardStatsResult.success && pilotLeaderBoardStats != null && pilotLeaderBoardStats.isNotEmpty()) {
            for (leaderBoardStats in pilotLeaderBoardStats) {
                if (leaderBoardStats.driverId == store.userId) leaderBoardStatsList.add(
                    leaderBoardStats
                )
            }
        }
        if (leaderBoardStatsList.isNotEmpty()) {
            if (deleteAllLeaderBoardStats) {
                for (leaderBoardStats in leaderBoardStatsList) {
                    // Each delete's result is ignored, so a failed delete does not stop the loop.
                    deleteLeaderBoardStats(leaderBoardStats.startDate!!)
                }
            } else {
                if (leaderBoardStatsList.count() >= 3) {
                    val firstWeekLeaderBoardStat: LeaderBoardStats =
                        leaderBoardStatsList.first()
                    val startDate = firstWeekLeaderBoardStat.startDate
                    deleteLeaderBoardStats(startDate!!)
                }
            }
        }
    }

    /**
     * Names the document companyName_userId_startDate inside the company's leaderboard document,
     * so the same three values always lead to the same document.
     */
    private fun getLeaderBoardStatsDocument(startDate: String): DocumentReference {
        val leaderBoardFileName = store.companyName + "_" + store.userId + "_" + startDate
        return firestoreDb
            .userCollection
            .document(store.companyName + " Leaderboard")
            .collection("LeaderBoardData")
            .document(leaderBoardFileName)
    }

    /**
     * Points at the same collection as getLeaderBoardStatsDocument, without narrowing to one user.
     */
    private fun getLeaderBoardStatsCollection(): CollectionReference {
        return firestoreDb
            .userCollection
            .document(store.companyName + " Leaderboard")
            .collection("LeaderBoardData")

    }

}
