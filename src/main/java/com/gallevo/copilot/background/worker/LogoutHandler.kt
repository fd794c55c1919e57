/*
 * Logs the user out in two stages. First it hands a lambda to GallevoController.tearDown. From
 * that lambda, a background coroutine ends the session, clears the session id and the store,
 * cancels all WorkManager work, and empties both databases, in that order. Listeners learn it
 * finished through logoutSubject.
 */
package com.gallevo.copilot.background.worker

import android.app.Application
import androidx.work.WorkManager
import com.gallevo.copilot.core.SessionJob
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.CopilotExampleDatabase
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.sdk.GallevoController
import com.gallevo.copilot.utils.SessionHelper
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

object LogoutHandler : KoinComponent {

    private val application: Application by inject()

    private val store: Store by inject()

    private val copilotDatabase: CopilotDatabase by inject()

    private val copilotExampleDatabase: CopilotExampleDatabase by inject()

    /**
     * Emits true once the clearing steps have run. Being a PublishSubject, it does not replay, so
     * subscribers added later miss the event.
     */
    val logoutSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * The IO dispatcher keeps the database and storage clearing off the calling thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    fun logout() {
        Timber.d("logging out")
        GallevoController.tearDown {
            tearDown()
        }
    }

    private fun tearDown() {
        Timber.d("tearDown")
        ioScope.launch {
            SessionJob.endSession()
            SessionHelper.clearSessionId()
            store.clear()
            WorkManager.getInstance(application).cancelAllWork()
            copilotDatabase.clearAllTables()
            copilotExampleDatabase.clearAllTables()
            // Sent only after every step above returns, so an exception earlier in the coroutine
            // skips it.
            logoutSubject.onNext(true)
        }
    }
}
