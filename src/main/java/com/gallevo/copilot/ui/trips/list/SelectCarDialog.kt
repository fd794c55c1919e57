/*
 * Shows a bottom sheet where the user picks one of their vehicles. The view model loads the active
 * vehicles through a callback, an unknown-vehicle entry is added at the end, and the list goes
 * into a RecyclerView. Tapping a card stores that vehicle and enables the update button. Pressing
 * update passes the stored vehicle's id to the registered SelectCarListener and closes the sheet.
 */
package com.gallevo.copilot.ui.trips.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.trips.SelectCarAdapter
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.copilot.utils.getRecyclerViewDecoration
import kotlinx.android.synthetic.main.select_car_dialog.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectCarDialog : BottomSheetDialogFragment(), SelectCarAdapter.ItemSelectListener {

    private val vehicleViewModel by viewModel<VehicleViewModel>()
    /**
     * @vehicle :
     * User selected value on the card click.
     * This object will be assigned only on the click event of particular Card.
     */
    private lateinit var vehicle: Vehicle
    /**
     * Stays null until setSelectCarListener is called, and the safe call then skips reporting.
     * SelectTripType registers itself right after calling show.
     */
    private var listener: SelectCarListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.select_car_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogHelper.expandDialog(dialog)
        setUpClickListener()
        getAllActiveVehicles()
    }

    private fun getAllActiveVehicles() {
        vehicleViewModel.getAllActiveVehicles {
            // The callback result is cast to a mutable list so the unknown vehicle can be appended
            // after the active ones. For example, two active vehicles give a three-row list with
            // the unknown entry last.
            val vehicleList = it as MutableList<Vehicle>
            vehicleList.add(vehicleViewModel.getUnknownVehicle())
            setRecyclerViewAdapter(vehicleList)
        }
    }

    private fun setRecyclerViewAdapter(vehList: List<Vehicle>) {
        // Passing this as the listener routes card taps to onItemSelected.
        val adapter = SelectCarAdapter(vehList, this, -1)
        getRecyclerViewDecoration(requireView().vehicleList.context)?.let {
            requireView().vehicleList.addItemDecoration(it)
        }
        requireView().vehicleList.adapter = adapter
    }

    private fun setUpClickListener() {
        requireView().update.setOnClickListener {
            // The vehicle is assigned only in onItemSelected, which is also where update is
            // enabled. The id may be null and is forwarded as is.
            listener?.onCarSelected(vehicle.vehicleId)
            dismiss()
        }
        requireView().back.setOnClickListener {
            dismiss()
        }
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Function to send the selected car data to the SelectTripType.kt
     * */
    fun setSelectCarListener(listener: SelectCarListener) {
        this.listener = listener
    }


    interface SelectCarListener {
        fun onCarSelected(vehicleId: String?)
    }

    /**
     * Gets called when a user selects a card.
     * The selected vehicle is sent when user clicks on select CTA
     * */
    override fun onItemSelected(vehicle: Vehicle) {
        // Each tap overwrites the earlier choice, so only the last card tapped is reported.
        this.vehicle = vehicle
        requireView().update.isEnabled = true
        requireView().update.refreshButtonState()
    }

    companion object {
        /**
         * Takes no arguments; the listener is attached separately after creation.
         */
        fun newInstance(): SelectCarDialog {
            return SelectCarDialog()
        }
    }
}
