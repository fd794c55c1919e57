/*
 * Lists the phone's bonded Bluetooth devices so the user can pick one for the vehicle passed in
 * the arguments, then asks VehicleViewModel to associate that device with the vehicle.
 * onViewCreated reads the arguments, wires the buttons and back handling, registers a Bluetooth
 * state receiver, and then either switches Bluetooth on or loads the bonded devices at once.
 * Picking a row writes the device name and address into the shared vehicle object, and Confirm
 * sends that object to the view model. isCarTagged links a successful association to onDestroy,
 * which clears the picked Bluetooth values when no association succeeded.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.onboarding.ui.DefaultAppTheme
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton
import com.gallevo.sdk.GallevoVehicleTaggingOperationResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

const val MAX_VEHICLE_ADDED = 2

class SelectBluetoothFragment: Fragment(), BluetoothNotHereFragment.ItemClickListener {

    private val vehicleViewModel by viewModel<VehicleViewModel>()
    /**
     * Set only when the arguments hold a "vehicle" parcelable, so connectBluetoothDevice checks
     * isInitialized before using it.
     */
    private lateinit var vehicle: Vehicle
    private var adapter: BluetoothDeviceAdapter? = null
    /**
     * When true, every back action finishes the host activity instead of popping the navigation
     * stack.
     */
    private var cameFromYourCarActivity = false
    /**
     * Becomes true only after a SUCCESS result and stays true, so onDestroy keeps the chosen
     * Bluetooth name and id.
     */
    private var isCarTagged = false
    private lateinit var bluetoothNotHereDialog: BluetoothNotHereFragment

    /**
     * Enabled from the start and added with this fragment as lifecycle owner, so it handles back
     * presses only while the fragment is at least started.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateUpOrFinish(findNavController())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_bluetooth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The receiver is registered before setUpBluetooth so that a STATE_ON broadcast caused by
        // its enable() call is not missed.
        getDataFromPreviousScreen()
        setUpClickListener()
        setUpBroadCastReceiver()
        setUpBluetooth()
        setCardViewBackgroundColor()

    }

    private fun setCardViewBackgroundColor() {
        this.requireView().findViewById<CardView>(R.id.currentSelection)
            .setCardBackgroundColor(DefaultAppTheme.primaryColorStateList)
        // Only the current-selection card is dimmed to 30% opacity, and the next-selection card
        // keeps full opacity.
        this.requireView().findViewById<CardView>(R.id.currentSelection).alpha = .3f
        this.requireView().findViewById<CardView>(R.id.nextSelection)
            .setCardBackgroundColor(DefaultAppTheme.primaryColorStateList)

    }

    private fun getDataFromPreviousScreen() {
        arguments?.apply {
            getParcelable<Vehicle>("vehicle")?.let {
                vehicle = it
            }
            // Falls back to false when the extra is absent, which gives the pop-back navigation
            // path.
            cameFromYourCarActivity = getBoolean(
                "came_from_your_cars_add_bluetooth",
                false
            )
        }
    }

    private fun setUpClickListener() {
        this.requireView().findViewById<CustomPrimaryButton>(R.id.confirm).setOnClickListener {
            connectBluetoothDevice()
        }
        this.requireView().findViewById<CustomSecondaryButton>(R.id.myCarBluetooth)
            .setOnClickListener {
                showCarBluetoothNotHereDialog()
            }

        this.requireView().apply {
            findViewById<ImageView>(R.id.arrowBack).setOnClickListener {
                navigateUpOrFinish(this@SelectBluetoothFragment.findNavController())
            }

            findViewById<CustomPrimaryButton>(R.id.tryAgain).setOnClickListener {
                getBondedDeviceList()
            }

            findViewById<CustomSecondaryButton>(R.id.remindMeLater).setOnClickListener {
                findNavController().popBackStack()
            }
        }

        // Back presses from the system and the arrowBack icon both go through navigateUpOrFinish.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    fun navigateUpOrFinish(navController: NavController) {
        if (cameFromYourCarActivity) {
            (context as? Activity)?.finish()
        } else {
            navController.popBackStack()
        }
    }

    /**
     * Does nothing if no vehicle was passed or the context is gone. A null result or a null
     * message is only logged. Otherwise the message is always shown as a toast, and only a result
     * named SUCCESS marks the car tagged, saves it, adds its vehicleId to Firestore and shows the
     * added dialog.
     */
    private fun connectBluetoothDevice() {
        if (::vehicle.isInitialized) {
            context?.let {
                vehicleViewModel.associateVehicleWithBluetoothId(it, vehicle)?.run {
                    if (message != null) {
                        if (name == GallevoVehicleTaggingOperationResult.SUCCESS.name) {
                            isCarTagged = true

                            updateVehicleInfo()
                            vehicle.vehicleId?.let { vehicleId ->
                                vehicleViewModel.addVehicleToFireStore(vehicleId)
                            }
                            Timber.d("Vehicle associated successfully")
                        }
                        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                    } else {
                        Timber.e("Null message from SDK, when Associating Vehicle.")
                    }
                } ?: run {
                    Timber.e("GallevoVehicleTaggingOperationResult is Null, when Associating Vehicle")
                }
            }
        }
    }

    private fun resetBluetoothIdAndName() {
        // Runs from onDestroy, so an untagged vehicle object loses any device picked on this
        // screen.
        if (!isCarTagged) {
            vehicle.bluetoothName = ""
            vehicle.bluetoothId = ""
        }
    }

    private fun updateVehicleInfo() {

        // Rebuilds a Vehicle from the current fields, including the newly picked bluetoothId and
        // bluetoothName. The callback ignores both of its arguments and always opens the added
        // dialog.
        val v = Vehicle(
            vehicle.id, vehicle.makeAndModel,
            vehicle.nickname, vehicle.bluetoothId, vehicle.vehicleId, vehicle.bluetoothName
        )
        vehicleViewModel.updateVehicle(v) { _, _ ->
            showBluetoothAddedDialog()
        }
    }

    private fun setUpBluetooth() {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

        // With Bluetooth off, enable() is only requested and the list loads later through
        // bluetoothReceiver. With no adapter, a toast is the only feedback.
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled) {
                bluetoothAdapter.enable()
            } else {
                getBondedDeviceList()
            }
        } else
            Toast.makeText(
                context,
                getString(R.string.device_does_n),
                Toast.LENGTH_SHORT
            ).show()
    }

    private fun getBondedDeviceList() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val pairedDevices: Set<BluetoothDevice>? = bluetoothAdapter?.bondedDevices

        // Null when the device has no adapter. Both null and an empty set show the try-again group
        // instead of the list.
        if (pairedDevices.isNullOrEmpty()) {
            showTryAgainButton()
        } else {
            showConfirmButton()
            setUpRecyclerViewAdapter(pairedDevices)
        }
    }

    /**
     * The two groups are toggled together, so exactly one button pair is visible.
     */
    private fun showTryAgainButton() {
        this.requireView().findViewById<Group>(R.id.tryAgainAndRemindMeLater).visibility =
            View.VISIBLE
        this.requireView().findViewById<Group>(R.id.confirmAndMyCarBluetooth).visibility =
            View.GONE
    }

    private fun showConfirmButton() {
        this.requireView().findViewById<Group>(R.id.tryAgainAndRemindMeLater).visibility =
            View.GONE
        this.requireView().findViewById<Group>(R.id.confirmAndMyCarBluetooth).visibility =
            View.VISIBLE
    }

    private fun setUpBroadCastReceiver() {
        // Registered on the fragment's context and unregistered in onDestroy, so it keeps
        // listening after the view is gone.
        context?.let {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            context?.registerReceiver(bluetoothReceiver, filter)
        }
    }

    // Reloads the paired devices once Bluetooth has been switched on.
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.takeIf { it.action == BluetoothAdapter.ACTION_STATE_CHANGED }?.apply {
                // A missing extra gives -1, which matches no case, and every state other than
                // STATE_ON is ignored.
                when (getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                    BluetoothAdapter.STATE_ON -> {
                        // The view check is needed because getBondedDeviceList uses requireView,
                        // which throws once the view has been destroyed.
                        if (view != null) getBondedDeviceList()
                    }
                }
            }
        }
    }

    private val listener = object : BluetoothDeviceAdapter.ItemSelectListener {
        // The first pick enables Confirm. A null name or address leaves the earlier value on the
        // vehicle unchanged.
        override fun onItemSelected(bluetoothItem: BluetoothDevice) {
            refreshButton()
            bluetoothItem.name?.let {
                vehicle.bluetoothName = it
            }
            bluetoothItem.address?.let {
                vehicle.bluetoothId = it
            }
        }
    }

    private fun setUpRecyclerViewAdapter(list: Set<BluetoothDevice>) {
        // The adapter is reused across reloads (try-again, STATE_ON, dialog click), and only its
        // list is replaced.
        if (adapter != null) {
            adapter?.updateList(list)
        } else {
            adapter = BluetoothDeviceAdapter(list, listener, -1)
        }
        this.requireView().findViewById<RecyclerView>(R.id.bluetoothDeviceList).adapter =
            adapter
    }

    private fun refreshButton() {
        this.requireView().findViewById<CustomPrimaryButton>(R.id.confirm).apply {
            // isEnabled is set before refreshButtonState so the custom button redraws in its
            // enabled style.
            isEnabled = true
        }
        this.requireView().findViewById<CustomPrimaryButton>(R.id.confirm).refreshButtonState()
    }

    private fun showCarBluetoothNotHereDialog() {
        // A new dialog is created on each click and stored so onButtonClicked can dismiss it. The
        // host context must be an AppCompatActivity for the cast to succeed.
        bluetoothNotHereDialog = BluetoothNotHereFragment.newInstance()
        bluetoothNotHereDialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            "car_bluetooth_not_here_dialog"
        )
        // The listener is attached after show(), and a click arrives later through
        // onButtonClicked.
        bluetoothNotHereDialog.setClickListener(this)
    }

    private fun showBluetoothAddedDialog() {
        val bluetoothAddedFragment = BluetoothAddedDialogFragment.newInstance(vehicle)
        bluetoothAddedFragment.show(
            (context as AppCompatActivity).supportFragmentManager,
            "bluetooth_added_dialog"
        )
    }

    override fun onDestroy() {
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
        // for example when the context was null at registration, so the exception is logged
        // instead.
        try {
            this.context?.unregisterReceiver(bluetoothReceiver)
        } catch (exception: Exception) {
            Timber.e(exception.message)
        }
        // Called before super.onDestroy, so the picked values are cleared from a vehicle that was
        // never tagged.
        resetBluetoothIdAndName()
        super.onDestroy()
    }

    /**
     * Reloads the bonded devices after the user acts in the not-here dialog, then closes that
     * dialog if one was ever shown.
     */
    override fun onButtonClicked() {
        getBondedDeviceList()
        if (::bluetoothNotHereDialog.isInitialized) bluetoothNotHereDialog.dismiss()
    }
}
