/*
 * Classifies trips that are waiting for a transit decision, in the background and only while the
 * store's transit flag is on. schedulePrediction enqueues one uniquely named one-time request that
 * needs a network connection. doWork fetches the pending trips and gives each trip's start and end
 * timestamps to the classifier. Any failed classification makes the run retry with linear backoff.
 */
package com.gallevo.copilot.background.worker

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.store.Store
import java.util.concurrent.TimeUnit
import org.koin.core.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.inject
import timber.log.Timber

class TransitClassifierWorker(
  context: Context,
  params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

  private val classifier: TransitClassifier by inject()
  private val mStore: Store by inject()
  private val tripRepository: TripRepository by inject()

  override suspend fun doWork(): Result {
    // Returns failure rather than retry, so WorkManager does not reschedule the work while transit
    // is off.
    if (!mStore.isTransitEnabled())
      return Result.failure()
    val allPendingClassification = tripRepository.getPendingTransitTrips()
    // Once a classification fails, the remaining trips are skipped.
    val allClassified = allPendingClassification.fold(true) { acc, trip ->
      acc && classifier.classify(trip.startTimestamp, trip.endTimestamp)
    }
    // With no pending trips the fold keeps its initial true, so an empty list counts as success.
    return if (allClassified) Result.success() else {
      Timber.d("TransitClassifierWorker retry for Id: $id")
      Result.retry()
    }
  }

  companion object {

    fun schedulePrediction(context: Context) {
      // The companion has no injected fields, so Store is looked up from the global Koin context,
      // which must already be started.
      val store = GlobalContext.get().koin.rootScope.get<Store>()

      if (!store.isTransitEnabled()) {
        return
      }
      val workManager = WorkManager.getInstance(context)
      val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

      val trainOfflineTripPredictionWorker = OneTimeWorkRequest.Builder(
        TransitClassifierWorker::class.java
      ).setConstraints(constraints)
        .setBackoffCriteria(BackoffPolicy.LINEAR, 30000, TimeUnit.MILLISECONDS)
        .build();


      // REPLACE cancels any queued "transit_worker" request, so repeated calls leave a single
      // pending run.
      workManager.enqueueUniqueWork(
        "transit_worker",
        ExistingWorkPolicy.REPLACE,
        trainOfflineTripPredictionWorker
      )
    }
  }
}
