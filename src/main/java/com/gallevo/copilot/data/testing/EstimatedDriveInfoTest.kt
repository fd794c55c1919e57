/*
 * Adds a settable test vehicle type, defaulting to CAR, to the SDK's estimated drive info.
 */
package com.gallevo.copilot.data.testing

import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.sdk.EstimatedDriveInfo

class EstimatedDriveInfoTest : EstimatedDriveInfo() {
    var vehicleTypeTest: VehicleType = VehicleType.CAR
}
