package com.gallevo.copilot.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.gallevo.copilot.data.entities.NotificationMessage

/**
 * DAO for stored notification messages.
 */
@Dao
interface NotificationMessageDao : DataAccessObject<NotificationMessage> {

    /**
     * Newest first. The LiveData re-emits whenever notification_messages changes.
     */
    @Query("SELECT * FROM notification_messages ORDER BY timestamp DESC")
    fun getMessages(): LiveData<List<NotificationMessage>>

    /**
     * Deletes by messageId, not by primary key, so every row with that id goes.
     */
    @Query("DELETE FROM notification_messages WHERE messageId = :id")
    fun deleteMessage(id: String)

    /**
     * Clears the whole table. The LiveData from getMessages then emits an empty list.
     */
    @Query("DELETE FROM notification_messages")
    fun deleteAll()
}
