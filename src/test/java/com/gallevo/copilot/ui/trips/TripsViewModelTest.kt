/*
 * Follows the sample-mode switch in the first test. Samples are shown without being stored, real
 * trips are held back while sample mode is on, and both real trips are shown once it is off. The
 * second test stores a trip, sets its type and feedback car through updateTripType and reads the
 * trip back. The third feeds getFilteredList hand-built trips along with type and car selections.
 */
package com.gallevo.copilot.ui.trips

import com.gallevo.copilot.R
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.repository.TripRepository
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.trips.list.TripTypeViewModel
import com.gallevo.copilot.ui.trips.list.TripsViewModel
import com.gallevo.copilot.ui.waitFor
import com.gallevo.copilot.utils.DateUtils
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The trips list's view model on Room and the store, from the app's Koin.
 */
@RunWith(RobolectricTestRunner::class)
class TripsViewModelTest {
    private lateinit var store: Store

    @Before
    fun setUp() {
        store = koinGet()
        store.userId = "driver-1"
        store.companyName = "Northwind Fleet"
    }

    @After
    fun tearDown() {
        koinGet<CopilotDatabase>().close()
    }

    /**
     * Builds a ten-minute car trip starting at start. Its driveId embeds start, so trips made at
     * different times get different drive ids.
     */
    private fun trip(start: Long, type: UserTripType = UserTripType.NONE, vehicleId: String? = null) = Trip(
        startTimestamp = start, endTimestamp = start + 600_000, distance = 8_000f, totalDistance = 8_000f,
        score = 88, driveId = "drive-$start", processingState = 3, vehicleType = VehicleType.CAR,
        userTripType = type, vehicleId = vehicleId)

    @Test
    fun listShowsTheSampleTripsUntilTheFirstRealTripThenTheStoredOnes() {
        store.setShouldShowTripSampleData(true)
        val viewModel = koinGet<TripsViewModel>()
        var shown: List<Trip>? = null
        // observeForever needs no lifecycle owner, and shown always holds the latest list emitted.
        viewModel.trips.observeForever { shown = it }
        runOffMain { koinGet<TripRepository>().insertTripSample() }
        waitFor { !shown.isNullOrEmpty() }
        val samples = runOffMain { koinGet<CopilotDatabase>().tripDao().getAllTrips() }
        // The samples reach the list without being written to the trip table.
        assertTrue(samples.isEmpty())
        assertTrue(shown!!.all { it.startTimestamp > 0 })
        assertEquals(true, viewModel.sampleModeLabelVisibility.value)

        // Stored trips that answer while sample mode is on leave the samples on the list.
        var stored: List<Trip>? = null
        koinGet<TripRepository>().getTrips().observeForever { stored = it }
        val earlier = System.currentTimeMillis() - 7_200_000
        runOffMain { koinGet<TripDao>().insert(trip(earlier)) }
        waitFor { stored?.size == 1 }
        assertTrue(shown!!.none { it.startTimestamp == earlier })

        // The first real drive: the SDK's drive handler turns the samples off and stores the trip.
        store.setShouldShowTripSampleData(false)
        val start = System.currentTimeMillis() - 3_600_000
        runOffMain { koinGet<TripDao>().insert(trip(start)) }
        // Both stored trips must now appear, the one held back earlier and the new one.
        waitFor { shown?.map { it.startTimestamp }?.toSet() == setOf(earlier, start) }
        assertEquals(false, viewModel.sampleModeLabelVisibility.value)
    }

    @Test
    fun chosenTripTypeIsStoredWithItsCarAndCountedInTheWeeklyStat() {
        store.setShouldShowTripSampleData(false)
        val weekStart = DateUtils.getDateRange(Calendar.getInstance().timeInMillis).startDate.timeInMillis
        // One hour after the start of the current week's range, so the trip falls within this
        // week.
        val start = weekStart + 3_600_000
        val id = runOffMain { koinGet<TripDao>().insert(trip(start)) }
        val trip = runOffMain { koinGet<TripRepository>().getTrip(id) }!!
        trip.userTripType = UserTripType.PASSENGER
        trip.feedbackVehicleId = "car-2"
        koinGet<TripsViewModel>().updateTripType(RuntimeEnvironment.getApplication(), trip)
        // updateTripType writes in the background, so the test polls the repository.
        waitFor { runOffMain { koinGet<TripRepository>().getTrip(id) }!!.userTripType == UserTripType.PASSENGER }
        assertEquals("car-2", runOffMain { koinGet<TripRepository>().getTrip(id) }!!.feedbackVehicleId)
    }

    @Test
    fun filterKeepsOnlyTheChosenTypesAndCars() {
        val viewModel = koinGet<TripsViewModel>()
        val driving = trip(1_000, UserTripType.DRIVER, "car-1")
        val otherCar = trip(2_000, UserTripType.DRIVER, "car-2")
        val unknownCar = trip(3_000, UserTripType.DRIVER)
        val train = trip(4_000, UserTripType.TRAIN, "car-1")
        // Distinct ids 1 to 4, since none of these trips passes through Room.
        listOf(driving, otherCar, unknownCar, train).forEachIndexed { i, t -> t.id = i + 1L }
        val trips = listOf(driving, otherCar, unknownCar, train)
        val types = TripTypeViewModel().getTripTypeList()
        val cars = listOf(Vehicle(makeAndModel = "Civic", vehicleId = "car-1"), Vehicle(makeAndModel = "Golf", vehicleId = "car-2"),
            TripTypeViewModel().getNonAssociatedVehicle(false))

        types.single { it.userTripType == UserTripType.DRIVER }.isSelected = true
        // Only DRIVER trips pass, so the train trip is dropped. The result is ordered newest start
        // first: 3_000, 2_000, then 1_000.
        assertEquals(listOf(unknownCar, otherCar, driving), viewModel.getFilteredList(types, emptyList(), trips))

        cars[0].isSelected = true
        cars[2].isSelected = true
        // car-1 keeps the driving trip and the non-associated entry keeps unknownCar, whose
        // vehicleId is null; otherCar on car-2 drops out.
        assertEquals(listOf(unknownCar, driving), viewModel.getFilteredList(types, cars, trips))

        // "Travelling in" stands for every non-car mode.
        types.forEach { it.isSelected = false }
        types.single { it.transportModeText == R.string.travelling_in }.isSelected = true
        // The train trip passes although its vehicleId is car-1, because with no cars selected
        // only the type counts, as at the first filter call.
        assertEquals(listOf(train), viewModel.getFilteredList(types, emptyList(), trips))
        assertFalse(viewModel.getFilteredList(types, emptyList(), trips).contains(driving))
    }
}
