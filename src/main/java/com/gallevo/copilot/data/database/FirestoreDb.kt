/*
 * Moves a user's Firestore-backed weekly stats forward, step by step, from the stored schema
 * version to VERSION, and exposes the users collection reference. The init block fills a map keyed
 * by each migration's starting version. runMigration walks that map in ascending order on an IO
 * coroutine. It then saves VERSION through Store, so those steps are skipped on the next launch.
 */
package com.gallevo.copilot.data.database

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.gallevo.copilot.BuildConfig
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.SessionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class FirestoreDb : KoinComponent {
    companion object {
        /**
         * Target schema version; the map needs an entry for every version from 0 up to VERSION
         * minus one.
         */
        const val VERSION = 3
    }

    private val weeklyStatsRepository: WeeklyStatsRepository by inject()
    private val storage: Store by inject()
    /**
     * Keyed by the version a migration starts from.
     */
    private val migrations = mutableMapOf<Int, Migration>()
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Creates a session id before resyncing the last five weeks of stats; failed syncs are logged
     * and skipped.
     */
    val MIGRATION_0_1: Migration = object : Migration(0, 1) {
        override suspend fun migrate() {
            SessionHelper.generateSessionId()
            val dateList = DateUtils.getLastFiveWeeksDateRange()
            dateList.forEach { date ->
                val result = weeklyStatsRepository.syncWeeklyStat(date)
                if (!result.success) {
                    Timber.e(result.error)
                }
            }
        }
    }
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override suspend fun migrate() {
            val dateList = DateUtils.getLastFiveWeeksDateRange()
            dateList.forEach { date ->
                val result = weeklyStatsRepository.syncWeeklyStat(date)
                if (!result.success) {
                    Timber.d(result.error)
                }
            }
        }
    }
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override suspend fun migrate() {
            // Resyncs every lifetime weekly stat by its computed start date; a failed or empty
            // fetch ends this step early, but runMigration still goes on and saves VERSION.
            val weeklyStats = weeklyStatsRepository.getLifeTimeWeeklyStats()
            if (!weeklyStats.success) {
                Timber.e("Error in fetching weekly stats in migration_2_3")
                return
            }
            if (weeklyStats.result.isNullOrEmpty()) {
                Timber.d("Empty or null weekly stats received in migration_2_3")
                return
            }
            // The null-or-empty check above means result is non-null here.
            weeklyStats.result!!.forEach {
                val date = it.computeStartDate()
                val result = weeklyStatsRepository.syncWeeklyStat(date.time)
                if (!result.success) {
                    Timber.e("Error in weekly stat sync in migration_2_3: ${result.error}")
                }
            }
        }
    }

    /**
     * Property initializers and init blocks run in declaration order, so the migration objects
     * already exist here.
     */
    init {
        migrations[0] = MIGRATION_0_1
        migrations[1] = MIGRATION_1_2
        migrations[2] = MIGRATION_2_3
    }

    val userCollection: CollectionReference = FirebaseFirestore
        .getInstance()
        .collection("users_v2")

    // Runs each pending migration from the stored version up to VERSION, then stores VERSION.
    fun runMigration() {
        // A fresh install has no old data, so it only records the current version.
        if (!storage.isFreshInstall()) {
            ioScope.launch {
                val lastFirestoreVersion = storage.getFirestoreVersion()
                // For example, a stored version 1 with VERSION 3 runs migrations[1] and then
                // migrations[2].
                for (userMigrationVersion in lastFirestoreVersion until VERSION) {
                    if (!migrations.contains(userMigrationVersion)) {
                        if (BuildConfig.DEV) {
                            throw Exception("Missing migration for version $userMigrationVersion")
                        }
                    }
                    // In non-DEV builds a missing entry is passed over by the safe call.
                    migrations[userMigrationVersion]?.migrate()
                }
                // Saved only if the loop finishes; an exception thrown inside a migration ends the
                // coroutine before this line.
                storage.setFirestoreVersion(VERSION)
            }
        } else {
            storage.setFirestoreVersion(VERSION)
        }
    }

    /**
     * runMigration picks migrations by map key, not by these fields.
     */
    abstract class Migration(
        val oldVersion: Int,
        val newVersion: Int,
    ) {
        abstract suspend fun migrate()
    }
}
