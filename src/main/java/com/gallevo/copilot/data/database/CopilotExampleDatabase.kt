/*
 * Declares a smaller Room database of trips, data points, driving events and event ratings, with
 * DAOs only for trips and event ratings. Its chain from 1 to 7 reuses the CopilotDatabaseHelper
 * steps at its own version numbers. It has no reverse-geolocation, Vehicle table or isDeleted
 * steps, so each shared helper runs at a different version here than in CopilotDatabase.
 */
package com.gallevo.copilot.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.gallevo.copilot.data.database.typeconverter.DrivingEventTypeEnumConverter
import com.gallevo.copilot.data.database.typeconverter.EventGradeConverter
import com.gallevo.copilot.data.database.typeconverter.GallevoDriveTypeConverter
import com.gallevo.copilot.data.database.typeconverter.GallevoInsurancePeriodConverter
import com.gallevo.copilot.data.database.typeconverter.GallevoUserModeConverter
import com.gallevo.copilot.data.database.typeconverter.UserTripTypeConverter
import com.gallevo.copilot.data.database.typeconverter.VehicleTypeConverter
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.EventDataPoint
import com.gallevo.copilot.data.entities.DataPoint
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.EventRatings

/**
 * This version counts only this database's own chain and is independent of CopilotDatabase's 9.
 */
@Database(
    version = 7, exportSchema = false,
    entities = [Trip::class, EventDataPoint::class, DataPoint::class, DrivingEvent::class, EventRatings::class]
)
/**
 * Unlike in CopilotDatabase, CalendarConverter is not registered here.
 */
@TypeConverters(
    GallevoDriveTypeConverter::class, GallevoUserModeConverter::class, GallevoInsurancePeriodConverter::class,
    UserTripTypeConverter::class, VehicleTypeConverter::class, DrivingEventTypeEnumConverter::class,
    EventGradeConverter::class
)
abstract class CopilotExampleDatabase : RoomDatabase() {
    abstract fun tripDao(): TripDao
    abstract fun eventRatingDao(): EventRatingDao

    companion object {
        /**
         * Version 1 goes straight to the rebuilt Trip layout. The helper's INSERT reads
         * userTripType and driveId from Trip, so those columns must already exist at this version.
         */
        val MIGRATION_1_2: Migration =
                object : Migration(1, 2) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.executeTripAddressMigration(database)
                    }
                }
        /**
         * Rows copied by the 1→2 rebuild hold processingState 0, which this step maps to 7.
         */
        val MIGRATION_2_3: Migration =
                object : Migration(2, 3) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.executeStateFlagMigration(database)
                    }
                }

        /**
         * No step here adds 16 to processingState, so the values stay as remapped.
         */
        val MIGRATION_3_4: Migration =
                object : Migration(3, 4) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsTotalDistanceExtrapolatedDistance(database)
                    }
                }
        val MIGRATION_4_5: Migration =
                object : Migration(4, 5) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsToTripEntity(database)
                    }
                }

        val MIGRATION_5_6: Migration =
                object : Migration(5, 6) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsVehicleType(database)
                    }
                }

        /**
         * Only Trip changes here, because this database has no Vehicle table.
         */
        val MIGRATION_6_7: Migration =
                object : Migration(6, 7) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsFeedbackVehicleIdToTripEntity(database)
                    }
                }
    }
}
