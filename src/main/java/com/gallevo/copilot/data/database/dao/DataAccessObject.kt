package com.gallevo.copilot.data.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Base DAO interface providing methods for entity modification
 */
interface DataAccessObject<in T> {
    /**
     * REPLACE resolves a key conflict by deleting the old row and inserting the new one. Child
     * rows declared with ForeignKey.CASCADE are deleted along with it. The result is the new
     * rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(value: T): Long

    /**
     * Rows are matched by primary key.
     */
    @Update
    fun update(value: T)

    /**
     * Only the primary key of the value is used to pick the row.
     */
    @Delete
    fun delete(value: T)
}
