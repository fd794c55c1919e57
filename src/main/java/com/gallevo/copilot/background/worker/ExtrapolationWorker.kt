/*
 * Runs pending trip extrapolation as background WorkManager work. schedule enqueues a single job
 * that waits for a network connection. doWork builds an Extrapolation from the Koin-injected
 * predictor, repositories and store, then maps its boolean outcome to success or retry.
 * WorkManager reruns a retried job after the linear backoff set at scheduling.
 */
package com.gallevo.copilot.background.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import com.gallevo.copilot.data.repository.TripDetailRepository
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ExtrapolationWorker(
    context: Context, params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {
    /**
     * These are resolved lazily from Koin on first access, which here is the start of doWork, and
     * each run hands all five to a new Extrapolation.
     */
    private val tripPredictor: TripPredictor by inject()
    private val tripRepository: TripRepository by inject()
    private val tripDetailRepository: TripDetailRepository by inject()
    private val weeklyStatsRepository: WeeklyStatsRepository by inject()
    private val mStore: Store by inject()

    companion object {
        fun schedule(context: Context) {
            val workManager = WorkManager.getInstance(context)

            val extrapolationWorkRequest: WorkRequest =
                OneTimeWorkRequestBuilder<ExtrapolationWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build())
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 30000L, TimeUnit.MILLISECONDS)
                    .build()

            // REPLACE cancels any unfinished request under this name, so repeated calls leave one
            // pending job rather than stacking duplicates.
            workManager.enqueueUniqueWork("extrapolation_worker",ExistingWorkPolicy.REPLACE,extrapolationWorkRequest as OneTimeWorkRequest)
        }
    }

    override suspend fun doWork(): Result {
        val extrapolation = Extrapolation(
            tripPredictor,
            tripRepository,
            tripDetailRepository,
            weeklyStatsRepository,
            mStore
        )

        val success = extrapolation.processPendingExtrapolationTrips()
        return if (success) {
            Result.success()
        } else {
            Timber.d("Extrapolation Worker retry for Id: $id")
            Result.retry()
        }
    }
}
