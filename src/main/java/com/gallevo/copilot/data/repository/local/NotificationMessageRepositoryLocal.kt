/*
 * Forwards each notification message operation straight to the NotificationMessageDao it is given,
 * adding no caching or checks of its own. Reads come back as LiveData, so callers observe the list
 * rather than pulling it once, while saves and deletes return nothing.
 */
package com.gallevo.copilot.data.repository.local

import androidx.lifecycle.LiveData
import com.gallevo.copilot.data.database.dao.NotificationMessageDao
import com.gallevo.copilot.data.entities.NotificationMessage
import com.gallevo.copilot.data.repository.NotificationMessageRepository

internal class NotificationMessageRepositoryLocal(private val dao: NotificationMessageDao) : NotificationMessageRepository {

    override fun getMessages(): LiveData<List<NotificationMessage>> {
        return dao.getMessages()
    }

    override fun saveMessage(message: NotificationMessage) {
        dao.insert(message)
    }

    override fun deleteMessage(id: String) {
        dao.deleteMessage(id)
    }

    override fun cleanNotifications() {
        dao.deleteAll()
    }
}
