/*
 * Adds a settable test vehicle type, defaulting to CAR, to the SDK's analyzed drive info.
 */
package com.gallevo.copilot.data.testing

import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.sdk.AnalyzedDriveInfo

class AnalyzedDriveInfoTest : AnalyzedDriveInfo() {
    var vehicleTypeTest: VehicleType = VehicleType.CAR
}
