/*
 * Declares the Room database for trips, data points, driving events, event ratings, notification
 * messages, driver scores and vehicles, with one DAO getter per area. The companion holds the
 * upgrade chain from version 1 to 9. Each step changes only what differs between two adjacent
 * versions, and most hand their SQL to CopilotDatabaseHelper, which CopilotExampleDatabase also
 * uses. Room runs the steps in ascending order, so later steps rely on columns and tables that
 * earlier ones create.
 */
package com.gallevo.copilot.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.gallevo.copilot.data.database.typeconverter.CalendarConverter
import com.gallevo.copilot.data.database.typeconverter.DrivingEventTypeEnumConverter
import com.gallevo.copilot.data.database.typeconverter.EventGradeConverter
import com.gallevo.copilot.data.database.typeconverter.GallevoDriveTypeConverter
import com.gallevo.copilot.data.database.typeconverter.GallevoInsurancePeriodConverter
import com.gallevo.copilot.data.database.typeconverter.GallevoUserModeConverter
import com.gallevo.copilot.data.database.typeconverter.UserTripTypeConverter
import com.gallevo.copilot.data.database.typeconverter.VehicleTypeConverter
import com.gallevo.copilot.data.database.dao.DriverScoreDao
import com.gallevo.copilot.data.database.dao.EventRatingDao
import com.gallevo.copilot.data.database.dao.NotificationMessageDao
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.EventDataPoint
import com.gallevo.copilot.data.entities.DataPoint
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.NotificationMessage
import com.gallevo.copilot.data.entities.DriverScore
import com.gallevo.copilot.data.entities.Vehicle

/**
 * Version 9 is where the last migration ends. Raising it needs a new Migration that ends at the
 * new number, or Room cannot upgrade an older file.
 */
@Database(
    version = 9, exportSchema = false,
    entities = [Trip::class, EventDataPoint::class, DataPoint::class, DrivingEvent::class, EventRatings::class,
        NotificationMessage::class, DriverScore::class, Vehicle::class]
)
/**
 * Room applies these converters to every entity and DAO of this database, for field types that
 * SQLite cannot store directly.
 */
@TypeConverters(
    GallevoDriveTypeConverter::class, GallevoUserModeConverter::class, GallevoInsurancePeriodConverter::class,
    UserTripTypeConverter::class, VehicleTypeConverter::class, DrivingEventTypeEnumConverter::class,
    EventGradeConverter::class, CalendarConverter::class
)
abstract class CopilotDatabase : RoomDatabase() {
    abstract fun driverScoreDao(): DriverScoreDao
    abstract fun eventRatingDao(): EventRatingDao
    abstract fun notificationMessageDao(): NotificationMessageDao
    abstract fun tripDao(): TripDao
    abstract fun vehicleDao(): VehicleDao

    companion object {
        /**
         * Both columns get defaults so that existing rows satisfy NOT NULL. driveId is then filled
         * from the start time, so a row with startTimestamp 1500 gets driveId '1500'. The UPDATE
         * must follow the ALTER, because the column does not exist before it.
         */
        val MIGRATION_1_2: Migration =
                object : Migration(1, 2) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL(
                                "ALTER TABLE `Trip` ADD COLUMN `userTripType` INTEGER NOT NULL DEFAULT 0"
                        )

                        database.execSQL(
                                "ALTER TABLE `Trip` ADD COLUMN `driveId` TEXT NOT NULL DEFAULT ''"
                        )
                        database.execSQL("UPDATE Trip SET `driveId` = CAST (`startTimestamp` AS TEXT)")
                    }
                }
        /**
         * Rebuilds Trip with split address columns and creates DataPoint.
         */
        val MIGRATION_2_3: Migration =
                object : Migration(2, 3) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.executeTripAddressMigration(database)
                    }
                }

        /**
         * Rewrites processingState from its current value. Rows copied by the 2→3 rebuild hold 0
         * and so become 7.
         */
        val MIGRATION_3_4: Migration =
                object : Migration(3, 4) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.executeStateFlagMigration(database)
                    }
                }

        /**
         * Adds 16 to the state of trips that have a start first-line address. It must follow 3→4,
         * because it adds to the remapped values.
         */
        val MIGRATION_4_5: Migration =
                object : Migration(4, 5) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.executeReverseGeolocationFlagMigration(database)
                    }
                }

        val MIGRATION_5_6: Migration =
                object : Migration(5, 6) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsTotalDistanceExtrapolatedDistance(database)
                    }
                }
        /**
         * The Vehicle DDL must match what the Vehicle entity expects. Room checks the migrated
         * schema against the entities and throws on a mismatch.
         */
        val MIGRATION_6_7: Migration =
                object : Migration(6, 7) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsToTripEntity(database)
                        database.execSQL(
                                "CREATE TABLE IF NOT EXISTS `Vehicle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                                        " `makeAndModel` TEXT, `nickname` TEXT, `bluetoothId` TEXT, `vehicleId` TEXT, `bluetoothName` TEXT)"
                        )
                    }
                }
        val MIGRATION_7_8: Migration =
                object : Migration(7, 8) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsVehicleType(database)
                    }
                }
        /**
         * The Vehicle ALTER depends on the table created in 6→7.
         */
        val MIGRATION_8_9: Migration =
                object : Migration(8, 9) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        CopilotDatabaseHelper.addNewColsFeedbackVehicleIdToTripEntity(database)
                        CopilotDatabaseHelper.addNewColsIsDeletedToVehicleEntity(database)
                    }
                }
    }
}
