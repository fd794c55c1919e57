/*
 * Shows a bottom sheet where the user picks which vehicle the profile screen covers, and stores
 * the pick in the activity-scoped ProfileViewModel. onViewCreated wires the dismiss button and
 * asks VehicleViewModel for the active vehicles. The callback builds the list with an "All Cars"
 * entry and the unknown vehicle, then hands it to ProfileVehicleListAdapter with this fragment as
 * the listener. When a row is picked, position 0 clears selectedVehicle. Any other position sets
 * it only if the parent's trip list has a matching valid drive, and otherwise shows a toast. The
 * sheet closes after every pick.
 */
package com.gallevo.copilot.ui.profile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.TripUtility
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.getRecyclerViewDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CarListBottomSheetDialogFragment : BottomSheetDialogFragment(), ProfileOnVehicleSelectedListener {

    /**
     * Created through Koin on first use, which is the getAllActiveVehicles call in onViewCreated.
     */
    private val vehicleViewModel by lazy { getViewModel<VehicleViewModel>() }
    /**
     * Scoped to the activity, so a selection written here is seen by other fragments of the same
     * activity.
     */
    private val profileViewModel: ProfileViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.car_list_bottom_sheet_dialog_fragment, container, false)
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogHelper.expandDialog(dialog)
        // Both helpers below call requireView, so they can only run once onCreateView has returned
        // the inflated layout.
        setUpClickListener()
        getAllActiveVehicles()
    }

    private fun getAllActiveVehicles() {
        // A null list leaves the sheet with no rows.
        vehicleViewModel.getAllActiveVehicles { vehicleList ->
            if (vehicleList != null) {
                val newList = vehicleList as MutableList<Vehicle>
                // "All Cars" entry heads the list, the unknown vehicle closes it
                val allVehicle = Vehicle(0L, "All Cars", "All Cars", null, null)
                // Marks the "All Cars" row as selected at first, matching position 0 meaning no
                // vehicle filter.
                allVehicle.isSelected = true
                // Example: with two active vehicles A and B the list becomes All Cars, A, B,
                // unknown vehicle, so adapter positions are shifted by one.
                newList.add(0, allVehicle)
                newList.add(vehicleViewModel.getUnknownVehicle())
                // In motorcycle mode the adapter is never set and the list stays empty.
                if (!AppUtils.isMotorcycleModeEnabled() && newList.size >= 2) {
                    setVehicleRecyclerViewAdapter(newList)
                }
            }
        }
    }

    private fun setVehicleRecyclerViewAdapter(vehicleList: List<Vehicle>) {
        val adapter = ProfileVehicleListAdapter(vehicleList, this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.vehicleListRecyclerView)
        // A null decoration leaves the rows without dividers.
        getRecyclerViewDecoration(recyclerView.context)?.let {
            recyclerView.addItemDecoration(it)
        }
        recyclerView.adapter = adapter
    }

    private fun setUpClickListener() {
        val dismissButton = requireView().findViewById<Button>(R.id.dismissButton)
        dismissButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {

        fun newInstance(): CarListBottomSheetDialogFragment {
            return CarListBottomSheetDialogFragment()
        }
    }

    /**
     * selectedPosition indexes the same list that was built in getAllActiveVehicles, including the
     * "All Cars" head.
     */
    override fun profileOnVehicleSelectedListener(selectedPosition: Int, vehicleList: List<Vehicle>) {
        if (selectedPosition == 0) {
            profileViewModel.selectedVehicle.value = null
        } else {
            // A null vehicleId or a missing parent fragment stores nothing, but the sheet is still
            // dismissed below.
            val selectedVehicleID = vehicleList[selectedPosition].vehicleId
            selectedVehicleID?.let { vehicleId ->
                parentFragment?.let {
                    // Observes with the parent fragment's view lifecycle, because dismiss() below
                    // ends this sheet before any trips are delivered. The first answer settles the
                    // pick, so the observer goes then and later trips leave a newer pick alone.
                    val trips = profileViewModel.allTrips
                    trips.observe(
                        it.viewLifecycleOwner,
                        Observer { tripList ->
                            trips.removeObservers(it.viewLifecycleOwner)
                            // Keeps trips that pass isValidDrive and for which
                            // filterTripsUsingResolvedVehicleId returns false for this vehicle id
                            // and list.
                            val filteredTrips =
                                tripList.filter {
                                    TripUtility.isValidDrive(it, false) &&
                                            !TripUtility.filterTripsUsingResolvedVehicleId(
                                                it,
                                                vehicleId,
                                                vehicleList
                                            )
                                }
                            // An empty result leaves the previous selection as it was.
                            if (filteredTrips.isNotEmpty()) {
                                profileViewModel.selectedVehicle.value =
                                    vehicleList[selectedPosition]
                            } else {
                                val nickName = vehicleList[selectedPosition].nickname
                                Toast.makeText(
                                    it.context,
                                    AppUtils.getAppContext().getString(R.string.no_trips_so_far, nickName),
                                    Toast.LENGTH_SHORT
                                ).apply {
                                    this@CarListBottomSheetDialogFragment.view
                                        ?.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
                                }.show()
                            }
                        }
                    )
                }
            }
        }
        // Runs right away in every branch, so in the vehicle branch the result comes later through
        // the parent's observer.
        dismiss()
    }
}
