/*
 * Stores one analysed car trip through TripDao, opens TripsFragment on a themed activity as
 * MainActivity does, and reads the RecyclerView rows through their TripItemBinding. One test
 * checks the row's addresses, trip type, score and distance in kilometres. The other taps "no" on
 * the feedback band of an untyped trip and picks the car-passenger type in the sheet. It then
 * waits for Room to hold the new type.
 */
package com.gallevo.copilot.ui.trips

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.database.CopilotDatabase
import com.gallevo.copilot.data.database.dao.TripDao
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.TripAddress
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.databinding.TripItemBinding
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.themedActivity
import com.gallevo.copilot.ui.trips.list.SelectTripType
import com.gallevo.copilot.ui.trips.list.TripsFragment
import com.gallevo.copilot.ui.trips.list.TripsViewModel
import com.gallevo.copilot.ui.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner

/** The trips tab's rows from the stored trips, in the unit chosen in Settings. */
@RunWith(RobolectricTestRunner::class)
class TripsListTest {
    /**
     * Set to one hour ago, once per test instance. openTripsWith stores the trip at this time, and
     * the second test looks the trip up again by it.
     */
    private val start = System.currentTimeMillis() - 3_600_000

    @Before
    fun setUp() {
        koinGet<Store>().userId = "driver-1"
    }

    @After
    fun tearDown() {
        koinGet<CopilotDatabase>().close()
    }

    @Test
    fun rowsShowTheStoredTripsWithTypeAddressesAndScore() {
        koinGet<Store>().setMeasureUnitSelected(MeasureUnits.KILOMETERS)
        val (activity, list) = openTripsWith(UserTripType.DRIVER)

        // The first child is the only row, since openTripsWith waits for exactly one.
        val row = DataBindingUtil.getBinding<TripItemBinding>(list.getChildAt(0))!!
        assertEquals("1 Market St", row.startLocation.text.toString())
        assertEquals("9 Pier Rd", row.endLocation.text.toString())
        assertEquals(activity.getString(R.string.driver), row.tripTypeText.text.toString())
        assertEquals("88", row.scoreProgressbarContainer.text.toString())
        // The distance beside its label, in the unit chosen in Settings.
        assertEquals(activity.getString(R.string.km_format, 8f), ((row.distance.parent as ViewGroup).getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun feedbackOnATripThroughItsRowChangesItsType() {
        // A trip with no type chosen yet shows the feedback band; "no" opens the trip-type sheet.
        val (activity, list) = openTripsWith(UserTripType.NONE)
        DataBindingUtil.getBinding<TripItemBinding>(list.getChildAt(0))!!.noUpdate.performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val sheet = activity.supportFragmentManager.findFragmentByTag("select_trip_type") as SelectTripType
        val types = sheet.requireView().findViewById<RecyclerView>(R.id.tripTypeList)
        // The sheet's list fills asynchronously, so the test polls until all six type rows exist.
        waitFor { types.childCount == 6 }

        types.getChildAt(1).performClick() // the car-passenger row
        sheet.requireView().findViewById<View>(R.id.update).performClick()

        // The update is written off the main thread, so the test polls the DAO until the stored
        // type becomes PASSENGER.
        waitFor { runOffMain { koinGet<TripDao>().getTripByTimestamp(start) }!!.userTripType == UserTripType.PASSENGER }
    }

    /** Stores one analysed car trip of [type] and opens the trips tab on it, as MainActivity does. */
    private fun openTripsWith(type: UserTripType): Pair<AppCompatActivity, RecyclerView> {
        // Sample data is turned off so that the list shows the stored trip rather than the
        // samples.
        koinGet<Store>().setShouldShowTripSampleData(false)
        // The insert runs off the main thread; runOffMain hands back the block's result, as the
        // lookups in this file rely on.
        runOffMain {
            koinGet<TripDao>().insert(Trip(startTimestamp = start, endTimestamp = start + 600_000, distance = 8_000f,
                totalDistance = 8_000f, score = 88, driveId = "d1", processingState = 3, vehicleType = VehicleType.CAR,
                userTripType = type, startAddress = TripAddress("1 Market St"),
                endAddress = TripAddress("9 Pier Rd")).apply { driveEnded = true; driveAnalysed = true })
        }
        val activity = themedActivity()
        // MainActivity makes the trips view model before the tab shares it.
        activity.getViewModel<TripsViewModel>()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TripsFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for both the adapter count and a laid-out child, so getChildAt(0) is non-null for
        // the callers.
        waitFor { list.adapter?.itemCount == 1 && list.childCount == 1 }
        return activity to list
    }
}
