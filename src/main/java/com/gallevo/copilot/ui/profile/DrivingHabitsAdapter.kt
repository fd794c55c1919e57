/*
 * Binds a list of driving-habit models to data-bound rows. Each row's rating bar is tinted by the
 * model's score and its icon by the model's bar color. The list is replaced as a whole through
 * updateData, which makes every visible row bind again.
 */
package com.gallevo.copilot.ui.profile

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.DrivingHabitsDataModel
import com.gallevo.copilot.databinding.DrivingEventRowItemBinding
import com.gallevo.copilot.utils.AppUtils
import com.gallevo.copilot.utils.getDrivingHabitScoreColor

class DrivingHabitsAdapter(private var drivingEventList: List<DrivingHabitsDataModel>) :
    RecyclerView.Adapter<DrivingHabitsAdapter.EventViewHolder>() {

    inner class EventViewHolder(
        val binding: DrivingEventRowItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<DrivingEventRowItemBinding>(
            inflater,
            R.layout.driving_event_row_item,
            parent,
            false
        )
        return EventViewHolder(binding)
    }

    /**
     * Swaps the reference without diffing, so notifyDataSetChanged redraws all rows.
     */
    fun updateData(drivingEventList: List<DrivingHabitsDataModel>) {
        this.drivingEventList = drivingEventList
        notifyDataSetChanged()
    }

    override fun getItemCount() = drivingEventList.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // position comes from RecyclerView and stays below getItemCount, so the index is in range.
        val model = drivingEventList[position]
        holder.binding.drivingEvent = model
        // getDrivingHabitScoreColor turns scoreInFloat into a color resource id, which is resolved
        // against the row's context.
        holder.binding.ratingBar.progressDrawable.setTint(
            ContextCompat.getColor(
                holder.binding.root.context,
                getDrivingHabitScoreColor(model.scoreInFloat)
            )
        )
        // topBarColor is treated as a color resource id and wrapped in a single-state
        // ColorStateList.
        holder.binding.drivingEventIcon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(holder.binding.root.context, model.topBarColor)
        )
        // The row width changes only when the device language is Japanese; in every other case the
        // layout's own width is used.
        if (AppUtils.isDeviceLanguageJapanese()) {
            holder.binding.rootLayout.apply {
                layoutParams.width = (context.resources.getDimension(R.dimen.dp180)).toInt()
            }
        }
    }
}
