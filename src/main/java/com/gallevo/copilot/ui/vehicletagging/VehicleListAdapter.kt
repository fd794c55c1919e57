/*
 * Lists vehicles as vehicle_list_item rows with a checkbox whose checked state mirrors each
 * Vehicle's isSelected flag. A row tap flips that flag, reports it to OnVehicleSelectedListener
 * and rebinds every row. selectAll and isAllItemSelected write and read the same flags for the
 * whole list. Because the adapter changes the Vehicle objects it was given, the caller sees the
 * selection in its own list.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.databinding.VehicleListItemBinding

class VehicleListAdapter(
    private var vehicleList: List<Vehicle>,
    private var itemSelectListener: OnVehicleSelectedListener
) : RecyclerView.Adapter<VehicleListAdapter.VehicleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleListAdapter.VehicleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val dataBindingUtil = DataBindingUtil.inflate<VehicleListItemBinding>(
          layoutInflater,
          R.layout.vehicle_list_item,
          parent,
          false
        )
        return VehicleViewHolder(dataBindingUtil)
    }

    override fun getItemCount(): Int {
        return vehicleList.size
    }

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        val currentVehicle = vehicleList[position]
        // A null or empty nickname falls back to makeAndModel as the row label.
        if (currentVehicle.nickname.isNullOrEmpty()) {
            holder.binding.makeModel = currentVehicle.makeAndModel
        }
        else {
            holder.binding.makeModel = currentVehicle.nickname
        }
        holder.binding.checkbox.isChecked = currentVehicle.isSelected
    }

    inner class VehicleViewHolder(
        val binding: VehicleListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { view ->
                view?.let {
                    // A holder whose position is pending or removed has no item to toggle.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@let
                    val vehicle = vehicleList[adapterPosition]
                    val checkbox = binding.root.findViewById<AppCompatCheckBox>(R.id.checkbox)
                    // The new flag is the inverse of what the checkbox shows, so a checked box
                    // becomes unselected.
                    vehicle.isSelected = !checkbox.isChecked
                    itemSelectListener.onVehicleSelected(adapterPosition, vehicleList)
                    // Rebinding refreshes every checkbox from isSelected, since the tap itself
                    // only changed the data.
                    notifyDataSetChanged()
                }
            }
        }
    }

    fun selectAll(isAllSelected: Boolean) {
        vehicleList.forEach {
            it.isSelected = isAllSelected
        }
        notifyDataSetChanged()
    }

    /**
     * Returns true for an empty list, since no item is unselected.
     */
    fun isAllItemSelected() : Boolean {
        vehicleList.forEach {
            if (!it.isSelected) {
                return false
            }
        }
        return true
    }

}
