/*
 * Koin definition that builds the app's Room database, stored under the name "copilot-database"
 * and opened with the application context.
 */
package com.gallevo.copilot.di

import androidx.room.Room
import com.gallevo.copilot.data.database.CopilotDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

/**
 * The listed migrations take the schema from version 1 up to 9; any version change without a
 * matching migration path makes Room drop and recreate the tables, erasing stored data.
 */
val copilotDatabaseDefinition: Definition<CopilotDatabase> = {
    Room.databaseBuilder(
        androidApplication(),
        CopilotDatabase::class.java,
        "copilot-database"
    ).addMigrations(
        CopilotDatabase.MIGRATION_1_2,
        CopilotDatabase.MIGRATION_2_3,
        CopilotDatabase.MIGRATION_3_4,
        CopilotDatabase.MIGRATION_4_5,
        CopilotDatabase.MIGRATION_5_6,
        CopilotDatabase.MIGRATION_6_7,
        CopilotDatabase.MIGRATION_7_8,
        CopilotDatabase.MIGRATION_8_9,
    ).fallbackToDestructiveMigration()
        .build()
}
