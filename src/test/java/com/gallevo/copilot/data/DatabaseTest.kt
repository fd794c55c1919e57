/*
 * Exercises the Room database, its DAOs, the local TripRepository and the example database against
 * a private Koin application that setUp builds and tearDown closes. One test writes trips with
 * points, events and ratings and reads them back. Another waits for the example database's seeded
 * sample, and two merge several repository steps into one trip, first one after another and then
 * from four threads at once. Others filter deleted vehicles and open a database built by hand at
 * version 8 to check that its rows survive the current schema. Every database call runs inside
 * runOffMain.
 */
package com.gallevo.copilot.data

import android.app.Application
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.EventDataPoint
import com.gallevo.copilot.data.entities.EventGrade
import com.gallevo.copilot.data.entities.EventRatings
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.database.CopilotExampleDatabase
import com.gallevo.copilot.data.entities.TripAddress
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.di.CopilotExampleDatabaseDefinition
import com.gallevo.copilot.di.DaoModule
import com.gallevo.copilot.di.TripRepositoryLocalFactory
import com.gallevo.copilot.di.copilotDatabaseDefinition
import com.gallevo.copilot.runOffMain
import java.util.concurrent.CyclicBarrier
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private lateinit var app: Application
    private lateinit var koin: KoinApplication

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // A standalone koinApplication rather than the global one, so each test gets new
        // singletons and closing it leaves nothing behind for the next test.
        koin = koinApplication {
            androidContext(app)
            modules(module {
                single(definition = copilotDatabaseDefinition)
                single { CopilotExampleDatabaseDefinition(this, it) }
                DaoModule(this)
                single<TripRepository> { TripRepositoryLocalFactory(this, it) }
            })
        }
    }

    @After
    fun tearDown() {
        // The database is closed before Koin so its file is released at the end of each test; the
        // singleton is lazy, so this get may be the first to open it.
        koin.koin.get<CopilotDatabase>().close()
        koin.close()
    }

    private fun database() = koin.koin.get<CopilotDatabase>()

    @Test
    fun tripWithPointsEventsAndRatingsIsReadBack() {
        val db = database()
        val tripDao = db.tripDao()
        // Points, events and ratings are tied to the trip only through the tripId that the insert
        // returned.
        runOffMain {
            val tripId = tripDao.insert(Trip(startTimestamp = 1000L, endTimestamp = 9000L, distance = 1200f,
                driveId = "drive-1", vehicleType = VehicleType.CAR, processingState = 3))
            tripDao.saveEventDataPoints(listOf(
                EventDataPoint(tripId = tripId, latitude = 37.81, longitude = -122.29, timestamp = 1000L),
                EventDataPoint(tripId = tripId, latitude = 37.82, longitude = -122.28, timestamp = 9000L)))
            tripDao.saveDrivingEvents(listOf(DrivingEvent(tripId = tripId,
                drivingEventType = DrivingEventTypeEnum.SPEEDING, speedLimit = 25.0, maxSpeed = 35.0)))
            db.eventRatingDao().insert(EventRatings(tripId = tripId, hardBrake = EventGrade.A,
                overSpeeding = EventGrade.C))

            val trip = tripDao.getTripByTimestamp(1000L)!!
            assertEquals(tripId, trip.id)
            assertEquals("drive-1", trip.driveId)
            assertEquals(VehicleType.CAR, trip.vehicleType)
            // With a bound of 2000 and the only trip starting at 1000 with processingState 3, the
            // query returns this trip's id.
            assertEquals(tripId, tripDao.getLastAnalysedTrip(2000L))
            // Points come back ordered 1000 then 9000, the order in which they were saved.
            assertEquals(listOf(1000L, 9000L), tripDao.getEventDataPoints(tripId).map { it.timestamp })
            assertEquals(DrivingEventTypeEnum.SPEEDING, tripDao.getDrivingEvents(tripId).single().drivingEventType)
            val ratings = db.eventRatingDao().getEventsByTripId(tripId)!!
            assertEquals(EventGrade.A, ratings.hardBrake)
            assertEquals(EventGrade.C, ratings.overSpeeding)
        }
    }

    @Test
    fun exampleDatabaseIsSeededWithTheSampleTrip() {
        val repository = koin.koin.get<TripRepository>()
        val exampleDao = koin.koin.get<CopilotExampleDatabase>().tripDao()
        // The sample is written off the opening thread; its ratings are its last rows.
        val sample = runOffMain {
            // Polls every 50 ms for up to 10 s until the single sample trip exists and its ratings
            // row has a non-zero id; a missing trip or missing ratings counts as id 0, because ?:
            // binds tighter than ==.
            val deadline = System.currentTimeMillis() + 10_000
            var trip = exampleDao.getAllTrips().singleOrNull()?.let { repository.getTripExample(it.id) }
            while (trip?.eventRatings?.id ?: 0L == 0L && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                trip = exampleDao.getAllTrips().singleOrNull()?.let { repository.getTripExample(it.id) }
            }
            // If the deadline passes with no sample trip, this throws and fails the test.
            trip!!
        }
        assertEquals(81, sample.score)
        assertEquals(22, sample.eventDataPoints.size)
        assertEquals(7, sample.drivingEvents.size)
        assertEquals(35.0, sample.getEventsByType(DrivingEventTypeEnum.SPEEDING).single().maxSpeed, 0.0)
        assertEquals(EventGrade.A, sample.eventRatings.phoneUse)
        assertEquals(3, sample.predictedStartDataPoints.size)
    }

    @Test
    fun laterDriveReportKeepsTheStepsAlreadyDone() {
        val repository = koin.koin.get<TripRepository>()
        runOffMain {
            // The first callback creates the trip with state 1 and one point.
            repository.insertOrUpdateTripBySDKCallbacks(Trip(startTimestamp = 7000L, driveId = "d", processingState = 1,
                eventDataPoints = mutableListOf(EventDataPoint(latitude = 1.0, longitude = 2.0, timestamp = 7000L))))
            // Reverse geocoding lands between the two callbacks, so the second callback, which
            // carries no addresses, must not wipe the ones stored here.
            repository.insertReverseGeocoding(7000L, TripAddress("Start St"), TripAddress("End St"))
            repository.insertOrUpdateTripBySDKCallbacks(Trip(startTimestamp = 7000L, driveId = "d", processingState = 2,
                eventDataPoints = mutableListOf(EventDataPoint(latitude = 1.0, longitude = 2.0, timestamp = 7000L)),
                drivingEvents = mutableListOf(DrivingEvent(drivingEventType = DrivingEventTypeEnum.HARD_BRAKING,
                    startEventDataPoint = EventDataPoint(timestamp = 7100L), endEventDataPoint = EventDataPoint(timestamp = 7300L))),
                eventRatings = EventRatings(hardBrake = EventGrade.D)))

            val trip = repository.getTripByTimestamp(7000L)!!
            // 19 = 1 | 2 | 16: the bits of both callbacks plus 16, the only other write being the
            // reverse geocoding; a callback that overwrote the state would leave 2.
            assertEquals(1 or 2 or 16, trip.processingState)
            assertEquals("Start St", trip.startAddress.firstLineAddress)
            // Both callbacks carried the same point, and only one is stored, so points are not
            // appended twice.
            assertEquals(1, trip.eventDataPoints.size)
            // The duration is the end point's time minus the start point's time: 7300 - 7100 =
            // 200.
            assertEquals(200L, trip.drivingEvents.single().eventDuration)
            assertEquals(EventGrade.D, trip.eventRatings.hardBrake)
            assertEquals(trip.id, repository.getLastAnalysedTrip(8000L)!!.id)
        }
    }

    /** The SDK's callback and the three workers finish each trip at once; no step undoes another. */
    @Test
    fun stepsOnATripAtOnceKeepEveryStep() {
        val repository = koin.koin.get<TripRepository>()
        // Twenty trips starting at 1000, 2000 … 20000, each raced on its own.
        val starts = (1..20).map { it * 1000L }
        val steps = listOf<(Long) -> Unit>(
            { repository.insertOrUpdateTripBySDKCallbacks(Trip(startTimestamp = it, driveId = "d", processingState = 1 or 2)) },
            { repository.insertTransitPrediction(it, false) },
            { repository.insertReverseGeocoding(it, TripAddress("Start St"), TripAddress("End St")) },
            { repository.insertTripStartPrediction(it, null) })
        // One thread per step, so all four can wait on the barrier together; with fewer threads
        // the barrier would never open.
        val pool = Executors.newFixedThreadPool(steps.size)
        runOffMain {
            starts.forEach { start ->
                repository.insertOrUpdateTripBySDKCallbacks(Trip(startTimestamp = start, driveId = "d", processingState = 1))
                // A new barrier per trip releases the four steps at once so their writes to the
                // same row overlap; get() waits for all four and rethrows any failure before the
                // next trip starts.
                val together = CyclicBarrier(steps.size)
                steps.map { step -> pool.submit { together.await(); step(start) } }.forEach { it.get() }
            }
            pool.shutdown()
            // Every trip must end at 31 = 1|2|4|8|16; a write lost to the race would show as a
            // missing bit.
            assertEquals(starts.map { 31 }, starts.map { repository.getTripByTimestamp(it)!!.processingState })
        }
    }

    @Test
    fun activeVehiclesLeaveOutDeletedOnes() {
        val vehicleDao = database().vehicleDao()
        runOffMain {
            val kept = Vehicle(makeAndModel = "Civic", nickname = "Blue", vehicleId = "v1")
            vehicleDao.insert(kept)
            // insert returns the new row id, kept to check that the soft delete leaves the same
            // row in place.
            val goneId = vehicleDao.insert(Vehicle(makeAndModel = "Golf", nickname = "Red", vehicleId = "v2"))
            // update returns the number of rows changed, one here; the row stays and only
            // isDeleted flips.
            assertEquals(1, vehicleDao.update(vehicleDao.get("v2")!!.copy(isDeleted = true)))

            assertEquals(listOf("v1"), vehicleDao.getAllActiveVehicles().map { it.vehicleId })
            // The full list still includes the soft-deleted v2.
            assertEquals(listOf("v1", "v2"), vehicleDao.getAllVehicles().map { it.vehicleId })
            assertEquals(goneId, vehicleDao.get("v2")!!.id)
        }
    }

    @Test
    fun versionEightDatabaseKeepsTripsAndVehiclesAtVersionNine() {
        // The file is built before database() first asks Koin for the lazy singleton, so Room
        // opens an existing version 8 file and has to migrate it.
        createVersionEightDatabase()
        val db = database()
        runOffMain {
            val trip = db.tripDao().getTripByTimestamp(5000L)!!
            // The version 1 row had no drive id column, and the value read back equals its
            // startTimestamp.
            assertEquals("5000", trip.driveId)
            // The plain-text start address stored at version 1 reads back as the first address
            // line.
            assertEquals("Oakland", trip.startAddress.firstLineAddress)
            assertEquals(VehicleType.CAR, trip.vehicleType)
            assertNull(trip.feedbackVehicleId)
            assertEquals(listOf("v8"), db.vehicleDao().getAllActiveVehicles().map { it.vehicleId })
        }
    }

    /** Version 1's tables, then the first commit's migrations up to version 8, with a trip and a car. */
    private fun createVersionEightDatabase() {
        // Holds the steps both openings share: onCreate builds the version 1 tables and one trip,
        // and onUpgrade runs the migrations from 1→2 through 7→8, then adds a car to the Vehicle
        // table those migrations created.
        val callback = object : SupportSQLiteOpenHelper.Callback(1) {
            override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE `Trip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `distance` REAL NOT NULL, " +
                    "`startTimestamp` INTEGER NOT NULL, `endTimestamp` INTEGER NOT NULL, `mount` INTEGER NOT NULL, " +
                    "`score` INTEGER NOT NULL, `driveType` INTEGER NOT NULL, `userMode` INTEGER, `averageSpeed` REAL NOT NULL, " +
                    "`maxSpeed` REAL NOT NULL, `trackingId` TEXT, `sessionId` TEXT, `insurancePeriod` TEXT, " +
                    "`startAddress` TEXT, `endAddress` TEXT)")
                db.execSQL("CREATE TABLE `EventDataPoint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER, " +
                    "`drivingEventId` INTEGER, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE `DrivingEvent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tripId` INTEGER, " +
                    "`drivingEventType` INTEGER NOT NULL, `speedLimit` REAL NOT NULL, `maxSpeed` REAL NOT NULL)")
                db.execSQL("CREATE TABLE `EventRatings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `driverScoreId` TEXT, " +
                    "`tripId` INTEGER, `hardBrake` INTEGER NOT NULL, `phoneUse` INTEGER NOT NULL, `rapidAcceleration` INTEGER NOT NULL, " +
                    "`hardTurn` INTEGER NOT NULL, `overSpeeding` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE `NotificationMessage` (`id` TEXT PRIMARY KEY NOT NULL, `message` INTEGER NOT NULL, " +
                    "`icon` INTEGER NOT NULL, `color` INTEGER NOT NULL)")
                db.execSQL("CREATE TABLE `driver_score` (`id` TEXT PRIMARY KEY NOT NULL, `score` INTEGER NOT NULL, " +
                    "`distance` REAL NOT NULL, `tripCount` INTEGER NOT NULL, `startDate` INTEGER, `endDate` INTEGER)")
                // Every NOT NULL column gets a value; nullable ones such as userMode and
                // trackingId are left out.
                db.execSQL("INSERT INTO Trip (distance, startTimestamp, endTimestamp, mount, score, driveType, averageSpeed, " +
                    "maxSpeed, startAddress, endAddress) VALUES (1500, 5000, 9000, 1, 80, 2, 10, 20, 'Oakland', 'Berkeley')")
            }

            override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                // The migrations run in order without looking at oldVersion or newVersion; the
                // only upgrade this helper sees is 1 to 8.
                listOf(CopilotDatabase.MIGRATION_1_2, CopilotDatabase.MIGRATION_2_3, CopilotDatabase.MIGRATION_3_4,
                    CopilotDatabase.MIGRATION_4_5, CopilotDatabase.MIGRATION_5_6, CopilotDatabase.MIGRATION_6_7,
                    CopilotDatabase.MIGRATION_7_8).forEach { it.migrate(db) }
                db.execSQL("INSERT INTO Vehicle (makeAndModel, nickname, vehicleId) VALUES ('Civic', 'Blue', 'v8')")
            }
        }
        val factory = FrameworkSQLiteOpenHelperFactory()
        // Opens the same file twice: at version 1 it is created, and at version 8 the stored
        // version 1 triggers onUpgrade(1, 8); each opening is closed before the next.
        for (version in listOf(1, 8)) {
            val helper = factory.create(SupportSQLiteOpenHelper.Configuration.builder(app).name("copilot-database")
                .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                    override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) = callback.onCreate(db)
                    override fun onUpgrade(db: androidx.sqlite.db.SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) =
                        callback.onUpgrade(db, oldVersion, newVersion)
                }).build())
            // Reading writableDatabase is what actually creates or upgrades the file.
            runOffMain { helper.writableDatabase }
            helper.close()
        }
    }
}
