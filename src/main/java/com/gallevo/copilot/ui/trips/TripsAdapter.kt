/*
 * Shows trips as data-bound rows in a RecyclerView, binding each trip, the measurement unit and
 * the vehicle view model into the row layout and adding a feedback question chosen by the trip's
 * type. Click handlers on each row, its type icon and its yes and update buttons look up the trip
 * at the holder's current position and pass its id or type to the optional listeners. updateData
 * replaces both the trip list and the view model, then redraws every row. The feedback listener is
 * set separately, and while it is null those button clicks do nothing.
 */
package com.gallevo.copilot.ui.trips

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.MeasureUnits
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.UserTripType
import com.gallevo.copilot.data.entities.UserTripType.*
import com.gallevo.copilot.data.store.Store
import com.gallevo.copilot.databinding.TripItemBinding
import com.gallevo.copilot.ui.trips.list.TripsListener
import com.gallevo.copilot.ui.vehicletagging.VehicleViewModel
import org.koin.core.KoinComponent
import org.koin.core.inject

class TripsAdapter(var trips: List<Trip>,
                   var vehicleViewModel: VehicleViewModel?,
                   private val unit: MeasureUnits,
                   private val tripsListener: TripsListener?) : RecyclerView.Adapter<TripsAdapter.TripViewHolder>(), KoinComponent {

    /**
     * Null until setFeedbackClickListener is called. The holders read it only when a click
     * happens, so setting it later still works for rows that already exist.
     */
    private var feedbackButtonItemListener: TripFeedbackButtonClickListener? = null
    private val storage: Store by inject()

    fun setFeedbackClickListener(feedbackButtonItemListener: TripFeedbackButtonClickListener?) {
        this.feedbackButtonItemListener = feedbackButtonItemListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val binding = TripItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TripViewHolder(binding, unit)
    }

    override fun getItemCount(): Int = trips.size

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        val trip = trips[position]
        // The question text is set here rather than in bind because it needs the row's context and
        // the adapter's vehicleViewModel. For a DRIVER trip it can include the vehicle's nickname.
        holder.binding.tripFeedbackCardText.text = getTripFeedbackText(trip.tripType, holder.binding.root.context, trip.vehicleId)
        holder.bind(trip)
    }

    /**
     * There is no diffing: the whole list is swapped and notifyDataSetChanged rebinds every
     * visible row, including each row's question text.
     */
    fun updateData(trips: List<Trip>, vehicleViewModel: VehicleViewModel) {
        this.trips = trips
        this.vehicleViewModel = vehicleViewModel
        notifyDataSetChanged()
    }

    /**
     * The class is inner so its click handlers can reach the adapter's current trips list and
     * listeners. The unit passed in is the adapter's own unit.
     */
    inner class TripViewHolder(
        val binding: TripItemBinding,
        private val unit: MeasureUnits) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION (-1) while the row is being removed or is not yet
                // laid out. This guard keeps trips from being indexed with -1.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // trips is read when the click happens, so after updateData the id comes from
                    // the new list.
                    tripsListener?.onTripClicked(trips[adapterPosition].id)
                }
            }
            binding.tripTypeIcon.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    feedbackButtonItemListener?.onTripTypeIconClicked(trips[adapterPosition].id, adapterPosition)
                }
            }
            binding.yes.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    feedbackButtonItemListener?.onYesButtonClicked(trips[adapterPosition].tripType, adapterPosition)
                }
            }
            binding.noUpdate.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    feedbackButtonItemListener?.onUpdateButtonClicked(trips[adapterPosition].tripType, adapterPosition)
                }
            }
        }

        fun bind(trip: Trip) {
            binding.trip = trip
            binding.unit = unit
            binding.vehicleViewModel = vehicleViewModel
            binding.executePendingBindings()
        }
    }

    /**
     * Maps a trip type to a localized yes/no question. Any type not listed falls through to the
     * add_trip_mode string.
     */
    private fun getTripFeedbackText(tripType: UserTripType, context: Context, vehicleId: String?): String {
        return when (tripType) {
            PASSENGER -> context.getString(R.string.were_you_car_passenger)
            MOTORCYCLE_DRIVER -> context.getString(R.string.were_you_motorcycle_driver)
            MOTORCYCLE_PASSENGER -> context.getString(R.string.were_you_motorcycle_passenger)
            BICYCLE -> context.getString(R.string.were_you_riding_bicycle)
            BUS -> context.getString(R.string.were_you_travelling_bus)
            FERRY -> context.getString(R.string.were_you_travelling_boat)
            TRAIN -> context.getString(R.string.were_you_travelling_train)
            DRIVER -> {
                val vehicleNickName = vehicleViewModel?.getVehicleNickName(vehicleId)
                // The nickname is null when there is no view model, and it may also be null or
                // empty when the vehicle has none. In those cases the generic car-driver question
                // is used. Otherwise, for example with the nickname "Blue", "Blue" is formatted
                // into were_you_driving.
                if(vehicleNickName.isNullOrEmpty()) context.getString(R.string.were_you_car_driver) else context.getString(R.string.were_you_driving, vehicleNickName)
            }
            FLIGHT -> context.getString(R.string.were_you_travelling_plain)
            else -> context.getString(R.string.add_trip_mode)
        }
    }
}
