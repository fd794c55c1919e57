/*
 * Declares a driver score source: a suspend fetch over a Calendar date range, a nullable lookup by
 * id, a LiveData list and a cleanup call.
 */
package com.gallevo.copilot.data.repository

import androidx.lifecycle.LiveData
import com.gallevo.copilot.data.entities.DriverScore
import java.util.Calendar

interface DriverScoreRepository {
    suspend fun fetchDriverScoreByDate(startDate: Calendar, endDate: Calendar)
    fun getDriverScore(id: String): DriverScore?
    fun getDriverScores(): LiveData<List<DriverScore>>
    fun removeUnusedRecords()
}
