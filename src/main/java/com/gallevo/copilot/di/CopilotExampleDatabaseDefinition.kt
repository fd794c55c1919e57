/*
 * Builds the Room database for the example data, upgrading old schema versions step by step and
 * seeding a sample trip when the database file is first created.
 */
package com.gallevo.copilot.di

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.gallevo.copilot.data.database.CopilotExampleDatabase
import com.gallevo.copilot.data.repository.TripRepository
import java.util.concurrent.Executors
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CopilotExampleDatabaseDefinition : Function2<Scope, DefinitionParameters,
    CopilotExampleDatabase> {
    /**
     * The migrations run in sequence, so a version 3 file upgrading to 7 passes through 3→4, 4→5,
     * 5→6 and 6→7; if no chain reaches the schema's version, the destructive fallback drops and
     * recreates the tables and their data is lost.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CopilotExampleDatabase =
        Room.databaseBuilder(
            scope.androidApplication(),
            CopilotExampleDatabase::class.java,
            "copilot-example-database"
        )
            .addCallback(object : RoomDatabase.Callback() {
                // Room calls this only when it creates the database file, not on later opens, so
                // the sample trip is inserted once per newly created database.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    // Seed the freshly created database with a sample trip off the caller's thread.
                    val executor = Executors.newSingleThreadScheduledExecutor()
                    executor.execute {
                        scope.get<TripRepository>().insertTripSample()
                    }
                    // Shutdown lets the already queued insert finish and then lets the worker
                    // thread end, so no executor lingers after seeding.
                    executor.shutdown()
                }
            })
            .addMigrations(
                CopilotExampleDatabase.MIGRATION_1_2,
                CopilotExampleDatabase.MIGRATION_2_3,
                CopilotExampleDatabase.MIGRATION_3_4,
                CopilotExampleDatabase.MIGRATION_4_5,
                CopilotExampleDatabase.MIGRATION_5_6,
                CopilotExampleDatabase.MIGRATION_6_7
            )
            .fallbackToDestructiveMigration()
            .build()
}
