/*
 * Shows each Vehicle as a car_list_item row through data binding and opens AddYourCarActivity for
 * the tapped vehicle. onCreateViewHolder inflates the binding, onBindViewHolder sets its
 * vehicleData, and the holder's click listener reads the vehicle at its current position from the
 * same list. The editor is started for a result on the row's host activity, so that activity's
 * onActivityResult receives the outcome under REQUEST_CODE_YOUR_CAR_ACTIVITY.
 */
package com.gallevo.copilot.ui.vehicletagging

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle
import com.gallevo.copilot.databinding.CarListItemBinding

class VehicleAdapter(
    private var vehicleList: List<Vehicle>
) : RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view itself.
        val dataBindingUtil = DataBindingUtil.inflate<CarListItemBinding>(
          layoutInflater,
          R.layout.car_list_item,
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
        holder.binding.vehicleData = currentVehicle
    }

    inner class VehicleViewHolder(
        val binding: CarListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder, so the vehicle is looked up at click time: a
            // recycled holder shows different positions over its life.
            binding.root.setOnClickListener { view ->
                view?.let {
                    val vehicle = vehicleList[adapterPosition]
                    val intent = Intent(it.context, AddYourCarActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable(VEHICLE, vehicle)
                    bundle.putBoolean(CAME_FROM_YOUR_CARS_ADD_BLUETOOTH, true)
                    intent.putExtras(bundle)
                    (view.context as AppCompatActivity).startActivityForResult(
                        intent, REQUEST_CODE_YOUR_CAR_ACTIVITY)
                }
            }
        }
    }
}
