/*
 * Keeps one session ID in the Store obtained from Koin's root scope, where an empty value means no
 * session is running. Generating an ID saves a new UUID only when none is stored, and clearing it
 * lets the next call start a fresh session.
 */
package com.gallevo.copilot.utils

import com.gallevo.copilot.data.store.Store
import java.util.UUID
import org.koin.core.KoinComponent
import timber.log.Timber

object SessionHelper: KoinComponent {
    private val rootScope = getKoin().rootScope
    private val storage: Store by rootScope.inject()

    /**
     * A stored ID is logged as an error and returned unchanged, so calls made without clearing in
     * between return the same ID.
     */
    fun generateSessionId(): String {
        var sessionId = storage.sessionId

        if (sessionId.isNotEmpty()) {
            Timber.e("Calling start session on an already running session")
        } else {
            sessionId = UUID.randomUUID().toString()
            storage.sessionId = sessionId
        }

        return sessionId
    }

    fun clearSessionId() {
        storage.sessionId = ""
    }

    fun getSessionId() = storage.sessionId
}
