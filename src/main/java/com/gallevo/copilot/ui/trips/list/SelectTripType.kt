/*
 * Shows a bottom sheet for choosing a trip type, with the list taken from TripTypeViewModel. Some
 * choices open a second sheet. "Travelling in" opens SelectTripMode, and "driving car" opens
 * SelectCarDialog unless motorcycle mode is enabled. Results come back to this class through the
 * listener interfaces it implements. It forwards them to its own TripTypeSelectionListener, either
 * as a trip type with the stored position or as a vehicle id, and then dismisses. A companion flag
 * records whether an instance exists between onCreateView and onDestroy.
 */
package com.gallevo.copilot.ui.trips.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.trips.UserTripTypeAdapter
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.getRecyclerViewDecoration
import kotlinx.android.synthetic.main.select_trip_type_dialog.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectTripType : BottomSheetDialogFragment(),
		UserTripTypeAdapter.ItemSelectListener, SelectTripMode.TripModeSelectionListener,
		SelectCarDialog.SelectCarListener {

	private val viewModel by viewModel<TripTypeViewModel>()
	private var selectedTripType: UserTripType? = null
	private var listener: TripTypeSelectionListener? = null
	/**
	 * Read from the arguments in onViewCreated and handed back unchanged with onTripTypeSelected.
	 * It stays -1 only when no arguments are set.
	 */
	private var adapterPosition: Int = -1

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?,
	): View {
		// The flag lives in the companion object, so every instance shares it. It is cleared in
		// onDestroy.
		isDialogVisible = true
		return inflater.inflate(R.layout.select_trip_type_dialog, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		DialogHelper.expandDialog(dialog)
		arguments?.apply {
			adapterPosition = getInt(SELECTED_POSITION)
		}
		setUpClickListener()
		setRecyclerViewAdapter()
	}

	private fun setRecyclerViewAdapter() {
		val adapter = UserTripTypeAdapter(viewModel.getTripTypeList(), this, -1)
		getRecyclerViewDecoration(requireView().tripTypeList.context)?.let {
			requireView().tripTypeList.addItemDecoration(it)
		}
		requireView().tripTypeList.adapter = adapter
	}

	private fun setUpClickListener() {
		requireView().update.setOnClickListener {
			refreshTripType()
		}
		requireView().dismiss.setOnClickListener {
			dismiss()
		}
	}

	/**
	 * Shared by the update button and onTripModeSelected. It does nothing while no type is
	 * selected.
	 */
	private fun refreshTripType() {
		selectedTripType?.let {
			listener?.onTripTypeSelected(it, adapterPosition)
			dismiss()
		}
	}

	private fun displayTripModeDialog() {
		if (context != null) {
			val tripModeDialog = SelectTripMode.newInstance()
			// The context is cast to AppCompatActivity and the sheet is shown on the activity's
			// fragment manager. The listener is attached just after show.
			tripModeDialog.show((context as AppCompatActivity).supportFragmentManager, "select_trip_mode")
			tripModeDialog.setTripModeListener(this)
		}
	}

	private fun displaySelectCarDialog() {
		if (context != null) {
			val carDialog = SelectCarDialog.newInstance()
			carDialog.show((context as AppCompatActivity).supportFragmentManager, "select_car")
			carDialog.setSelectCarListener(this)
		}
	}

	/**
	 * Matches the tapped row by comparing resolved label strings, not resource ids. For example, a
	 * row whose label resolves to the same text as R.string.travelling_in opens the mode sheet and
	 * keeps update disabled. The chosen mode then arrives through onTripModeSelected.
	 */
	override fun onItemSelected(userTripType: UserTripType, selectedStringRes: Int) {
		if (context != null) {
			selectedTripType = userTripType
			val selectedString = requireContext().getString(selectedStringRes)
			when (selectedString) {
				requireContext().getString(R.string.travelling_in) -> {
					displayTripModeDialog()
					requireView().update.isEnabled = false

				}
				requireContext().getString(R.string.driving_car) -> {
					// With motorcycle mode on, "driving car" behaves like any other type: update
					// is enabled and no car sheet opens.
					if (AppUtils.isMotorcycleModeEnabled()) {
						requireView().update.isEnabled = true

					} else {
						displaySelectCarDialog()
						// Update stays disabled because the car result arrives through
						// onCarSelected, which never calls onTripTypeSelected.
						requireView().update.isEnabled = false
					}
				}
				else -> {
					requireView().update.isEnabled = true
				}
			}
			requireView().update.refreshButtonState()
		}

	}

	/**
	 * Function to register a listener when user clicks on a particular trip type
	 */
	fun setTripTypeListener(listener: TripTypeSelectionListener) {
		this.listener = listener
	}

	/**
	 * This callback will send the selected trip type by the user
	 */
	interface TripTypeSelectionListener {
		fun onTripTypeSelected(userTripType: UserTripType, position: Int)
		/**
		 * Called in place of onTripTypeSelected when the user picks a car.
		 */
		fun onVehicleSelected(feedbackVehicleId: String?)
	}

	/**
	 * Function to implement a listener on selected trip mode value from SelectTripMode.kt
	 */
	override fun onTripModeSelected(userTripType: UserTripType) {
		// Replaces the general type with the specific mode, so the listener receives, for example,
		// TRAIN rather than the "travelling in" type.
		selectedTripType = userTripType
		refreshTripType()
	}

	override fun onCarSelected(vehicleId: String?) {
		// Only the vehicle id is forwarded on this path, and it may be null.
		listener?.onVehicleSelected(vehicleId)
		dismiss()
	}

	override fun getTheme(): Int = R.style.BottomSheetDialogTheme


	companion object {
		private const val SELECTED_POSITION: String = "selected_position"
		/**
		 * The position is kept in the arguments bundle and read back in onViewCreated.
		 */
		fun newInstance(position: Int): SelectTripType {
			return SelectTripType().apply {
				val bundle = bundleOf(
						SELECTED_POSITION to position
				)
				this.arguments = bundle
			}
		}

		/**
		 * Public and mutable, so any code can read or change it.
		 */
		var isDialogVisible = false

	}

	override fun onDestroy() {
		// Cleared before super.onDestroy, so the flag is false once this instance is destroyed.
		isDialogVisible = false
		super.onDestroy()
	}


}
