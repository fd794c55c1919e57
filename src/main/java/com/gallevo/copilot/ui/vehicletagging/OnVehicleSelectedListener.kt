/*
 * Callback for reporting which vehicle in a list was chosen.
 */
package com.gallevo.copilot.ui.vehicletagging

import com.gallevo.copilot.data.entities.Vehicle

interface OnVehicleSelectedListener {
    fun onVehicleSelected(selectedPosition: Int, vehicleList: List<Vehicle>)
}
