/*
 * Callbacks a trip feedback row raises; each carries the row's adapter position with a trip type
 * or trip id.
 */
package com.gallevo.copilot.ui.trips

import com.gallevo.copilot.data.entities.UserTripType

interface TripFeedbackButtonClickListener {
    fun onUpdateButtonClicked(tripType: UserTripType, position: Int)
    fun onYesButtonClicked(tripType: UserTripType, position: Int)
    fun onTripTypeIconClicked(tripId: Long, position: Int)
}
