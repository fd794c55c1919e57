/*
 * Lists transport modes as checkable filter rows, each with an icon, a label and a checkbox that
 * mirrors the mode's isSelected flag. The selection state is stored on the TransportMode objects
 * themselves. Tapping a row flips that flag, reports the position and mode to the listener, and
 * redraws every row from the list. selectAll sets all flags at once and isAllItemSelected reads
 * them back, so a caller can drive an all-selected control.
 */
package com.gallevo.copilot.ui.trips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.TransportMode

class TripsFilterAdapter(
    private var tripTypeList: List<TransportMode>,
    private var itemSelectListener: OnTripTypeSelectedListener) : RecyclerView.Adapter<TripsFilterAdapter.TripsFilterViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripsFilterViewHolder {
        val rowItem =  LayoutInflater.from(parent.context).inflate(R.layout.filter_list_item, parent, false)
        return TripsFilterViewHolder(rowItem)
    }

    override fun getItemCount(): Int = tripTypeList.size

    override fun onBindViewHolder(holder: TripsFilterViewHolder, position: Int) {
        val tripMode = tripTypeList[position]
        val context = holder.rowItem.context
        val itemView = holder.itemView

        // Views are looked up on every bind instead of being kept in the holder. transportModeIcon
        // and transportModeText are resource ids.
        itemView.findViewById<AppCompatImageView>(R.id.tripTypeIcon).setImageResource(tripMode.transportModeIcon)
        itemView.findViewById<TextView>(R.id.tripTypeText).text = context.getString(tripMode.transportModeText)
        itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = tripMode.isSelected
    }

    fun selectAll(isAllSelected: Boolean) {
        // Sets the flag on every mode in place. The list that map returns is discarded.
        tripTypeList.map { it.isSelected = isAllSelected }
        notifyDataSetChanged()
    }

    /**
     * Returns false at the first unselected mode, so an empty list gives true.
     */
    fun isAllItemSelected(): Boolean {
        tripTypeList.map {
            if (!it.isSelected) {
                return false
            }
        }
        return true
    }

    interface OnTripTypeSelectedListener {
        fun onTripTypeSelected(selectedPosition: Int, tripType: TransportMode)
    }

    inner class TripsFilterViewHolder(val rowItem: View): RecyclerView.ViewHolder(rowItem.rootView) {
        init {
            rowItem.setOnClickListener {
                it?.let {
                    val tripType = tripTypeList[adapterPosition]
                    // The new state is the opposite of what the checkbox shows, which matches
                    // isSelected as of the last bind. The checkbox itself is updated by the redraw
                    // that follows.
                    tripType.isSelected = !rowItem.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked
                    itemSelectListener.onTripTypeSelected(adapterPosition, tripType)
                    // Rebinds all rows so every checkbox reflects the flags, including any flags
                    // the listener changed.
                    notifyDataSetChanged()
                }
            }
        }
    }

}
