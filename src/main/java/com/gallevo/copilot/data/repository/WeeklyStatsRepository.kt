/*
 * Declares weekly stat operations: save one stat, sync by trip start timestamp or by DateRange,
 * fetch the lifetime list as an OperationResult, and build a lifetime list locally.
 */
package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.DateRange
import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.firestore.WeeklyStat

interface WeeklyStatsRepository {
    suspend fun saveWeeklyStats(weeklyStat: WeeklyStat): OperationResult<WeeklyStat>
    suspend fun syncWeeklyStat(tripStartTimeStamp: Long): OperationResult<WeeklyStat>
    /**
     * An overload of the sync above, selected by passing a DateRange instead of a Long timestamp.
     */
    suspend fun syncWeeklyStat(dateRange: DateRange): OperationResult<WeeklyStat>
    suspend fun getLifeTimeWeeklyStats(): OperationResult<List<WeeklyStat>>
    /**
     * This is the only non-suspend call; both filters are nullable and the result itself may be
     * null.
     */
    fun getLifeTimeWeeklyStatsLocally(
        vehicleId: String?,
        vehicleList: List<Vehicle>?
    ): List<WeeklyStat>?
}
