/*
 * Callback reporting the selected position within the given vehicle list.
 */
package com.gallevo.copilot.ui.profile

import com.gallevo.copilot.data.entities.Vehicle

interface ProfileOnVehicleSelectedListener {
    fun profileOnVehicleSelectedListener(
        selectedPosition: Int,
        vehicleList: List<Vehicle>
    )
}
