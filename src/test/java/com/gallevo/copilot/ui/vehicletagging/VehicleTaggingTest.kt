/*
 * Runs the vehicle screens against SdkTestBed, which must set up successfully before each test and
 * is closed after it. Cars are stored through VehicleViewModel, the way the add-car screen stores
 * them. One test pairs a shadowed bonded Bluetooth device with a car through
 * SelectBluetoothFragment. It then deletes the car through DeleteCarDialogFragment and checks the
 * SDK, Room and the listener. The other test checks that YourCarsActivity lists only non-deleted
 * cars and hides the add-a-car card once there are two.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.Manifest
import android.bluetooth.BluetoothManager
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.database.dao.VehicleDao
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.runOffMain
import com.gallevo.copilot.ui.koinGet
import com.gallevo.copilot.ui.themedActivity
import com.gallevo.copilot.ui.waitFor
import com.gallevo.sdk.GallevoVehicleTagging
import com.gallevo.sdk.GallevoVehicleTaggingOperationResult
import com.gallevo.sdk.SdkTestBed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VehicleTaggingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var sdk: SdkTestBed

    @Before
    fun setUp() {
        sdk = SdkTestBed(app)
        assertTrue(sdk.setUp().isSuccess)
    }

    @After
    fun tearDown() {
        sdk.close()
    }

    private fun dao() = koinGet<VehicleDao>()

    /** A car stored the way AddCarInfoFragment's insert stores it. */
    private fun addCar(makeAndModel: String): Vehicle {
        // Empty Bluetooth and vehicle ids make this a car that is not yet tagged.
        val vehicle = Vehicle(makeAndModel = makeAndModel, nickname = makeAndModel, bluetoothId = "", vehicleId = "", bluetoothName = "")
        var id = 0L
        // The callback receives the new row id; the wait below treats any id above zero as stored.
        VehicleViewModel(koinGet(), koinGet()).insertVehicle(vehicle) { id = it }
        waitFor { id > 0 }
        // Copies the row id onto the returned object, so later updates and fragment arguments
        // refer to the stored row.
        vehicle.id = id
        return vehicle
    }

    @Test
    fun pairingABondedDeviceTagsTheCarThenDeletingItHidesIt() {
        // Grants BLUETOOTH_CONNECT, which reading bonded devices requires on newer Android, and
        // enables the shadowed adapter whose only bonded device is the named one.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:33:AA:BB")
        shadowOf(device).setName("Golf radio")
        shadowOf(adapter).setBondedDevices(setOf(device))
        val car = addCar("VW Golf")

        val activity = themedActivity()
        val fragment = SelectBluetoothFragment().apply { arguments = bundleOf("vehicle" to car) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.bluetoothDeviceList)
        // A manual measure and layout makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition(0) returns a holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The device name is filled in after binding, so the test polls for it.
        waitFor { row.findViewById<TextView>(R.id.bluetoothDeviceName).text.toString() == "Golf radio" }
        row.performClick()
        fragment.requireView().findViewById<View>(R.id.confirm).performClick()

        // Stored with its device and a vehicle id, tagged in the SDK, and sent to the document store.
        waitFor { activity.supportFragmentManager.findFragmentByTag("bluetooth_added_dialog") != null }
        // single() also proves that no second active vehicle was created.
        val stored = runOffMain { dao().getAllActiveVehicles() }.single()
        assertEquals("00:11:22:33:AA:BB", stored.bluetoothId)
        assertEquals("Golf radio", stored.bluetoothName)
        val vehicleId = stored.vehicleId!!
        assertTrue(vehicleId.isNotEmpty())

        // Deleting: dissociated in the SDK, marked deleted in Room, reported to the caller.
        var deleted: Vehicle? = null
        val dialog = DeleteCarDialogFragment.newInstance(stored.id, stored)
        dialog.initialiseClickListener(object : DeleteCarDialogFragment.DeleteClickListener {
            override fun onItemDeleted(veh: Vehicle?) { deleted = veh }
        })
        dialog.show(activity.supportFragmentManager, "delete_your_car")
        activity.supportFragmentManager.executePendingTransactions()
        dialog.requireView().findViewById<View>(R.id.delete).performClick()
        waitFor { deleted != null }
        assertTrue(deleted!!.isDeleted)
        // VEHICLE_NOT_FOUND on a second dissociation shows that the SDK no longer holds the
        // vehicle id.
        assertEquals(GallevoVehicleTaggingOperationResult.VEHICLE_NOT_FOUND,
            GallevoVehicleTagging.dissociateVehicle(app, vehicleId))
        assertTrue(runOffMain { dao().getAllActiveVehicles() }.isEmpty())
        // The row stays in the table with isDeleted set, while the active query leaves it out.
        assertTrue(runOffMain { dao().getAllVehicles() }.single().isDeleted)
    }

    @Test
    fun yourCarsListsActiveCarsAndHidesAddACarAtTwo() {
        addCar("VW Golf")
        val gone = addCar("Fiat Uno")
        // The second car is marked deleted directly through the DAO, not through the dialog.
        runOffMain { dao().update(gone.copy(isDeleted = true)) }
        // Started, not laid out: the car_list_item binding comes with the app's mapper at integration.
        val controller = Robolectric.buildActivity(YourCarsActivity::class.java).create().start()
        val activity = controller.get()
        val list = activity.findViewById<RecyclerView>(R.id.vehicleListRv)
        waitFor { list.adapter?.itemCount == 1 }
        // The deleted car counts neither in the list nor towards the two.
        waitFor { activity.findViewById<CardView>(R.id.addACarContainer).visibility == View.VISIBLE }

        addCar("Fiat Panda")
        waitFor { list.adapter?.itemCount == 2 }
        waitFor { activity.findViewById<CardView>(R.id.addACarContainer).visibility == View.GONE }
        // With two active cars the add card is gone and the youCanAdd text is shown.
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.youCanAdd).visibility)
    }
}
