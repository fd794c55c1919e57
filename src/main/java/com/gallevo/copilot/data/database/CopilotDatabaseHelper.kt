/*
 * Holds the raw SQL for the schema steps shared by CopilotDatabase and CopilotExampleDatabase.
 * Each function takes the database of a running Migration and issues execSQL statements in a fixed
 * order. The functions keep no state, and the callers decide at which version each one runs.
 * Functions that update values relative to their current contents change them again if they are
 * run twice.
 */
package com.gallevo.copilot.data.database

import androidx.sqlite.db.SupportSQLiteDatabase

object CopilotDatabaseHelper {
    /**
     * SQLite's ALTER TABLE cannot split columns, so Trip is rebuilt in four steps: create
     * TripTemp, copy the rows, drop Trip, then rename. Old startAddress and endAddress go into the
     * first-line columns. The other address parts get '' to satisfy NOT NULL, and processingState
     * starts at 0. The copy must come before the DROP, or the trips are lost.
     */
    fun executeTripAddressMigration(database: SupportSQLiteDatabase) {
        database.execSQL(
                """
                CREATE TABLE `TripTemp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                `distance` REAL NOT NULL, `startTimestamp` INTEGER NOT NULL,
                `endTimestamp` INTEGER NOT NULL, `mount` INTEGER NOT NULL, `score` INTEGER NOT NULL,
                `driveType` INTEGER NOT NULL, `userMode` INTEGER, `averageSpeed` REAL NOT NULL,
                `maxSpeed` REAL NOT NULL, `trackingId` TEXT, `sessionId` TEXT,
                `insurancePeriod` TEXT, `userTripType` INTEGER NOT NULL DEFAULT 0,
                `driveId` TEXT NOT NULL DEFAULT '', `start_address_firstLineAddress` TEXT,
                `start_address_streetName` TEXT NOT NULL, `start_address_state` TEXT NOT NULL,
                `start_address_country` TEXT NOT NULL, `start_address_countryCode` TEXT NOT NULL,
                `end_address_firstLineAddress` TEXT, `end_address_streetName` TEXT NOT NULL,
                `end_address_state` TEXT NOT NULL, `end_address_country` TEXT NOT NULL,
                `end_address_countryCode` TEXT NOT NULL, `processingState` INTEGER);"""
        )

        database.execSQL(
                """
                INSERT INTO `TripTemp`
                    (id, distance, startTimestamp, endTimestamp, mount, score, driveType, userMode,
                     averageSpeed, maxSpeed, trackingId, sessionId, insurancePeriod, userTripType,
                     driveId, start_address_firstLineAddress, start_address_streetName,
                     start_address_state, start_address_country, start_address_countryCode,
                     end_address_firstLineAddress, end_address_streetName, end_address_state,
                     end_address_country, end_address_countryCode, processingState)
                SELECT id, distance, startTimestamp, endTimestamp, mount, score, driveType,
                       userMode, averageSpeed, maxSpeed, trackingId, sessionId, insurancePeriod,
                       userTripType, driveId, startAddress, '', '', '', '', endAddress, '', '', '',
                       '', 0 FROM Trip"""
        )

        database.execSQL("DROP TABLE Trip")

        database.execSQL("ALTER TABLE TripTemp RENAME TO Trip")

        // DataPoint is created after the rename so that its foreign key names the final Trip
        // table. It declares cascade deletion with its trip.
        database.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `DataPoint` (
                    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER,
                    `latitude` REAL NOT NULL, `longitude` REAL NOT NULL,
                    FOREIGN KEY(`tripId`) REFERENCES `Trip`(`id`)
                    ON UPDATE NO ACTION
                    ON DELETE CASCADE )"""
        )

        // The name follows Room's index_<table>_<column> pattern, so the schema check finds the
        // index.
        database.execSQL("CREATE  INDEX `index_DataPoint_tripId` ON `DataPoint` (`tripId`)")

        database.execSQL(
                "ALTER TABLE Trip ADD COLUMN predictedStartTimestamp INTEGER NOT NULL DEFAULT 0"
        )
    }

    /**
     * Remaps every row in one statement: 0 becomes 7, 1 becomes 4, 2 becomes 3, 3 becomes 1, and
     * any other value or NULL becomes 0. A single CASE prevents a row already changed by one rule
     * from being caught by another. With chained UPDATEs, a 3 would first become 1 and then 4.
     */
    fun executeStateFlagMigration(database: SupportSQLiteDatabase) {
        database.execSQL(
                """
            UPDATE `Trip` SET processingState = CASE 
            WHEN processingState = 0 THEN 7
            WHEN processingState = 1 THEN 4
            WHEN processingState = 3 THEN 1
            WHEN processingState = 2 THEN 3
            ELSE 0 
            END"""
        )
    }

    /**
     * For example, a state of 7 on a trip with a start first-line address becomes 23. Rows where
     * that column is NULL keep their value.
     */
    fun executeReverseGeolocationFlagMigration(database: SupportSQLiteDatabase) {
        database.execSQL(
                """
            UPDATE `Trip` SET processingState = processingState + 16 WHERE start_address_firstLineAddress IS NOT NULL
            """
        )
    }

    /**
     * extrapolatedDistance is 0 for every old row, so the UPDATE sets totalDistance equal to
     * distance. A distance of 12.5 gives a totalDistance of 12.5.
     */
    fun addNewColsTotalDistanceExtrapolatedDistance(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `Trip` ADD COLUMN `extrapolatedDistance` REAL NOT NULL DEFAULT 0 ")
        database.execSQL("ALTER TABLE `Trip` ADD COLUMN `totalDistance` REAL NOT NULL DEFAULT 0")
        database.execSQL("UPDATE `Trip` SET `totalDistance` = `distance` + `extrapolatedDistance` ")
    }

    fun addNewColsToTripEntity(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `Trip` ADD COLUMN `vehicleId` TEXT")
    }

    fun addNewColsFeedbackVehicleIdToTripEntity(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `Trip` ADD COLUMN `feedbackVehicleId` TEXT")
    }

    /**
     * Existing vehicles get isDeleted 0.
     */
    fun addNewColsIsDeletedToVehicleEntity(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `Vehicle` ADD COLUMN `isDeleted` INTEGER NOT NULL DEFAULT 0")
    }

    /**
     * The UPDATE must follow the ALTER. driveType 0 or 1 gives vehicleType 0 and any other value
     * gives 1, so a trip with driveType 2 gets 1.
     */
    fun addNewColsVehicleType(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `Trip` ADD COLUMN `vehicleType` INTEGER NOT NULL DEFAULT 0")

        database.execSQL(
                """
            UPDATE `Trip` SET vehicleType = CASE 
            WHEN driveType = 0 THEN 0
            WHEN driveType = 1 THEN 0
            ELSE 1 
            END"""
        )
    }
}
