/*
 * Runs the Firestore-backed repositories against the document store from the app's Koin graph,
 * each test under a new user id so documents from different tests stay apart. Trip details are
 * written field by field and read back from the user's trips collection. Weekly stats are synced
 * from trips stored in Room and read back, and leader board stats go through a save, a read and a
 * delete. A vehicle is added and then marked deleted. userDocument rebuilds the per-user document
 * key from company, user id and session id, so written fields can be read back directly.
 */
package com.gallevo.copilot.data.repository

import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.FirestoreDb
import com.gallevo.copilot.data.entities.EventGrade
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.entities.firestore.ExtrapolationResult
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import com.gallevo.copilot.data.entities.firestore.ReverseGeocodeResult
import com.gallevo.copilot.data.entities.firestore.TripDetail
import com.gallevo.copilot.data.entities.map.Location
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.utils.DateUtils
import com.gallevo.copilot.utils.SessionHelper
import com.google.android.gms.tasks.Tasks
import java.util.Calendar
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The document store is shared by the process, so each test signs in as a user of its own. */
@RunWith(RobolectricTestRunner::class)
class FirestoreRepositoriesTest {
    /**
     * Shared through Koin; setUp writes the identity fields that the repositories and userDocument
     * read.
     */
    private lateinit var store: Store

    @Before
    fun setUp() {
        store = koinGet<Store>()
        store.companyName = "Northwind Fleet"
        // A random id per test gives each test its own user document, even though the document
        // store outlives the test.
        store.userId = "driver-" + UUID.randomUUID()
        store.firstName = "Ana"
        store.lastName = "Lee"
        // Generated before any write because the user document's key includes the session id.
        SessionHelper.generateSessionId()
    }

    @After
    fun tearDown() {
        // Only the Room database is closed; the Firestore documents stay behind but sit under this
        // test's random user.
        koinGet<CopilotDatabase>().close()
    }

    /**
     * The key joins company, user id, session id and the literal release suffix with underscores.
     */
    private fun userDocument() = koinGet<FirestoreDb>().userCollection
        .document("${store.companyName}_${store.userId}_${SessionHelper.getSessionId()}_release")

    @Test
    fun tripDetailIsWrittenUpdatedAndReadBack() {
        val repository = koinGet<TripDetailRepository>()
        runOffMain {
            // Trip details are keyed by start time, 5000 here, and each update below addresses
            // that same key.
            assertTrue(repository.addTripDetail(TripDetail(5000L, "2024-03-04", totalDistanceInKm = 1.5f)).success)
            repository.updateTransit(5000L, false)
            repository.updateReverseGeocode(5000L, ReverseGeocodeResult("Wood St", "Mandela Pkwy"))
            repository.updateExtrapolation(5000L, ExtrapolationResult(true, 0.8f, listOf(Location(37.8, -122.3))))
            repository.updateFeedback(5000L, "DRIVER", "v1")
            repository.logTransitError(5000L, "timeout")
            // No trip detail exists for 6000, so an update there reports failure instead of
            // creating one.
            assertFalse(repository.updateTransit(6000L, true).success)
        }
        // Tasks.await blocks and may not run on the main thread, so the read goes through
        // runOffMain like the writes.
        val document = runOffMain { Tasks.await(userDocument().collection("trips").document("5000").get()) }
        val detail = document.toObject(TripDetail::class.java)!!
        assertEquals(false, detail.transit!!.data)
        // The transit error logged last sits beside the transit data written earlier; neither
        // replaced the other.
        assertEquals("timeout", detail.transit!!.error!!.single().message)
        assertEquals("Mandela Pkwy", detail.reverseGeocode!!.data!!.endAddress)
        assertEquals(0.8f, detail.startExtrapolation!!.data!!.distanceInKm)
        assertEquals("DRIVER", detail.feedback)
        assertEquals("v1", document.toObject(Map::class.java)!!["feedbackVehicleId"])
    }

    @Test
    fun weeklyStatsAreSyncedFromStoredTripsAndReadBack() {
        val db = koinGet<CopilotDatabase>()
        // Start of the current week; both trips are placed one and two hours after it so they fall
        // in the same week.
        val weekStart = DateUtils.getDateRange(Calendar.getInstance().timeInMillis).startDate.timeInMillis
        val repository = koinGet<WeeklyStatsRepository>()
        val stats = runOffMain {
            for ((offset, distance) in listOf(3_600_000L to 10_000f, 7_200_000L to 30_000f)) {
                val id = db.tripDao().insert(Trip(startTimestamp = weekStart + offset, endTimestamp = weekStart + offset + 60_000,
                    distance = distance, totalDistance = distance, score = if (offset == 3_600_000L) 90 else 70,
                    driveId = "$offset", processingState = 3, vehicleType = VehicleType.CAR))
                db.eventRatingDao().insert(EventRatings(tripId = id, hardBrake = EventGrade.A))
            }
            // The sync is addressed by a time inside the week, here the first trip's start.
            assertTrue(repository.syncWeeklyStat(weekStart + 3_600_000L).success)
            repository.getLifeTimeWeeklyStats()
        }
        val weeklyStat = stats.result!!.single()
        assertEquals(2, weeklyStat.tripCount)
        // 10,000 + 30,000 = 40,000 in stored distance reads back as 40 km.
        assertEquals(40f, weeklyStat.distanceInKm)
        // 75 is the distance-weighted score: (90 × 10,000 + 70 × 30,000) / 40,000 = 75, not the
        // plain average of 80.
        assertEquals(75, weeklyStat.score)
    }

    @Test
    fun leaderBoardStatsAreSavedReadAndDeletedUnderOneKey() {
        val repository = koinGet<LeaderBoardStatsRepository>()
        // docId equals startDate, the single key under which the save, the read and the delete all
        // address this record.
        val stats = LeaderBoardStats(startDate = "2024-03-03", docId = "2024-03-03", driverId = store.userId,
            driverName = "Ana Lee", tripCount = 4, score = 80, totalDistance = 52f)
        runOffMain {
            assertTrue(repository.saveLeaderBoardStats(stats).success)
            assertEquals(stats, repository.getLeaderBoardStatsByDate("2024-03-03").result)
            assertTrue(repository.getLeaderBoardStatsForPilot().result!!.contains(stats))
            assertTrue(repository.deleteLeaderBoardStats(stats.startDate!!).success)
            // After the delete, the read returns a null result rather than failing.
            assertNull(repository.getLeaderBoardStatsByDate("2024-03-03").result)
        }
    }

    @Test
    fun vehicleIsAddedThenMarkedDeleted() {
        val repository = koinGet<VehicleDetailRepository>()
        runOffMain {
            assertTrue(repository.addVehicleDetail(Vehicle(makeAndModel = "Civic", nickname = "Blue", vehicleId = "car-1")).success)
            // Only the id is passed; the read below shows that the stored vehicle keeps its data
            // and has isDeleted set.
            assertTrue(repository.updateVehicleToFireStore("car-1").success)
        }
        val stored = runOffMain { Tasks.await(userDocument().collection("vehicles").document("car-1").get()) }
            .toObject(Vehicle::class.java)!!
        assertEquals("Civic", stored.makeAndModel)
        assertTrue(stored.isDeleted)
    }
}
