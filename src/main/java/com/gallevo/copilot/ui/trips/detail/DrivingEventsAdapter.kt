/*
 * Lists driving event types for one trip, each row with an icon, a name and a grade, and reports
 * row clicks to a DrivingEventsListener. Until the trip is marked analysed, every row only shows a
 * not-ready text with a grey icon; a null trip is treated like an analysed one. Callers can
 * highlight one event type through highlightEventType, which tints only the matching row in its
 * event colour and greys the rest, while clearHighlightedEventType gives every row its own colour
 * again; both rebind the whole list.
 */
package com.gallevo.copilot.ui.trips.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.gallevo.copilot.R
import com.gallevo.copilot.data.entities.DrivingEvent
import com.gallevo.copilot.data.entities.DrivingEventType
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum
import com.gallevo.copilot.data.entities.EventGrade
import com.gallevo.copilot.data.entities.Trip

class DrivingEventsAdapter(
    private val context: Context,
    private val trip: Trip?,
    private val eventTypes: List<DrivingEventType>,
    private val drivingEventsListener: DrivingEventsListener
) : RecyclerView.Adapter<DrivingEventsAdapter.ViewHolder>() {

    /**
     * Null means no highlight, so every row shows its own event colour.
     */
    private var highlightedEventType: DrivingEventType? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val drivingEventIcon: ImageView = view.findViewById(R.id.drivingEventIcon)
        val drivingEventName: TextView = view.findViewById(R.id.drivingEventName)
        val eventRating: TextView = view.findViewById(R.id.eventRating)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.driving_event, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return eventTypes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // In this branch the icon, name and click listener are not set, so the row keeps whatever
        // the layout or an earlier binding left there.
        if ((trip != null) && trip.driveAnalysed.not()) {
            holder.eventRating.text = context.getString(R.string.not_ready)
            updateImageTintColor(holder, R.color.G600)
        } else {
            val eventType = eventTypes[position]
            // An NA grade shows the hyphen string; any other grade shows the number returned by
            // EventGrade.getEventGradeValue.
            holder.eventRating.text = if (eventType.eventGrade == EventGrade.NA) {
                context.getString(R.string.hypen)
            } else {
                EventGrade.getEventGradeValue(eventType.eventGrade).toString()
            }

            when (eventType.drivingEventTypeEnum) {
                DrivingEventTypeEnum.HARD_BRAKING -> {
                    holder.drivingEventIcon.setImageResource(R.drawable.ic_hard_brake)
                    holder.drivingEventName.setText(R.string.soft_new_line_braking)
                }
                DrivingEventTypeEnum.ACCELERATION -> {
                    holder.drivingEventIcon.setImageResource(R.drawable.ic_aggresive_acceleration)
                    holder.drivingEventName.setText(R.string.gentle_new_line_acceleration)
                }
                DrivingEventTypeEnum.PHONE_USE -> {
                    holder.drivingEventIcon.setImageResource(R.drawable.ic_phone_use)
                    holder.drivingEventName.setText(R.string.focused_new_line_driving)
                }
                DrivingEventTypeEnum.SPEEDING -> {
                    holder.drivingEventIcon.setImageResource(R.drawable.ic_overspeeding)
                    holder.drivingEventName.setText(R.string.speed_new_line_control)
                }
                DrivingEventTypeEnum.HARD_TURN -> {
                    holder.drivingEventIcon.setImageResource(R.drawable.ic_hard_turn)
                    holder.drivingEventName.setText(R.string.smooth_new_line_turning)
                }
                // Screen interaction reuses the phone-use icon and label, so both types look the
                // same in the list.
                DrivingEventTypeEnum.PHONE_SCREEN_INTERACTION -> {
                    holder.drivingEventIcon.setImageResource(R.drawable.ic_phone_use)
                    holder.drivingEventName.setText(R.string.focused_new_line_driving)
                }
                DrivingEventTypeEnum.STOP_SIGN -> {
                    holder.drivingEventIcon.setImageResource(R.drawable.ic_stop_sign)
                    holder.drivingEventName.setText(R.string.stop_sign_new_line_compliance)
                }
                else -> {
                }
            }

            // The listener is set on every bind so it captures this position's eventType rather
            // than the one a recycled holder showed before.
            holder.itemView.setOnClickListener {
                drivingEventsListener.onEventTypeClicked(eventType)
            }

            setupHighlightedEvent(eventType, holder)
        }
    }

    /**
     * Example: with HARD_BRAKING highlighted, the hard-braking row gets its event colour and a
     * speeding row gets G600; the match uses == on DrivingEventType.
     */
    private fun setupHighlightedEvent(eventType: DrivingEventType, holder: ViewHolder) {
        if (highlightedEventType != null) {
            if (highlightedEventType == eventType) {
                updateImageTintColor(
                    holder,
                    DrivingEvent.getEventColor(eventType.drivingEventTypeEnum)
                )
            } else {
                updateImageTintColor(holder, R.color.G600)
            }
        } else {
            updateImageTintColor(
                holder,
                DrivingEvent.getEventColor(eventType.drivingEventTypeEnum)
            )
        }
    }

    /**
     * color is a colour resource id, resolved against the row's own context.
     */
    private fun updateImageTintColor(holder: ViewHolder, color: Int) {
        holder.drivingEventIcon.imageTintList = ContextCompat.getColorStateList(
            holder.itemView.context,
            color
        )
    }

    /**
     * Rebinds all rows, since any of them may change tint.
     */
    fun highlightEventType(drivingEventType: DrivingEventType) {
        highlightedEventType = drivingEventType
        notifyDataSetChanged()
    }

    fun clearHighlightedEventType() {
        highlightedEventType = null
        notifyDataSetChanged()
    }
}
