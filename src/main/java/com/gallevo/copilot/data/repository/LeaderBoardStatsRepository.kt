/*
 * Declares leaderboard stats operations: save, sync from a trip start timestamp, read or delete by
 * week start date, and list the stats for the pilot. All but getLeaderBoardStats wrap their
 * outcome in an OperationResult.
 */
package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.entities.OperationResult
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats

interface LeaderBoardStatsRepository {
    suspend fun saveLeaderBoardStats(leaderBoardStats: LeaderBoardStats): OperationResult<LeaderBoardStats>
    suspend fun syncLeaderBoardStats(tripStartTimeStamp: Long): OperationResult<LeaderBoardStats>
    suspend fun getLeaderBoardStatsByDate(weekStartDate: String): OperationResult<LeaderBoardStats>
    suspend fun deleteLeaderBoardStats(weekStartDate: String): OperationResult<LeaderBoardStats>
    suspend fun getLeaderBoardStatsForPilot(): OperationResult<List<LeaderBoardStats>>
    /**
     * Returns a nullable value rather than an OperationResult, so a null result carries no error
     * detail.
     */
    suspend fun getLeaderBoardStats(
        isFromProfileTab: Boolean,
        isLeaderBoardEnabled: Boolean,
        vehicleId: String?
    ): LeaderBoardStats?
}
