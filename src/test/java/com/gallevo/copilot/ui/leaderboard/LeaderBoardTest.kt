/*
 * Checks the leaderboard screen's rank and its no-score state. Trips are written to Room through
 * TripDao, and stats are written to FirestoreDb under a document named after the company name that
 * setUp stores. Both the database and FirestoreDb come from the app's Koin graph, and setUp sets
 * the user id that the stats rows are matched against. Each test inserts trips off the main
 * thread, writes the stats, and then adds LeaderBoardFragment to a themed activity. The test then
 * polls the data binding with waitFor. The database is closed after each test.
 */
package com.gallevo.copilot.ui.leaderboard

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import com.gallevo.copilot.R
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.databinding.FragmentLeaderBoardWithScoreBinding
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.themedActivity
import com.gallevo.copilot.ui.waitFor
import com.gallevo.copilot.utils.DateUtils
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The leaderboard ranks the user among the stored stats once a week of driving is done. */
@RunWith(RobolectricTestRunner::class)
class LeaderBoardTest {
    @Before
    fun setUp() {
        koinGet<Store>().apply { userId = "driver-1"; companyName = "Northwind Fleet" }
    }

    @After
    fun tearDown() {
        koinGet<CopilotDatabase>().close()
    }

    /** This week's stats in the company's leaderboard collection. */
    private fun storeStats(vararg scores: Pair<String, Int>) {
        // Adding 1000 to the first day of the current week in GMT stamps every stat just after
        // this week's start.
        val week = DateUtils.getCurrentWeekFirstDayInGMT() + 1_000
        val stats = koinGet<FirestoreDb>().userCollection.document("Northwind Fleet Leaderboard").collection("LeaderBoardData")
        // Each pair becomes one document keyed by driver id. Trip count and distance are the same
        // for all of them, so the drivers differ only in score.
        scores.forEach { (driver, score) ->
            stats.document(driver).set(LeaderBoardStats(startDate = "w", timestamp = week, driverId = driver,
                driverName = driver, tripCount = 2, score = score, totalDistance = 16_000f))
        }
    }

    private fun openLeaderBoard(): Pair<LeaderBoardFragment, FragmentLeaderBoardWithScoreBinding> {
        val activity = themedActivity()
        val fragment = LeaderBoardFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // commitNow attaches the fragment synchronously, so its view exists at once. getBinding is
        // non-null only for a view inflated through data binding, which the !! relies on.
        return fragment to DataBindingUtil.getBinding(fragment.requireView())!!
    }

    @Test
    fun userIsRankedAmongTheStoredStats() {
        val now = System.currentTimeMillis()
        // Inserted off the main thread. One trip started an hour ago and one nine days ago, so the
        // user's trips span more than a week.
        runOffMain {
            // Two drives more than a week apart.
            listOf(now - 3_600_000L, now - 9 * 86_400_000L).forEachIndexed { i, start ->
                koinGet<TripDao>().insert(Trip(startTimestamp = start, endTimestamp = start + 600_000, distance = 8_000f,
                    totalDistance = 8_000f, score = 70, driveId = "d$i", processingState = 3, vehicleType = VehicleType.CAR)
                    .apply { driveEnded = true; driveAnalysed = true })
            }
        }
        storeStats("driver-1" to 70, "driver-2" to 90, "driver-3" to 50)

        val (fragment, binding) = openLeaderBoard()
        // The rank is bound only after the trips and the stored stats have been read, so the test
        // polls for it instead of asserting at once.
        waitFor { binding.userRank != null }

        // With scores 90, 70 and 50, driver-1's 70 comes second, which gives rank 2.
        assertEquals(2, binding.userRank)
        assertEquals(70, binding.leaderBoardStats!!.score)
        // The three drivers' rows are laid out.
        waitFor { binding.pilotList.childCount == 3 }

        // Leaving the screen before the list has scrolled to the user's row.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitNow()
        // The looper is advanced 200 ms after removal so any delayed work the fragment posted runs
        // against the removed view. Any exception from that work fails this test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    @Test
    fun showsNoScoreYetBeforeAWeekOfDriving() {
        val now = System.currentTimeMillis()
        runOffMain {
            // A single trip from an hour ago, so the user's trips cover less than a week.
            koinGet<TripDao>().insert(Trip(startTimestamp = now - 3_600_000L, endTimestamp = now - 3_000_000L, distance = 8_000f,
                totalDistance = 8_000f, score = 70, driveId = "d0", processingState = 3, vehicleType = VehicleType.CAR)
                .apply { driveEnded = true; driveAnalysed = true })
        }
        storeStats("driver-1" to 70, "driver-2" to 90)

        val (fragment, binding) = openLeaderBoard()
        // The week check sets the flag again once the user's trips are read.
        var checks = 0
        // The deliveries are counted instead of the value being read, because the flag's value
        // alone cannot show that the second check has run.
        fragment.getViewModel<LeaderBoardViewModel>().isWeeklyDrivingDone.observeForever { checks++ }
        waitFor { checks == 2 }

        // Before a week of driving, the no-score group replaces the score group, the race text
        // reads No score yet, and no rank is bound.
        assertEquals(View.VISIBLE, binding.noScoreGroup.visibility)
        assertEquals(View.GONE, binding.scoreGroup.visibility)
        assertEquals("No score yet", binding.theRace.text.toString())
        assertNull(binding.userRank)
    }
}
