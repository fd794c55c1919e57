/*
 * Checks the profile tab's score, trip count, distance, weekly chart and driving-habit rows
 * against trips stored through TripDao. It also checks the sample scores shown when no trips
 * exist, and the car filter that narrows the figures. openProfile creates the view model on a
 * themed activity before adding ProfileFragment, then calls fetchDriverScoreInfo. The filter test
 * instead starts MainActivity and takes the profile fragment from the nav host. Results are
 * produced off the main thread, so every check polls with waitFor. The user id is set before each
 * test and the database is closed after it.
 */
package com.gallevo.copilot.ui.profile

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.databinding.DrivingEventRowItemBinding
import com.gallevo.copilot.databinding.FragmentProfileBinding
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.main.MainActivity
import com.gallevo.copilot.ui.themedActivity
import com.gallevo.copilot.ui.waitFor
import com.gallevo.copilot.utils.SampleObjects
import com.github.mikephil.charting.charts.BarChart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The driving profile from stored trips, and its sample mode before any. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private lateinit var store: Store
    /**
     * Assigned by openProfile, or directly in the filter test, so each test reads the profile
     * fragment's binding through this one field.
     */
    private lateinit var binding: FragmentProfileBinding

    @Before
    fun setUp() {
        store = koinGet()
        store.userId = "driver-1"
    }

    @After
    fun tearDown() {
        koinGet<CopilotDatabase>().close()
    }

    /** The profile tab as MainActivity hosts it: the activity makes the view model, then asks for the scores. */
    private fun openProfile(): Pair<AppCompatActivity, ProfileViewModel> {
        val activity = themedActivity()
        val viewModel = activity.getViewModel<ProfileViewModel>()
        val fragment = ProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        binding = DataBindingUtil.getBinding(fragment.requireView())!!
        viewModel.fetchDriverScoreInfo(emptyList())
        return activity to viewModel
    }

    /**
     * Returns the y values of the chart's first data set, or null while the chart has no data, so
     * waitFor can poll until the expected scores appear.
     */
    private fun AppCompatActivity.scores(chart: Int) =
        findViewById<BarChart>(chart).data?.dataSets?.firstOrNull()?.values?.map { it.y }

    @Test
    fun scoreDistanceTripCountAndWeeklyChartFromStoredTrips() {
        // The sample flag starts true here; once stored trips are shown, it must be false, as
        // checked below.
        store.setShouldShowProfileSampleData(true)
        val now = System.currentTimeMillis()
        runOffMain {
            // Distance-weighted: (80 * 10 km + 60 * 30 km) / 40 km = 65.
            listOf(80 to 10_000f, 60 to 30_000f).forEachIndexed { i, (score, metres) ->
                koinGet<TripDao>().insert(Trip(startTimestamp = now - (i + 1) * 3_600_000L, endTimestamp = now - i * 3_600_000L,
                    distance = metres, totalDistance = metres, score = score, driveId = "d$i", processingState = 3,
                    vehicleType = VehicleType.CAR).apply { driveEnded = true; driveAnalysed = true })
            }
        }
        val (activity, viewModel) = openProfile()
        // Waits until both the view model reports two trips and the score chart holds the weighted
        // 65.
        waitFor { viewModel.leaderboardStatsLiveData.value?.tripCount == 2 && activity.scores(R.id.score_chart)?.contains(65f) == true }

        assertEquals(false, store.shouldShowProfileSampleData())
        assertEquals("65", activity.findViewById<TextView>(R.id.scoreLabel).text.toString())
        assertEquals("2", binding.trips.text.toString())
        // 40 km in miles is 40000 / 1609.344 ≈ 24.86, shown as 24.9.
        assertEquals("24.9", binding.milesDriven.text.toString())
        val habits = binding.drivingHabitsRecyclerView
        // The habit rows are laid out later than the figures, so the test waits for all five
        // before reading their names in order.
        waitFor { habits.childCount == 5 }
        assertEquals(listOf("Speed control", "Smooth turning", "Soft braking", "Gentle acceleration", "Focused driving"),
            (0 until 5).map { DataBindingUtil.getBinding<DrivingEventRowItemBinding>(habits.getChildAt(it))!!.drivingEventName.text.toString() })
    }

    @Test
    fun withNoTripsTheProfileShowsTheSampleScores() {
        // The sample flag starts false; with no trips, opening the profile must switch it on and
        // put every sample score into the chart.
        store.setShouldShowProfileSampleData(false)
        val (activity, _) = openProfile()
        // The sample scores are turned into floats so they compare with the chart's y values.
        val samples = SampleObjects.getDriverScoreSamples().map { it.score.toFloat() }
        waitFor { activity.scores(R.id.score_chart)?.containsAll(samples) == true }
        assertTrue(store.shouldShowProfileSampleData())
    }

    @Test
    fun choosingACarChangesTheFigures() {
        // The same first-run flags as in MainShellTest's setUp, under which MainActivity starts on
        // the profile tab.
        store.setFreshInstall(false)
        store.isAddYourCarPopUpShown = true
        val now = System.currentTimeMillis()
        runOffMain {
            // Each car gets one trip: car-a a 10 km trip scoring 80, car-b a 30 km trip scoring
            // 60. Together they give two trips and a weighted score of 65.
            listOf(Triple("car-a", 80, 10_000f), Triple("car-b", 60, 30_000f)).forEachIndexed { i, (car, score, metres) ->
                koinGet<VehicleDao>().insert(Vehicle(makeAndModel = car, nickname = car, bluetoothId = "bt-$car", vehicleId = car))
                koinGet<TripDao>().insert(Trip(startTimestamp = now - (i + 1) * 3_600_000L, endTimestamp = now - i * 3_600_000L,
                    distance = metres, totalDistance = metres, score = score, driveId = "d$i", processingState = 3,
                    vehicleId = car, vehicleType = VehicleType.CAR).apply { driveEnded = true; driveAnalysed = true })
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The current tab is the nav host's primary navigation fragment, which is cast to
        // ProfileFragment.
        val profile = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as ProfileFragment
        binding = DataBindingUtil.getBinding(profile.requireView())!!
        waitFor { binding.trips.text.toString() == "2" }

        // The toolbar filter opens the car sheet: "All Cars", car-a, car-b, then the unknown car.
        activity.findViewById<View>(R.id.filterGroup).performClick()
        // Finds the view holder at a position in the sheet's vehicle list, found under the tag
        // car_list. It is null until that sheet and row are laid out, so it is polled for before
        // any click.
        val car = { position: Int -> profile.childFragmentManager.findFragmentByTag("car_list")?.view
            ?.findViewById<RecyclerView>(R.id.vehicleListRecyclerView)?.findViewHolderForAdapterPosition(position) }
        waitFor { car(1) != null }
        // Position 1 is car-a, so the trip count must drop from 2 to 1.
        car(1)!!.itemView.performClick()
        waitFor { binding.trips.text.toString() == "1" }

        assertEquals("car-a", activity.findViewById<TextView>(R.id.filterTitle).text.toString())
        assertEquals("80", profile.requireView().findViewById<TextView>(R.id.scoreLabel).text.toString())
        // car-a alone gives 10000 / 1609.344 ≈ 6.21 miles, shown as 6.2, and its own score of 80
        // in place of the weighted 65.
        assertEquals("6.2", binding.milesDriven.text.toString())

        // Back to "All Cars": a trip stored later keeps that pick, not the earlier car-a.
        activity.findViewById<View>(R.id.filterGroup).performClick()
        waitFor { car(0) != null }
        car(0)!!.itemView.performClick()
        waitFor { binding.trips.text.toString() == "2" }
        // The third trip is for car-b, 5 km scoring 70, and is inserted off the main thread while
        // All Cars is the pick.
        runOffMain {
            koinGet<TripDao>().insert(Trip(startTimestamp = now - 3 * 3_600_000L, endTimestamp = now - 2 * 3_600_000L,
                distance = 5_000f, totalDistance = 5_000f, score = 70, driveId = "d2", processingState = 3,
                vehicleId = "car-b", vehicleType = VehicleType.CAR).apply { driveEnded = true; driveAnalysed = true })
        }
        // The count reaching 3 shows the new trip is counted under every car. The title then reads
        // All cars.
        waitFor { binding.trips.text.toString() == "3" }
        assertEquals("All cars", activity.findViewById<TextView>(R.id.filterTitle).text.toString())
    }
}
