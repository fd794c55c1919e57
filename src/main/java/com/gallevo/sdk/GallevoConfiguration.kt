package com.gallevo.sdk

import org.json.JSONObject

/** How drives are detected: always, never (manual drives only), or by the insurance period. */
enum class GallevoDriveDetectionMode {
    AUTO_ON,
    AUTO_OFF,
    INSURANCE
}

/** What the SDK knows of the driver. */
class GallevoDriverAttributes {
    var alias: String? = null
    var vehicleType: GallevoVehicleType = GallevoVehicleType.CAR
}

/** The app's SDK key and driver, and how drives are detected for them. */
class GallevoConfiguration(val sdkKey: String, val driverId: String) {
    var driverAttributes: GallevoDriverAttributes = GallevoDriverAttributes()
    var gallevoDriveDetectionMode: GallevoDriveDetectionMode? = GallevoDriveDetectionMode.AUTO_ON

    constructor(json: JSONObject) : this(json.getString("sdkKey"), json.getString("driverId")) {
        val attributes = json.optJSONObject("driverAttributes")
        if (attributes != null) {
            driverAttributes.alias = if (attributes.isNull("alias")) null else attributes.optString("alias")
            driverAttributes.vehicleType = GallevoVehicleType.valueOf(attributes.optString("vehicleType", "CAR"))
        }
        gallevoDriveDetectionMode = json.optString("driveDetectionMode", "").takeIf { it.isNotEmpty() }
            ?.let { GallevoDriveDetectionMode.valueOf(it) }
    }

    fun toJson(): JSONObject? = JSONObject()
        .put("sdkKey", sdkKey)
        .put("driverId", driverId)
        .put("driverAttributes", JSONObject().put("alias", driverAttributes.alias)
            .put("vehicleType", driverAttributes.vehicleType.name))
        .put("driveDetectionMode", gallevoDriveDetectionMode?.name)

    override fun toString() = "GallevoConfiguration(driverId=$driverId, mode=$gallevoDriveDetectionMode)"
}
