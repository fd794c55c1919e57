/*
 * Records a user's trip-type feedback for one drive in the background, taking the start timestamp,
 * type value and drive id from input data. The steps run in order: send the feedback through the
 * SDK utility, set the stored trip's type, resync weekly stats, then update the trip detail
 * record. An exception at any step returns retry, and the rerun repeats every step from the start.
 */
package com.gallevo.copilot.background.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.utils.GallevoSdkUtils
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class TripNotificationWorker(
  val context: Context,
  params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

  private val tripDetailRepository: TripDetailRepository by inject()
  private val tripRepository: TripRepository by inject()
  private val weeklyStatsRepository: WeeklyStatsRepository by inject()

  override suspend fun doWork(): Result {
    val startTimeStamp = inputData.getLong("start_time_stamp", 0)
    val userTripTypeEnumValue = inputData.getInt("user_trip_type", 0)
    // Unlike the two numeric keys, which fall back to 0, DRIVE_ID must be present or the !!
    // throws.
    val driveId = inputData.getString("DRIVE_ID")!!

    return updateTripFeedbackResult(startTimeStamp, userTripTypeEnumValue, driveId)
  }

  internal suspend fun updateTripFeedbackResult(
    startTimeStamp: Long,
    userTripTypeEnumValue: Int,
    driveId: String
  ): Result {

    val userTripType = UserTripType.getUserTripTypeByValue(userTripTypeEnumValue)

    try {
      GallevoSdkUtils.sendFeedback(context, driveId, userTripType)
      tripRepository.updateTripTypeAndVehicleDetail(
        startTimeStamp,
        userTripType
      )
      weeklyStatsRepository.syncWeeklyStat(startTimeStamp)
    } catch (e: Exception) {
      Timber.e(e)
      return Result.retry()
    }

    // Reached only after the first block succeeds; a retry from here still resends the feedback
    // and redoes both earlier updates.
    try {
      tripDetailRepository.updateFeedback(
        startTimeStamp,
        userTripType.name
      )
    } catch (e: Exception) {
      Timber.e(e)
      return Result.retry()
    }

    return Result.success()
  }
}
