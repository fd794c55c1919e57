/*
 * Room DAO for vehicle rows, where isDeleted marks a soft delete: the active queries filter those
 * rows out, while getAllVehicles, get and the id-based delete do not.
 */
package com.gallevo.copilot.data.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.gallevo.copilot.data.entities.Vehicle

@Dao
interface VehicleDao {
    /**
     * A conflicting row is kept and the new one dropped, and Room then returns -1 instead of a row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(value: Vehicle) : Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(vehicle: Vehicle) : Int

    @Query("DELETE FROM vehicle")
    fun deleteAllVehicle() : Int

    /**
     * Matches the id column, not vehicleId, and removes the row outright.
     */
    @Query("DELETE FROM vehicle WHERE id = :id")
    fun deleteVehicleById(id: Long) : Int

    @Query("SELECT * from vehicle where isDeleted = 0 ORDER BY vehicleId")
    fun getAllActiveVehicles() : List<Vehicle>

    @Query("SELECT * from vehicle ORDER BY vehicleId")
    fun getAllVehicles() : List<Vehicle>

    @Query("SELECT * FROM vehicle where isDeleted = 0 ORDER BY vehicleId")
    fun getAllActiveVehiclesLiveData() : LiveData<List<Vehicle>>

    /**
     * Counts the active vehicles; deleted ones no longer count towards the two a user may add.
     */
    @Query("SELECT COUNT(id) FROM vehicle WHERE isDeleted = 0")
    fun getCount() : LiveData<Int>

    /**
     * Looks up by vehicleId and can return a soft-deleted row.
     */
    @Query("SELECT * FROM vehicle WHERE vehicleId = :vehicleId ")
    fun get(vehicleId: String) : Vehicle?

}
