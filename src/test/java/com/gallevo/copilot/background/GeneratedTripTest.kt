/*
 * Generates one trip from the app's sample drives and checks that Room stores and analyses it with
 * the chosen sample's score, path and events, and that the weekly stats count it. Which of the
 * seven samples was used is only found afterwards, from the trip's distance.
 */
package com.gallevo.copilot.background

import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.sample.SampleDriveInfo
import com.gallevo.copilot.data.repository.WeeklyStatsRepository
import com.gallevo.copilot.data.testing.TestTripGenerator
import com.gallevo.copilot.R
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.sdk.GallevoDriveType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PointGeocoder::class])
class GeneratedTripTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var bed: BackgroundTestBed

    @Before
    fun setUp() {
        bed = BackgroundTestBed(app).signIn()
    }

    @After
    fun tearDown() = bed.close()

    @Test
    fun aGeneratedTripIsOneOfTheSampleDrivesStoredAndCountedInTheWeek() {
        // Parses each raw sample so that the generated trip can be matched against its source.
        val samples = listOf(R.raw.trip_1, R.raw.trip_2, R.raw.trip_3, R.raw.trip_4, R.raw.trip_5, R.raw.trip_6, R.raw.trip_7)
            .map { TestTripGenerator.getSampleDriveInfo(TestTripGenerator.getRawJson(app, it)) }
        TestTripGenerator.generateLatestSingleTrip(app, UserTripType.DRIVER)
        val trips = koinGet<TripDao>()
        eventually("the generated trip analysed") { runOffMain { trips.getAllTrips() }.any { it.driveAnalysed } }
        val trip = runOffMain { trips.getAllTrips() }.single()
        // The sample's kilometres times 1,000 must equal the trip's metres exactly; single fails
        // when no sample or more than one matches, so the sample distances must all differ.
        val sample: SampleDriveInfo = samples.single { it.info.distance_km * 1000 == trip.totalDistance.toDouble() }
        assertEquals(sample.driving_behavior.score.gallevoScore, trip.score)
        assertEquals(GallevoDriveType.DRIVE, trip.driveType)
        // One stored data point for each point of the sample's simple path, and one driving event
        // for each sample event.
        assertEquals(sample.simple_path.size, runOffMain { trips.getEventDataPoints(trip.id) }.size)
        assertEquals(sample.events.size, runOffMain { trips.getDrivingEvents(trip.id) }.size)
        // Polled, because the weekly stat may appear only after the trip has been analysed.
        eventually("the week's stat") {
            runOffMain { koinGet<WeeklyStatsRepository>().getLifeTimeWeeklyStats() }.result.orEmpty().any { it.tripCount == 1 }
        }
        assertTrue(trip.endTimestamp > trip.startTimestamp)
    }
}
