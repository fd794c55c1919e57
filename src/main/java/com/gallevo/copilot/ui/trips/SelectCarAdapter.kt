/*
 * Lists vehicles by nickname for single selection. Tapping a row records its position as
 * selectedPosition, passes that vehicle to the listener and rebinds every row. Binding highlights
 * only the row at selectedPosition with G300 and gives every other row W100. The default of -1
 * means no row starts highlighted, and a caller may pass an initial selection.
 */
package com.gallevo.copilot.ui.trips

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle

class SelectCarAdapter(val vehicleList: List<Vehicle>, val listener: ItemSelectListener?,
                        var selectedPosition: Int = -1) :
        RecyclerView.Adapter<SelectCarAdapter.TripTypeViewHolder>() {

    interface ItemSelectListener {
        fun onItemSelected(vehicle: Vehicle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripTypeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val tripTypeView = inflater.inflate(R.layout.select_car_row_item, parent, false)
        return TripTypeViewHolder(tripTypeView)
    }

    override fun getItemCount() = vehicleList.size

    override fun onBindViewHolder(holder: TripTypeViewHolder, position: Int) {
        val vehicle = vehicleList[position]
        val rootView = holder.rowItem.rootView
        val context = rootView.context
        val vehicleName = holder.rowItem.findViewById<TextView>(R.id.vehicleName)

        vehicleName.text = vehicle.nickname

        // Both branches set a color, because recycled holders keep the background from their
        // previous row.
        if (position == selectedPosition) {
            setRowBackgroundColor(rootView, context, R.color.G300)
        } else {
            setRowBackgroundColor(rootView, context, R.color.W100)
        }
    }

    inner class TripTypeViewHolder(val rowItem: View) : RecyclerView.ViewHolder(rowItem.rootView) {
        init {
            rowItem.setOnClickListener {
                // Guards against taps that arrive while the row is no longer part of the adapter,
                // for example during removal.
                if(adapterPosition != RecyclerView.NO_POSITION) {
                    selectedPosition = adapterPosition
                    val vehicle = vehicleList[selectedPosition]
                    listener?.onItemSelected(vehicle)
                    // Rebinds all rows so the previous highlight is cleared and the new one is
                    // drawn.
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun setRowBackgroundColor(rootView: View?, context: Context, selectedCarColor: Int) {
        rootView?.setBackgroundColor(ContextCompat.getColor(context, selectedCarColor))
    }
}
