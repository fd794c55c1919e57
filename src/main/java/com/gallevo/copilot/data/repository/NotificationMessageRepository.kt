/*
 * Declares notification message storage: an observable LiveData list, plus calls to save a
 * message, delete one by id and clean up, none of them suspending.
 */
package com.gallevo.copilot.data.repository

import androidx.lifecycle.LiveData
import com.gallevo.copilot.data.entities.NotificationMessage

interface NotificationMessageRepository {
    fun getMessages(): LiveData<List<NotificationMessage>>
    fun saveMessage(message: NotificationMessage)
    fun cleanNotifications()
    fun deleteMessage(id: String)
}
