/*
 * Shows vehicles as RecyclerView rows labelled by nickname or make and model, and reports a tapped
 * row to a listener. Each holder looks up its text view once, and binding fills it and sets the
 * click handler.
 */
package com.gallevo.copilot.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.Vehicle

class ProfileVehicleListAdapter(private val vehicleList: List<Vehicle>, private val profileOnVehicleSelectedListener: ProfileOnVehicleSelectedListener): RecyclerView.Adapter<ProfileVehicleListAdapter.ProfileVehicleListViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileVehicleListViewHolder {
        // Passing false keeps the row detached, since the RecyclerView attaches holders itself.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_vehicle_list_item, parent, false)
        return ProfileVehicleListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return vehicleList.size
    }

    override fun onBindViewHolder(holder: ProfileVehicleListViewHolder, position: Int) {
        // Make and model shows only when the nickname is null, so an empty nickname gives a blank
        // row.
        holder.vehicleMakeAndModelTextView.text = vehicleList[position].nickname ?: vehicleList[position].makeAndModel
        // The click reports the position captured at bind time, together with the whole list.
        holder.itemView.setOnClickListener { profileOnVehicleSelectedListener.profileOnVehicleSelectedListener(position, vehicleList) }
    }

    class ProfileVehicleListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vehicleMakeAndModelTextView: TextView = itemView.findViewById(R.id.makeAndModelProfile)
    }

}
