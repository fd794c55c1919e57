package com.gallevo.copilot.core

import kotlinx.coroutines.Job

/**
 * The job of one login session. SessionJob() gives a child of it to put in a coroutine context,
 * so endSession() at logout cancels everything started in that session; startSession() at login
 * begins a new one.
 */
object SessionJob {
    @Volatile
    private var session: Job = Job()

    operator fun invoke(): Job = Job(session)

    @JvmStatic
    fun startSession() {
        if (!session.isActive) {
            session = Job()
        }
    }

    @JvmStatic
    fun endSession() {
        session.cancel()
    }
}
