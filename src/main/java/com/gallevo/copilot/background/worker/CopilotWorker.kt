/*
 * Repeats the login with the stored token, refreshing the session and config in the background.
 * doWork calls refreshConfig. When the login response reports failure, it logs out through
 * LogoutHandler, which AppLifecycleObserver turns into an app restart while the app is started. A
 * successful response goes to LoginViewModel and refreshes the drive timeout. Thrown exceptions
 * ask WorkManager to retry. The companion schedules either a periodic unique job or an immediate
 * unique job, and both require a network connection.
 */
package com.gallevo.copilot.background.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.sdk.GallevoController
import com.gallevo.copilot.utils.CopilotWorkerUtil
import com.gallevo.onboarding.network.repository.AuthRepository
import com.gallevo.onboarding.ui.login.LoginViewModel

import java.util.concurrent.TimeUnit

import org.koin.core.KoinComponent
import org.koin.core.inject

class CopilotWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), KoinComponent {

    private val store: Store by inject()
    private val authRepository: AuthRepository by inject()
    private val viewModel: LoginViewModel by inject()

    override suspend fun doWork(): Result {
        return refreshConfig()
    }

    private suspend fun refreshConfig(): Result {
        val loginToken = store.loginToken
        // A blank token means there is no session to refresh, and success stops WorkManager from
        // retrying.
        if (loginToken.isBlank()) {
            return Result.success()
        }
        return try {
            val loginResponse = authRepository.login(
                loginToken,
                store.userId
            )
            // A failed response means the login was refused, so the user is logged out. Network or
            // other errors instead reach the catch and retry.
            if (!loginResponse.success) {
                LogoutHandler.logout()
            } else {
                viewModel.handleLoginResponse(loginResponse)
                GallevoController.refreshDriveTimeout()
            }
            Result.success()
        } catch (e: Exception) {
            // retry lets WorkManager run the work again later with backoff, instead of logging the
            // user out.
            Result.retry()
        }
    }

    companion object {
        fun schedulePeriodicJob(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workManager = PeriodicWorkRequest
                .Builder(CopilotWorker::class.java, CopilotWorkerUtil.INTERVAL_DURATION_MILLIS, TimeUnit.MILLISECONDS)
                .setConstraints(constraints)
                .build()
            // KEEP leaves an existing periodic job untouched, so repeated calls do not reset its
            // interval.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    "copilot_worker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workManager
                )
        }

        fun scheduleOneTimeJob(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(CopilotWorker::class.java)
                .setConstraints(constraints)
                .build()

            // REPLACE cancels any pending instant run and enqueues this one, so at most one
            // instant run is pending.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "copilot_worker_instant",
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
        }
    }
}
