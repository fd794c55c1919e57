/*
 * Room DAO over driver_score that adds an existence count, a lookup by id, a score-ordered
 * observable list and a cleanup on top of the inherited insert, update and delete.
 */
package com.gallevo.copilot.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.gallevo.copilot.data.entities.DriverScore

@Dao
interface DriverScoreDao : DataAccessObject<DriverScore> {
    @Query("SELECT COUNT(id) FROM driver_score WHERE id = :id")
    fun checkIfDriverScoreExist(id: String): Int

    /**
     * Removes scores that no EventRatings row points at; the null filter is needed because NOT IN
     * matches nothing once the list holds a NULL.
     */
    @Query("Delete FROM driver_score WHERE id NOT IN(SELECT driverScoreId From EventRatings WHERE driverScoreId is not null)")
    fun deleteUnusedRecords()

    @Query("SELECT * FROM driver_score WHERE id = :id")
    fun getDriverScore(id: String): DriverScore?

    @Query("SELECT * FROM driver_score ORDER BY score DESC")
    fun getDriverScores(): LiveData<List<DriverScore>>

}
