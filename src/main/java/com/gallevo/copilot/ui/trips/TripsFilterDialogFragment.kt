/*
 * Shows a full-screen dialog where the user picks trip types and vehicles, then passes both lists
 * to OnApplyFilterButtonClickListener. Setup runs from onViewCreated: it reads the launch
 * arguments, attaches the click handlers and builds the trip type list straight away. The vehicle
 * list comes later, through a view model callback, which finishes the vehicle setup. The two
 * select-all boxes, the adapters' per-item selection and the apply button's enabled state are kept
 * in step: every selection change rechecks its select-all box and calls refreshButton.
 */
package com.gallevo.copilot.ui.trips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.TransportMode
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.ui.trips.list.TripTypeViewModel
import com.gallevo.copilot.ui.trips.list.TripsFragment
import com.gallevo.copilot.ui.vehicletagging.OnVehicleSelectedListener
import com.gallevo.copilot.ui.vehicletagging.VehicleListAdapter
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.getRecyclerViewDecoration
import com.gallevo.onboarding.ui.customviews.CustomPrimaryButton

import org.koin.androidx.viewmodel.ext.android.viewModel

class TripsFilterDialogFragment : DialogFragment(), TripsFilterAdapter.OnTripTypeSelectedListener,
    OnVehicleSelectedListener {

    /**
     * Must be set through setOnApplyFilterClickListener before the apply button is pressed.
     * Reading a lateinit property that was never set throws UninitializedPropertyAccessException.
     * It is not stored in the arguments bundle, so it lives only on this instance.
     */
    private lateinit var applyFilterButtonListener: OnApplyFilterButtonClickListener

    /**
     * Copied from the arguments in getDataFromLastScreen. When true, the dialog starts with
     * everything selected instead of restoring VEHICLE_FILTER_LIST.
     */
    private var isFilterClickedFirstTime = false

    private var mAdapter: TripsFilterAdapter? = null

    private var vehicleAdapter: VehicleListAdapter? = null

    private val tripTypeViewModel: TripTypeViewModel by viewModel()

    private val vehicleViewModel: VehicleViewModel by viewModel()

    /**
     * Starts empty and is replaced in the getAllActiveVehicles callback, so any refreshButton call
     * before then sees no vehicles.
     */
    private var vehicleList: MutableList<Vehicle> = mutableListOf()

    /**
     * Filled in setTripTypeRecyclerViewAdapter. The same list is shown by mAdapter and sent to the
     * listener on apply.
     */
    private var tripTypeList: List<TransportMode> = mutableListOf()

    interface OnApplyFilterButtonClickListener {
        fun onApplyFilterButtonClicked(
            tripTypeList: List<TransportMode>,
            vehicleList: MutableList<Vehicle>,
            isAllFilterOptionSelected: Boolean
        )
    }

    //Setting the interface listener
    fun setOnApplyFilterClickListener(listener: OnApplyFilterButtonClickListener) {
        applyFilterButtonListener = listener
    }

    companion object {
        private const val IS_TRIPS_FILTER_CLICKED_FIRST_TIME = "is_trips_filter_clicked_first"
        private const val VEHICLE_FILTER_LIST = "vehicle_filter_list"

        /**
         * @param isFilterClickedFirstTime boolean value for checking filter clicked for first time
         * @param vehicleFilterList vehicle list which is used for filter
         */
        fun newInstance(
            isFilterClickedFirstTime: Boolean,
            vehicleFilterList: List<Vehicle>
        ) =
            TripsFilterDialogFragment().apply {
                // Both values travel in the fragment's arguments. The vehicle list is read back in
                // isFilterClickedFirstTime() only when the flag is false.
                arguments = bundleOf(
                    IS_TRIPS_FILTER_CLICKED_FIRST_TIME to isFilterClickedFirstTime,
                    VEHICLE_FILTER_LIST to vehicleFilterList
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.trips_filter_fragment_dialog, container, false)
    }

    override fun getTheme(): Int {
        return R.style.FullScreenDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag must be read before getAllActiveVehicles, whose callback branches on it. The
        // trip type list must also exist before the first refreshButton.
        getDataFromLastScreen()
        setUpClickListener()
        setTripTypeRecyclerViewAdapter()
        // The vehicle data arrives through a callback. The vehicle adapter and the restored
        // vehicle state are set up there, not here.
        getAllActiveVehicles()
        // If the vehicle callback has not run yet, the button state is judged with an empty
        // vehicleList.
        refreshButton()
    }

    private fun getDataFromLastScreen() {
        arguments?.let { bundle ->
            isFilterClickedFirstTime =
                bundle.getBoolean(IS_TRIPS_FILTER_CLICKED_FIRST_TIME)
        }
    }

    //Getting active vehicle list
    private fun getAllActiveVehicles() {
        vehicleViewModel.getAllActiveVehicles {
            it?.let {
                // A null result leaves the vehicle section untouched. The result is cast to
                // MutableList so the non-associated vehicle entry from tripTypeViewModel can be
                // appended as the last item. Selection is applied afterwards, so that extra entry
                // is included in it.
                vehicleList = it as MutableList<Vehicle>
                vehicleList.add(
                    tripTypeViewModel.getNonAssociatedVehicle(
                        isFilterClickedFirstTime
                    )
                )
                //checking whether Filter clicked for First time or Second time
                isFilterClickedFirstTime()
                // In motorcycle mode the vehicle tagging group is hidden and no vehicle adapter is
                // created. vehicleAdapter then stays null, so vehicleSelectAllLogic's selectAll
                // call does nothing.
                if (!AppUtils.isMotorcycleModeEnabled()) setVehicleRecyclerViewAdapter(vehicleList)
                else view!!.findViewById<Group>(R.id.vehicleTaggingGroup).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * Despite its name, it returns nothing. It applies either the all-selected start state or the
     * restored vehicle selection, and it must run after vehicleList has been replaced. Example: on
     * the first opening both select-all boxes are checked, and every vehicle, including the
     * appended non-associated one, gets isSelected = true.
     */
    private fun isFilterClickedFirstTime() {
        //if isFilterClickedFirstTime then select all checked state
        if (isFilterClickedFirstTime) {
            view!!.findViewById<CheckedTextView>(R.id.tripTypeSelectAll).apply {
                this.isChecked = true
            }
            view!!.findViewById<CheckedTextView>(R.id.vehicleSelectAll).apply {
                this.isChecked = true
            }
            for (vehicle in vehicleList) {
                vehicle.isSelected = true
            }
        } else {
            //if filter is not clicked for the first time then restoring the previously passed vehicle filter state
            arguments?.let { bundle ->
                bundle.getParcelableArrayList<Vehicle>(VEHICLE_FILTER_LIST)?.let { savedVehicleList ->
                    if (savedVehicleList.isNotEmpty()) {
                        // The saved selection is applied onto the freshly loaded vehicleList. The
                        // select-all box and the apply button are then recomputed from the result.
                        tripTypeViewModel.saveVehicleFilterCheckedState(
                            savedVehicleList,
                            vehicleList
                        )
                        //setting select all checked state
                        view!!.findViewById<CheckedTextView>(R.id.vehicleSelectAll).apply {
                            this.isChecked =
                                tripTypeViewModel.isAllVehicleFilterSelected(vehicleList)
                        }
                        refreshButton()
                    }
                }
            }
        }
    }

    //Initializing the vehicleRecyclerView adapter
    private fun setVehicleRecyclerViewAdapter(vehicleList: MutableList<Vehicle>) {
        // The adapter is given vehicleList itself and reports each toggle back through
        // onVehicleSelected.
        vehicleAdapter =
            VehicleListAdapter(
                vehicleList,
                this@TripsFilterDialogFragment
            )
        view!!.findViewById<RecyclerView>(R.id.vehicleListRv).apply {
            getRecyclerViewDecoration(context)?.let {
                this.addItemDecoration(
                    it
                )
            }
            this.adapter = vehicleAdapter
        }
    }

    /**
     * Every lookup here uses view!!, so this method must run from onViewCreated or later, once the
     * view exists.
     */
    private fun setUpClickListener() {
        //Back arrow click listener
        view!!.findViewById<TextView>(R.id.backArrow).setOnClickListener {
            dismiss()
        }
        //tripsSelectAll click listener
        view!!.findViewById<CheckedTextView>(R.id.tripTypeSelectAll).setOnClickListener {
            tripTypeSelectAllLogic()
        }
        //Vehicle select all click listener
        view!!.findViewById<CheckedTextView>(R.id.vehicleSelectAll).setOnClickListener {
            vehicleSelectAllLogic()
        }
        //applyFilter click listener
        view!!.findViewById<CustomPrimaryButton>(R.id.applyFilters).setOnClickListener {
            filterLogic()
        }
    }

    //applyFilter logic
    private fun filterLogic() {
        // True only when both select-all boxes are checked. For example, every trip type checked
        // but one vehicle cleared gives false.
        val isAllFilterOptionSelected =
            this@TripsFilterDialogFragment.view!!.findViewById<CheckedTextView>(R.id.tripTypeSelectAll).isChecked && this@TripsFilterDialogFragment.view!!.findViewById<CheckedTextView>(
                R.id.vehicleSelectAll
            ).isChecked
        // The dialog is not dismissed here; only the back arrow calls dismiss().
        applyFilterButtonListener.onApplyFilterButtonClicked(
            tripTypeList,
            vehicleList,
            isAllFilterOptionSelected
        )
    }

    //vehicle select all logic
    private fun vehicleSelectAllLogic() {
        view!!.findViewById<CheckedTextView>(R.id.vehicleSelectAll).apply {
            // CheckedTextView does not toggle itself on click, so the box is flipped by hand. Its
            // new state is then pushed to the adapter as the selection for every item.
            this.isChecked = !this@TripsFilterDialogFragment.view?.findViewById<CheckedTextView>(R.id.vehicleSelectAll)!!.isChecked
        }
        vehicleAdapter?.selectAll(this@TripsFilterDialogFragment.view?.findViewById<CheckedTextView>(R.id.vehicleSelectAll)!!.isChecked)
        refreshButton()
    }

    //trip type select all logic
    private fun tripTypeSelectAllLogic() {
        view!!.findViewById<CheckedTextView>(R.id.tripTypeSelectAll).apply {
            this.isChecked =
                !this@TripsFilterDialogFragment.view?.findViewById<CheckedTextView>(R.id.tripTypeSelectAll)!!.isChecked
        }
        // The adapter is created before any click can arrive, so mAdapter is normally set by now.
        // The button is refreshed afterwards because the selection may have gone from none to all
        // or back.
        mAdapter?.selectAll(this@TripsFilterDialogFragment.view?.findViewById<CheckedTextView>(R.id.tripTypeSelectAll)!!.isChecked)
        refreshButton()
    }

    //Initializing tripTypeListRecyclerView adapter
    private fun setTripTypeRecyclerViewAdapter() {
        tripTypeList = TripsFragment.getTripTypeList()
        view!!.findViewById<CheckedTextView>(R.id.tripTypeSelectAll).apply {
            // The initial select-all state is computed by the view model from the list's current
            // contents rather than set directly.
            this.isChecked = tripTypeViewModel.isAllTripTypeFilterSelected(tripTypeList)
        }
        mAdapter =
            TripsFilterAdapter(
                tripTypeList,
                this@TripsFilterDialogFragment
            )
        view!!.findViewById<RecyclerView>(R.id.tripTypeFilterList).apply {
            getRecyclerViewDecoration(context)?.let {
                this.addItemDecoration(
                    it
                )
            }
            this.adapter = mAdapter
        }
    }

    //Getting selected tripType
    override fun onTripTypeSelected(
        selectedPosition: Int,
        tripType: TransportMode
    ) {
        view!!.findViewById<CheckedTextView>(R.id.tripTypeSelectAll).apply {
            // Any single trip type toggle can complete or break the full selection, so the box is
            // recomputed from the adapter. It is cleared if no adapter exists.
            this.isChecked = mAdapter?.isAllItemSelected() ?: false
        }
        refreshButton()
    }

    //refreshing applyFilterButton State
    private fun refreshButton() {
        this@TripsFilterDialogFragment.view!!.findViewById<CustomPrimaryButton>(
            R.id.applyFilters
        ).apply {
            // This is recomputed after every change to either list. The view model decides from
            // both lists together.
            isEnabled = tripTypeViewModel.isAnyItemSelected(tripTypeList, vehicleList)
            refreshButtonState()
        }

    }

    //getting selected list of vehicle
    override fun onVehicleSelected(
        selectedPosition: Int,
        vehicleList: List<Vehicle>
    ) {
        view!!.findViewById<CheckedTextView>(R.id.vehicleSelectAll).apply {
            // The box is recomputed from the vehicle adapter after each toggle. It is cleared when
            // motorcycle mode left no adapter.
            this.isChecked = vehicleAdapter?.isAllItemSelected() ?: false
        }
        refreshButton()
    }
}
