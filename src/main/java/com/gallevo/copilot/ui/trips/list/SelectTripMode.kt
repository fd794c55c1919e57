/*
 * Shows a bottom sheet that lists a fixed set of seven transport modes and returns the one the
 * user chooses. The list is built in code, not loaded, and goes into a UserTripTypeAdapter with
 * this fragment as the selection listener. A tap only records the mode's UserTripType and enables
 * the update button. Update reports the recorded type to the TripModeSelectionListener and
 * dismisses, but only once a row has been tapped. Back dismisses without reporting anything.
 * SelectTripType opens this sheet and registers itself as the listener.
 */
package com.gallevo.copilot.ui.trips.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.TransportMode
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.ui.dialog.DialogHelper
import com.gallevo.copilot.ui.trips.UserTripTypeAdapter
import com.gallevo.copilot.utils.getRecyclerViewDecoration
import kotlinx.android.synthetic.main.select_trip_mode_dialog.view.*

class SelectTripMode : BottomSheetDialogFragment(), UserTripTypeAdapter.ItemSelectListener {

    // Null until a row is tapped. While it is null, update clicks are ignored.
    private var selectedTripType: UserTripType? = null
    private var listener: TripModeSelectionListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.select_trip_mode_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DialogHelper.expandDialog(dialog)
        setUpClickListener()
        setRecyclerViewAdapter()
    }

    private fun setRecyclerViewAdapter() {
        // Rows appear in the order that getTripModeList adds them.
        val adapter = UserTripTypeAdapter(getTripModeList(), this, -1)
        getRecyclerViewDecoration(requireView().tripModeList.context)?.let {
            requireView().tripModeList.addItemDecoration(it)
        }
        requireView().tripModeList.adapter = adapter
    }

    // Each entry pairs an icon, a label string and the UserTripType that is reported for it. The
    // insertion order is the display order, so the train is first and "don't remember" is last.
    private fun getTripModeList(): List<TransportMode> {
        return ArrayList<TransportMode>().apply {
            this.add(
                TransportMode(R.drawable.ic_train,
                    R.string.train,
                    UserTripType.TRAIN))
            this.add(
                TransportMode(R.drawable.ic_bus,
                    R.string.bus,
                    UserTripType.BUS))
            this.add(
                TransportMode(R.drawable.ic_plane,
                    R.string.plane,
                    UserTripType.FLIGHT))
            this.add(
                TransportMode(R.drawable.ic_ferry,
                    R.string.ferry,
                    UserTripType.FERRY))
            this.add(
                TransportMode(R.drawable.ic_bicycle,
                    R.string.bicycle,
                    UserTripType.BICYCLE))
            this.add(
                TransportMode(R.drawable.ic_others_transport_mode,
                    R.string.other,
                    UserTripType.OTHER))
            this.add(
                TransportMode(R.drawable.ic_dont_remember,
                    R.string.don_t_remember,
                    UserTripType.DO_NOT_REMEMBER))
        }
    }

    private fun setUpClickListener() {
        requireView().update.setOnClickListener {
            // With nothing selected, the click does nothing and the sheet stays open.
            selectedTripType?.let {
                listener?.onTripModeSelected(it)
                dismiss()
            }
        }
        requireView().back.setOnClickListener {
            dismiss()
        }
    }

    // The string resource is not used here; only the trip type is kept. The context check skips
    // the update when the fragment is not attached.
    override fun onItemSelected(userTripType: UserTripType, selectedStringRes: Int) {
        if (context != null) {
            selectedTripType = userTripType
            requireView().update.isEnabled = true
            requireView().update.refreshButtonState()

        }
    }

    /**
     * Method for registering a listener
     */
    fun setTripModeListener(listener: TripModeSelectionListener) {
        // Replaces any earlier listener; only one is held at a time.
        this.listener = listener
    }

    /**
     * This listener will return the selected Trip mode value to the SelectTripType fragment
     */
    interface TripModeSelectionListener {
        /**
         * Receives the specific mode, such as TRAIN or FERRY.
         */
        fun onTripModeSelected(userTripType: UserTripType)
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    companion object {
        fun newInstance(): SelectTripMode {
            return SelectTripMode()
        }
    }
}
