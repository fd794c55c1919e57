/*
 * Fetches a driver score for a date range from GallevoService and keeps it locally alongside its
 * rated events. Failed calls and non-200 answers become NetworkException. On success,
 * saveDriverScore writes the DriverScore and then its events under the same id, and getDriverScore
 * uses that id to join them back.
 */
package com.gallevo.copilot.data.repository.remote

import androidx.lifecycle.LiveData
import com.gallevo.copilot.data.database.dao.DriverScoreDao
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.entities.DriverScore
import com.gallevo.copilot.data.entities.DriverScoreResponse
import com.gallevo.copilot.data.network.service.GallevoService
import com.gallevo.copilot.data.repository.DriverScoreRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.onboarding.exception.NetworkException
import retrofit2.Response
import java.util.Calendar

internal class DriverScoreRepositoryImpl(private var service: GallevoService,
                                         private val store: Store,
                                         private val driverScoreDao: DriverScoreDao,
                                         private val eventRatingDao: EventRatingDao) :
        DriverScoreRepository {

    override suspend fun fetchDriverScoreByDate(startDate: Calendar, endDate: Calendar) {
        // The start date alone names the record, so two fetches with the same start date but
        // different end dates share one id.
        val driverScoreId: String = DateUtils.calendarToString(startDate)
        val response: Response<DriverScoreResponse>
        try {
            // The non-null assertion on userId sits inside the try, so a missing user id also
            // surfaces as NetworkException.
            response = service.getDriverScoreByDateAsync(store.userId!!,
                    store.apiKey, DateUtils.calendarToString(startDate, DateUtils.standardFormat),
                    DateUtils.calendarToString(endDate, DateUtils.standardFormat)).await()
        } catch (e: Exception) {
            throw NetworkException("error communicating with the server")
        }
        if (response.isSuccessful && response.code() == 200) {
            saveDriverScore(driverScoreId, response.body()!!)
        } else {
            throw NetworkException("unsuccessful driver score request")
        }
    }

    private fun saveDriverScore(id: String, response: DriverScoreResponse) {
        // A score of zero or below is treated as no data, and neither the score nor its events are
        // written.
        if (response.drivingBehavior.score.gallevoScore > 0) {
            val driverScore = DriverScore(id, response)
            driverScoreDao.insert(driverScore)
            //insert events with driver score dependency
            val event = driverScore.events.apply { driverScoreId = id }
            eventRatingDao.insert(event)
        }
    }

    override fun getDriverScores(): LiveData<List<DriverScore>> {
        return driverScoreDao.getDriverScores()
    }

    override fun getDriverScore(id: String): DriverScore? {
        // If the events query returns null, the events already held by the stored DriverScore are
        // kept.
        val driverScore = driverScoreDao.getDriverScore(id) ?: return null
        val events = eventRatingDao.getEventsByDriverScoreId(id)
        if (events != null)
            driverScore.events = events
        return driverScore
    }

    override fun removeUnusedRecords() {
        driverScoreDao.deleteUnusedRecords()
    }

}
