/*
 * Holds the leaderboard state for a screen: it fetches every pilot's stats from the repository on
 * the IO dispatcher, posts them keyed by driver id, and keeps the current user's own entries in
 * userStatsList. getAdapterData turns a raw stats list into one row per driver. Each row uses that
 * driver's latest entry for the current GMT week, or the previous week's entry if there is none,
 * and rows are ranked by score and then by distance. userStatsList is shared state:
 * getLeaderBoardStatsForPilot and addUserStatsList fill it, getAdapterData needs it to be
 * non-empty, and deleteLeaderBoardStatsIfFreshInstall empties it. Trip and stats lookups run on IO
 * and hand their results to callbacks on the main dispatcher.
 */
package com.gallevo.copilot.ui.leaderboard

import android.graphics.drawable.GradientDrawable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripUtility
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import com.gallevo.copilot.data.repository.LeaderBoardStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.onboarding.ui.DefaultAppTheme

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import timber.log.Timber

class LeaderBoardViewModel(
    private val leaderBoardStatsRepository: LeaderBoardStatsRepository,
    private val store: Store,
    private val tripDao: TripDao
) : ViewModel() {
    /**
     * Maps driverId to stats, or holds null when the fetch fails or returns nothing; if a driver
     * has several entries, the last one in list order wins.
     */
    val allPilotLeaderBoardStats = MutableLiveData<Map<String, LeaderBoardStats>?>()
    private val userStatsList = mutableListOf<LeaderBoardStats>()
    /**
     * Every fetch appends all entries without removing duplicates, so two fetches leave each entry
     * in the list twice.
     */
    private var allPilotStatsMutableList: MutableList<LeaderBoardStats>? = mutableListOf()
    /**
     * Starts false and changes only in isOneWeekOfDrivingDone, which assigns value directly, so
     * that call must happen on the main thread.
     */
    private val isWeekDrivingDone: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    val isWeeklyDrivingDone: LiveData<Boolean> = isWeekDrivingDone

    /**
     * A new drawable is built on each read: a bottom-left to top-right blend from the primary
     * colour to the same colour at 0.9 alpha, with square corners.
     */
    val gradient: GradientDrawable
        get() {
            val orientation = GradientDrawable.Orientation.BL_TR
            val bgGradient = intArrayOf(
                DefaultAppTheme.primaryColorInt,
                DefaultAppTheme.getColorWithAlpha(DefaultAppTheme.primaryColorInt, 0.9f)
            )
            return GradientDrawable(orientation, bgGradient).apply {
                cornerRadius = 0f
            }
        }

    fun getUserId() = store.userId

    fun getLeaderBoardStatsForAllUsers() = allPilotStatsMutableList

    fun addLeaderBoardStatsToAllPilotList(leaderBoardStats: LeaderBoardStats) {
        allPilotStatsMutableList?.add(leaderBoardStats)
    }

    // Without any valid drive on the device, the user's stored stats are removed remotely and locally.
    suspend fun deleteLeaderBoardStatsIfFreshInstall() {
        // Acts as a flag that can only be 0 or 1, because the loop stops at the first valid drive.
        var tripCount = 0
        // async followed by await makes this suspend function wait for the IO work, so tripCount
        // is only read after the block has set it.
        viewModelScope.async(Dispatchers.IO) {
            val trips = tripDao.getAllTrips()
            for (trip in trips) {
                if (TripUtility.isValidDrive(trip, store.isMotorcycleModeEnabled)) {
                    tripCount += 1
                    break
                }
            }
            if (tripCount == 0 && userStatsList.isNotEmpty()) {
                userStatsList.forEach {
                    Timber.d("deleting stats $it")
                    // Deletion is keyed by startDate, and entries without one are skipped.
                    leaderBoardStatsRepository.deleteLeaderBoardStats(it.startDate ?: return@forEach)
                }
            }
        }.await()
        // Clearing after the deletes means getAdapterData returns null until the user's stats are
        // loaded again.
        if (tripCount == 0 && userStatsList.isNotEmpty()) {
            Timber.d("clearing userStatsList")
            userStatsList.clear()
        }
    }

    fun getLeaderBoardStatsForPilot() {
        viewModelScope.launch(Dispatchers.IO) {
            val operationResult = leaderBoardStatsRepository.getLeaderBoardStatsForPilot()
            Timber.d("leader board stats for all pilots result1: $operationResult")
            if (operationResult.success) {
                val allPilotsStatsList = operationResult.result
                if (!allPilotsStatsList.isNullOrEmpty()) {

                    allPilotStatsMutableList?.addAll(allPilotsStatsList)

                    val adapterDataMap = mutableMapOf<String, LeaderBoardStats>()
                    allPilotsStatsList.forEach {
                        // Entries with no driverId are left out of the map; each fetch appends the
                        // user's own entries to userStatsList again.
                        adapterDataMap[it.driverId ?: return@forEach] = it
                        if (it.driverId == getUserId()) {
                            userStatsList.add(it)
                        }
                    }
                    allPilotLeaderBoardStats.postValue(adapterDataMap)
                } else {
                    Timber.d("no pilot have leader board stats")
                    allPilotLeaderBoardStats.postValue(null)
                }
            } else {
                allPilotLeaderBoardStats.postValue(null)
                Timber.d("operation result failed for getting leader board stats for all pilots")
            }
        }
    }

    /**
     * Picks the last matching entry in list order, not the one with the largest timestamp, so the
     * result depends on the order of the input.
     */
    private fun getPreviousWeekStats(
        allPilotsStatsList: List<LeaderBoardStats>,
        driverId: String
    ): LeaderBoardStats? {
        val previousWeekStats = mutableListOf<LeaderBoardStats>()
        allPilotsStatsList.forEach {
            if (driverId == it.driverId &&
                it.timestamp < DateUtils.getCurrentWeekFirstDayInGMT()
            ) {
                previousWeekStats.add(it)
            }
        }
        return if (previousWeekStats.isNotEmpty()) previousWeekStats.last() else null
    }

    /**
     * Mirrors getPreviousWeekStats, but matches timestamps at or after the start of the current
     * GMT week.
     */
    private fun getCurrentWeekStats(
        allPilotsStatsList: List<LeaderBoardStats>,
        driverId: String
    ): LeaderBoardStats? {
        val currentWeekStats = mutableListOf<LeaderBoardStats>()
        allPilotsStatsList.forEach {
            if (
                driverId == it.driverId &&
                it.timestamp >= DateUtils.getCurrentWeekFirstDayInGMT()
            ) {
                currentWeekStats.add(it)
            }
        }
        return if (currentWeekStats.isNotEmpty()) currentWeekStats.last() else null
    }

    @Suppress("ReturnCount")
    private fun previousWeekRank(allPilotsStatsList: List<LeaderBoardStats>, driverId: String): Int {
        val statsListWithTripAndFinalDate = mutableListOf<LeaderBoardStats>()
        allPilotsStatsList.forEach {
            if (it.timestamp < DateUtils.getCurrentWeekFirstDayInGMT() && it.tripCount > 0) {
                statsListWithTripAndFinalDate.add(it)
            }
        }
        if (statsListWithTripAndFinalDate.isNotEmpty()) {
            val adapterDataMap = mutableMapOf<String?, LeaderBoardStats>()
            val finalList = mutableListOf<LeaderBoardStats>()
            statsListWithTripAndFinalDate.forEach {
                adapterDataMap[it.driverId] = it
            }
            adapterDataMap.forEach {
                finalList.add(it.value)
            }
            // The return inside this inline lambda exits previousWeekRank as soon as the driver is
            // found. Example: A scores 80, B scores 90, and C scores 80 with more distance than A,
            // so the order is B, C, A and A's rank is 3.
            sortStatsList(finalList).forEachIndexed { index, map ->
                if (map.driverId == driverId) {
                    return index + 1
                }
            }
        }
        return 0
    }

    private fun sortStatsList(finalList: MutableList<LeaderBoardStats>): List<LeaderBoardStats> {
        // Returns 1 when right should come first, so a higher score leads and a larger distance
        // breaks ties; sortedWith is stable, so full ties keep their input order.
        return finalList.sortedWith { left: LeaderBoardStats, right: LeaderBoardStats ->
            if (right.score > left.score ||
                (
                    left.score == right.score && right.totalDistance > left.totalDistance
                    )
            ) {
                1
            } else if (left.score == right.score && left.totalDistance == right.totalDistance) {
                0
            } else {
                -1
            }
        }
    }

    /**
     * Applies the same score-then-distance ordering as sortStatsList to the finished rows.
     */
    private fun sortAdapterDataList(finalList: MutableList<LeaderBoardAdapterData>): List<LeaderBoardAdapterData> {
        return finalList.sortedWith { left: LeaderBoardAdapterData, right: LeaderBoardAdapterData ->
            if (right.score > left.score ||
                (
                    left.score == right.score && right.totalDistance > left.totalDistance
                    )
            ) {
                1
            } else if (left.score == right.score && left.totalDistance == right.totalDistance) {
                0
            } else {
                -1
            }
        }
    }

    fun getAdapterData(
        allPilotsStatsList: List<LeaderBoardStats>
    ): List<LeaderBoardAdapterData>? {
        // Returns null while the user has no stats of their own, even if other pilots have some.
        if (userStatsList.isNotEmpty()) {
            val adapterDataList = mutableListOf<LeaderBoardAdapterData>()
            val differentDriverIdList = mutableSetOf<String>()
            allPilotsStatsList.forEach {
                it.driverId?.let(differentDriverIdList::add)
            }
            differentDriverIdList.forEach {
                val previousWeekStats = getPreviousWeekStats(
                    allPilotsStatsList,
                    it
                )
                var currentWeekStats = getCurrentWeekStats(
                    allPilotsStatsList,
                    it
                )
                val previousRank =
                    previousWeekRank(allPilotsStatsList, it)
                // When a driver has no entry this week, the previous week's entry is shown
                // instead, so its score difference comes out as 0.
                if (currentWeekStats == null) {
                    currentWeekStats = previousWeekStats
                }
                currentWeekStats?.let { leaderBoardStats ->
                    val previousWeekScore = previousWeekStats?.score ?: 0
                    addLeaderBoardStats(
                        adapterDataList,
                        leaderBoardStats,
                        previousRank,
                        previousWeekScore
                    )
                }
            }
            return if (adapterDataList.isNotEmpty()) {
                sortAdapterDataList(adapterDataList)
            } else {
                null
            }
        }
        return null
    }

    private fun addLeaderBoardStats(
        adapterDataList: MutableList<LeaderBoardAdapterData>,
        currentWeekStats: LeaderBoardStats,
        previousRank: Int,
        previousWeekScore: Int
    ) {
        // Logs only for the signed-in user's row.
        if (currentWeekStats.driverId == getUserId()) {
            Timber.d("previous lifetime rank and score: $previousRank $previousWeekScore")
        }
        adapterDataList.add(
            LeaderBoardAdapterData(
                driverId = currentWeekStats.driverId ?: "",
                driverName = currentWeekStats.driverName ?: "",
                score = currentWeekStats.score,
                totalDistance = currentWeekStats.totalDistance,
                scoreDifference = currentWeekStats.score - previousWeekScore,
                previousRank = previousRank
            )
        )
    }

    fun isOneWeekOfDrivingDone(
        trips: List<Trip>,
        leaderBoardStats: LeaderBoardStats
    ): Boolean {
        val result =
            DateUtils.getTimeDifferenceBetweenTrips(trips, leaderBoardStats)
        // Publishes the result to isWeeklyDrivingDone as well as returning it.
        isWeekDrivingDone.value = result
        return result
    }

    fun getAllTrips(callback: (List<Trip>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val trips = tripDao.getAllTrips()
            // The callback is switched to the main dispatcher so it can touch the UI.
            viewModelScope.launch(Dispatchers.Main) {
                callback(trips)
            }
        }
    }

    fun getLeaderBoardStats(callback: (leaderBoardStats: LeaderBoardStats?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val leaderBoardStats = leaderBoardStatsRepository
                .getLeaderBoardStats(isFromProfileTab = false, isLeaderBoardEnabled = store.isLeaderBoardEnabled, null)
            viewModelScope.launch(Dispatchers.Main) {
                callback(leaderBoardStats)
            }
        }
    }

    fun addUserStatsList(leaderBoardStats: LeaderBoardStats) {
        // Only the first entry is kept, and nothing is added once a fetch has already filled the
        // list.
        if (userStatsList.isEmpty()) {
            userStatsList.add(leaderBoardStats)
        }
    }
}
