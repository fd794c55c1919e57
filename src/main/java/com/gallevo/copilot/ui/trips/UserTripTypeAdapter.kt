/*
 * Shows a selectable list of transport modes, each row with a label, an icon, an optional forward
 * arrow and a background that marks the chosen row. Clicking a row stores its position in
 * selectedPosition, reports the mode's UserTripType and label string resource to the listener, and
 * rebinds all rows so only that row keeps the highlight colour. Whether the arrow shows is decided
 * by comparing the row's displayed label text with two string resources and the motorcycle-mode
 * flag.
 */
package com.gallevo.copilot.ui.trips

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.TransportMode
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.onboarding.ui.customviews.CustomImageView

/**
 * selectedPosition defaults to -1, which matches no row, so nothing is highlighted until a click
 * or a caller-supplied index sets it.
 */
class UserTripTypeAdapter(
    private val transportModes: List<TransportMode>,
    private val listener: ItemSelectListener?,
    private var selectedPosition: Int = -1
) :
    RecyclerView.Adapter<UserTripTypeAdapter.TripTypeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripTypeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.user_trip_type_row_item,
            parent,
            false
        )
        return TripTypeViewHolder(view)
    }

    override fun getItemCount() = transportModes.size

    override fun onBindViewHolder(holder: TripTypeViewHolder, position: Int) {
        val transportMode = transportModes[position]
        val tripTypeRow = holder.rowItem
        val context = tripTypeRow.rootView.context
        holder.rowItem.findViewById<TextView>(R.id.tripTypeOptions)
            .text = context.getString(transportMode.transportModeText)

        val tripTypeImageView: ImageView = holder.rowItem.findViewById(R.id.tripModeIcon)
        tripTypeImageView.setImageResource(transportMode.transportModeIcon)

        // The arrow decision reads back the text just set on the label, so it depends on the
        // localized string shown and not on the TransportMode object itself.
        setForwardArrowVisibility(
            holder.rowItem.findViewById(R.id.forwardArrow),
            context,
            holder.rowItem.findViewById<TextView>(R.id.tripTypeOptions).text.toString()
        )

        // Both branches set a colour because holders are recycled; without the else branch a
        // reused row would keep the G300 highlight of an earlier position.
        if (position == selectedPosition) {
            setRowBackgroundColor(
                holder.rowItem.rootView,
                context,
                R.color.G300
            )
        } else {
            setRowBackgroundColor(
                holder.rowItem.rootView,
                context,
                R.color.W100
            )
        }
    }

    private fun setForwardArrowVisibility(
        forwardArrow: CustomImageView?,
        context: Context,
        tripType: String
    ) {
        // Rows whose layout has no forwardArrow view are left untouched.
        if (forwardArrow != null) {
            // The car row only leads further when motorcycle mode is off
            if (context.getString(R.string.travelling_in) == tripType ||
                (
                    !AppUtils.isMotorcycleModeEnabled() &&
                        context.getString(R.string.driving_car) == tripType
                    )
            ) {
                forwardArrow.visibility = View.VISIBLE
            } else {
                forwardArrow.visibility = View.GONE
            }
        }
    }

    private fun setRowBackgroundColor(
        rowItemRootView: View?,
        context: Context,
        selectedCarColor: Int
    ) {
        rowItemRootView?.setBackgroundColor(
            ContextCompat.getColor(
                context,
                selectedCarColor
            )
        )
    }

    inner class TripTypeViewHolder(val rowItem: View) : RecyclerView.ViewHolder(rowItem.rootView) {
        init {
            rowItem.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) when the holder no longer maps to an item,
                // and indexing transportModes with it would throw.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    selectedPosition = adapterPosition
                    val transportMode = transportModes[selectedPosition]
                    listener?.onItemSelected(
                        transportMode.userTripType,
                        transportMode.transportModeText
                    )

                    // A full rebind repaints the previously selected row back to W100 as well as
                    // painting the new one G300.
                    notifyDataSetChanged()
                }
            }
        }
    }

    interface ItemSelectListener {
        fun onItemSelected(userTripType: UserTripType, selectedStringRes: Int)
    }
}
