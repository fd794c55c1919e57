/*
 * Routes the trip-feedback buttons of the trips adapter either straight to the SwipeMenuListener
 * or through a SelectTripType picker, then redraws the affected row. The constructor registers
 * this object as the adapter's feedback listener, so creating it is enough to wire the buttons. As
 * an ItemTouchHelper.Callback it permits no drag or swipe, since its movement flags are zero and
 * onMove and onSwiped do nothing.
 */
package com.gallevo.copilot.ui.trips.list

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.ui.trips.TripFeedbackButtonClickListener
import com.gallevo.copilot.ui.trips.TripsAdapter
import org.koin.core.KoinComponent

class TripItemController(
    private val context: Context,
    private val adapter: TripsAdapter,
    private val listener: SwipeMenuListener
) : ItemTouchHelper.Callback(), TripFeedbackButtonClickListener, KoinComponent {

    init {
        adapter.setFeedbackClickListener(this)
    }

    /**
     * A Yes on a trip typed OTHER opens the type picker instead of confirming, while any other
     * type is saved unchanged.
     */
    override fun onYesButtonClicked(tripType: UserTripType, position: Int) {
        if (tripType == UserTripType.OTHER) {
            displayTripTypeDialog(position)
        } else {
            updateTripFeedback(tripType, position)
        }
    }

    /**
     * This is the reverse of onYesButtonClicked: OTHER is saved directly, and any other type
     * reopens the picker.
     */
    override fun onUpdateButtonClicked(tripType: UserTripType, position: Int) {
        if (tripType == UserTripType.OTHER) {
            updateTripFeedback(UserTripType.OTHER, position)
        } else {
            displayTripTypeDialog(position)
        }
    }

    fun displayTripTypeDialog(position: Int) {
        val selectTripTypeDialog = SelectTripType.newInstance(position)
        // A new dialog is always built, but it is shown only when no SelectTripType is already
        // visible. The listener below is attached to this new instance either way.
        if (!SelectTripType.isDialogVisible) {
            selectTripTypeDialog.show(
                (context as AppCompatActivity).supportFragmentManager,
                "select_trip_type"
            )
        }

        selectTripTypeDialog.setTripTypeListener(object : SelectTripType.TripTypeSelectionListener {
            override fun onTripTypeSelected(userTripType: UserTripType, position: Int) {
                updateTripFeedback(userTripType, position)
            }

            // A vehicle choice is always saved as DRIVER, using the position of the tapped row
            // that was passed to displayTripTypeDialog.
            override fun onVehicleSelected(feedbackVehicleId: String?) {
                updateTripFeedback(UserTripType.DRIVER, position, feedbackVehicleId)
            }
        })
    }

    /**
     * The listener updates the trip first and the row is redrawn afterwards, so the redraw shows
     * whatever the listener changed.
     */
    private fun updateTripFeedback(userTripType: UserTripType, position: Int, feedbackVehicleId: String? = null) {
        listener.onDriverOptionClicked(userTripType, position, feedbackVehicleId)
        adapter.notifyItemChanged(position)
    }

    override fun onTripTypeIconClicked(tripId: Long, position: Int) {
        displayTripTypeDialog(position)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Zero drag flags and zero swipe flags turn off both gestures for every row.
        return makeMovementFlags(
            0,
            0
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    interface SwipeMenuListener {
        fun onDriverOptionClicked(userTripType: UserTripType, position: Int, feedbackVehicleId: String?)
    }

}
