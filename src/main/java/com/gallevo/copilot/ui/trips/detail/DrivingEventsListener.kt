/*
 * Callback an events list uses to report which driving event type row the user tapped.
 */
package com.gallevo.copilot.ui.trips.detail

import com.gallevo.copilot.data.entities.DrivingEventType

interface DrivingEventsListener {
    fun onEventTypeClicked(drivingEventType: DrivingEventType)
}
