/*
 * Bottom sheet shown after Bluetooth pairing is put off, offering to finish or to add another car.
 * Once the view exists, it wires both buttons to the shared onClick and observes the view model's
 * vehicle count. With two or more vehicles, the add-another button is hidden. Both actions work
 * through the hosting activity, which must be an AppCompatActivity. Otherwise neither button does
 * anything.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton
import com.gallevo.onboarding.ui.customviews.CustomSecondaryButton

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * [BottomSheetDialogFragment] shown when bluetooth pairing is postponed.
 */
class RemindBluetoothPairLater : BottomSheetDialogFragment(), View.OnClickListener {
    private val vehicleViewModel by lazy { getViewModel<VehicleViewModel>() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_remind_bluetooth_pair_later, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use requireView, so they must run here and not in onCreateView.
        setUpClickListener()
        observeVehiclesCount()
    }

    private fun observeVehiclesCount() {
        vehicleViewModel.vehiclesCount.observe(this,
            Observer {
                // The button is only ever hidden, never shown again. For example, a count of 1
                // leaves it visible and a count of 2 hides it, and it stays hidden if the count
                // later drops.
                if (it >= 2) {
                    requireView().findViewById<CustomSecondaryButton>(R.id.addAnotherCar).visibility =
                        View.GONE
                }
            }
        )
    }

    private fun setUpClickListener() {
        requireView().findViewById<CustomPrimaryButton>(R.id.okGotIt).setOnClickListener(this)
        requireView().findViewById<CustomSecondaryButton>(R.id.addAnotherCar)
            .setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The cast yields null when the host is not an AppCompatActivity, and the helpers then do
        // nothing.
        val currentActivity = context as? AppCompatActivity
        when (view?.id) {
            R.id.addAnotherCar -> restartActivity(currentActivity)
            R.id.okGotIt -> finishActivity(currentActivity)
        }
    }

    /**
     * Restart the add-car flow for another car.
     */
    private fun restartActivity(activity: AppCompatActivity?) {
        // Starts it without extras, so the form is empty rather than the car just handled.
        activity?.apply {
            // The current activity is finished before the new one is launched, so the add-car
            // screen replaces it.
            finish()
            startActivity(Intent(this, AddYourCarActivity::class.java))
        }
    }

    private fun finishActivity(activity: AppCompatActivity?) {
        // Closing the host activity also removes this sheet with it.
        activity?.apply { finish() }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    companion object {
        fun newInstance(): RemindBluetoothPairLater {
            return RemindBluetoothPairLater()
        }
    }
}
