/*
 * Room DAO for NotificationMessage rows: an observable full list, plus deletion of one message by
 * id or of all rows.
 */
package com.gallevo.copilot.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.gallevo.copilot.data.entities.NotificationMessage

@Dao
interface NotificationMessageDao : DataAccessObject<NotificationMessage> {

    /**
     * The LiveData re-emits whenever NotificationMessage changes.
     */
    @Query("SELECT * FROM NotificationMessage")
    fun getMessages(): LiveData<List<NotificationMessage>>

    /**
     * Deletes the message with that id.
     */
    @Query("DELETE FROM NotificationMessage WHERE id = :id")
    fun deleteMessage(id: String)

    /**
     * Clears the table; observers of getMessages then receive an empty list.
     */
    @Query("DELETE FROM NotificationMessage")
    fun deleteAll()
}
