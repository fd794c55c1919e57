/*
 * Callback for a tap on a trip row, identified by trip id.
 */
package com.gallevo.copilot.ui.trips.list

interface TripsListener {
    fun onTripClicked(tripId: Long)
}
