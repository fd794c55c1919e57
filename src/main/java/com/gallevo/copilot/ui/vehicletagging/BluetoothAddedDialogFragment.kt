/*
 * Confirms that a vehicle's Bluetooth device was added. newInstance stores the Vehicle under the
 * "vehicle" argument key. setDialogTitle reads it back to fill the title, and observeVehiclesCount
 * watches the VehicleViewModel that Koin provides so it can hide the add-another-car option. Both
 * buttons finish the hosting activity, and addAnotherCar also starts AddYourCarActivity again.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Dialog fragment shown after a vehicle's Bluetooth device has been added.
 * */
class BluetoothAddedDialogFragment : BottomSheetDialogFragment() {

    private val vehicleViewModel: VehicleViewModel by viewModel()
    /**
     * Filled in by setDialogTitle from the arguments; it stays null if no "vehicle" argument was
     * supplied.
     */
    private var vehicle: Vehicle? = null

    companion object {

        fun newInstance(vehicle: Vehicle): BluetoothAddedDialogFragment {
            val bundle = Bundle()
            // This key must match the getParcelable call in setDialogTitle, or the title is never
            // filled in.
            bundle.putParcelable("vehicle", vehicle)
            val fragment = BluetoothAddedDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_bluetooth_added_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three steps look up views through requireView(), so they must run here, after the
        // layout has been inflated.
        setDialogTitle()
        observeVehiclesCount()
        setUpClickListener()
    }

    private fun observeVehiclesCount() {
        vehicleViewModel.vehiclesCount.observe(this, Observer {
            it?.let {
                // Null counts are ignored, and the button is hidden only when the count is exactly
                // 2; any other value leaves it as the layout defines it. Once hidden, nothing in
                // this class shows it again.
                if (it == 2) {
                    requireView().findViewById<CustomSecondaryButton>(R.id.addAnotherCar).visibility = View.GONE
                }
            }
        })
    }

    private fun setDialogTitle() {
        arguments?.let { args ->
            vehicle = args.getParcelable("vehicle")
            vehicle?.let {
                // The nickname wins over make and model. For example, with a null nickname and a
                // non-empty makeAndModel the second branch runs; if both are empty, the title
                // keeps its layout text.
                if (!it.nickname.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.yourCar).text = context?.getString(
                        R.string.your_car,
                        it.nickname,
                        it.bluetoothName
                    )
                } else if (!it.makeAndModel.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.yourCar).text = context?.getString(
                        R.string.your_car,
                        it.makeAndModel,
                        it.bluetoothName
                    )
                }
            }
        }
    }

    private fun setUpClickListener() {
        requireView().findViewById<CustomPrimaryButton>(R.id.okGotIt).setOnClickListener {
            exitScreen()
        }
        requireView().findViewById<CustomSecondaryButton>(R.id.addAnotherCar).setOnClickListener {
            // Dismiss the sheet, then start the add-car flow afresh (no extras, so an empty form
            // rather than the car just paired). If the context is not an AppCompatActivity, the
            // tap only dismisses.
            dismiss()
            (context as? AppCompatActivity)?.let {
                // finish() only marks the activity as finishing, so the startActivity call on the
                // next line still launches the new screen.
                it.finish()
                it.startActivity(Intent(it, AddYourCarActivity::class.java))
            }
        }
    }

    private fun exitScreen() {
        (context as? AppCompatActivity)?.let {
            // If the host is not an AppCompatActivity, nothing happens and the sheet stays open.
            it.finish()
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
