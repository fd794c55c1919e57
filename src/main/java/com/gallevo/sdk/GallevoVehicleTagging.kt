/*
 * Keeps the app's list of Bluetooth-tagged cars in the SDK's shared preferences, and reads a car's
 * id back from a drive's tags. Associating and dissociating both require the SDK to be set up,
 * rewrite the whole stored list, then tell the data provider, if there is one, that the vehicles
 * changed.
 */
package com.gallevo.sdk

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.gallevo.sdk.diagnostics.GallevoSharedPreferences
import com.gallevo.sdk.diagnostics.SdkDataProvider

/** A car and the Bluetooth address of its stereo. */
class GallevoVehicleInfo(val vehicleId: String, val bluetoothAddress: String)

enum class GallevoVehicleTaggingOperationResult(val message: String?) {
    SUCCESS("Vehicle association updated"),
    SDK_NOT_SETUP("Invalid API call before SDK setup"),
    INVALID_VEHICLE_ID("The vehicle id must not be empty"),
    INVALID_BLUETOOTH_ADDRESS("Not a Bluetooth address"),
    VEHICLE_NOT_FOUND("No vehicle is associated under that id")
}

/**
 * Cars by their Bluetooth stereo: a drive during which an associated car's stereo was connected
 * carries the car's id under the tag VEHICLE_ID_TAG.
 */
object GallevoVehicleTagging {
    const val VEHICLE_ID_TAG = "com.gallevo.sdk.vehicleId"

    @JvmStatic
    fun associateVehicle(context: Context, vehicleInfo: GallevoVehicleInfo): GallevoVehicleTaggingOperationResult {
        if (!Gallevo.isSDKSetup(context)) return GallevoVehicleTaggingOperationResult.SDK_NOT_SETUP
        if (vehicleInfo.vehicleId.isBlank()) return GallevoVehicleTaggingOperationResult.INVALID_VEHICLE_ID
        // The address is uppercased before the check and the store, so lowercase input is accepted
        // and both cases store the same address; checkBluetoothAddress accepts only uppercase hex.
        val address = vehicleInfo.bluetoothAddress.uppercase()
        if (!BluetoothAdapter.checkBluetoothAddress(address)) return GallevoVehicleTaggingOperationResult.INVALID_BLUETOOTH_ADDRESS
        val preferences = GallevoSharedPreferences.getInstance(context.applicationContext)
        // Drops any earlier entry with this id, then appends the new one, so re-associating an id
        // replaces its address instead of adding a duplicate.
        val vehicles = preferences.getVehicleInfoList().filter { it.vehicleId != vehicleInfo.vehicleId } +
            GallevoVehicleInfo(vehicleInfo.vehicleId, address)
        preferences.setVehicleInfoList(vehicles)
        SdkDataProvider.getDataProvider(context)?.onVehiclesChanged()
        return GallevoVehicleTaggingOperationResult.SUCCESS
    }

    @JvmStatic
    fun dissociateVehicle(context: Context, vehicleId: String): GallevoVehicleTaggingOperationResult {
        if (!Gallevo.isSDKSetup(context)) return GallevoVehicleTaggingOperationResult.SDK_NOT_SETUP
        val preferences = GallevoSharedPreferences.getInstance(context.applicationContext)
        val vehicles = preferences.getVehicleInfoList()
        // An id with no entry returns VEHICLE_NOT_FOUND without writing the list or notifying the
        // provider.
        if (vehicles.none { it.vehicleId == vehicleId }) return GallevoVehicleTaggingOperationResult.VEHICLE_NOT_FOUND
        preferences.setVehicleInfoList(vehicles.filter { it.vehicleId != vehicleId })
        SdkDataProvider.getDataProvider(context)?.onVehiclesChanged()
        return GallevoVehicleTaggingOperationResult.SUCCESS
    }

    /**
     * Gives the value of the first tag keyed VEHICLE_ID_TAG, or null when the drive has no such
     * tag or its value is null.
     */
    @JvmStatic
    fun getAssociatedVehicleIdForDrive(driveInfo: DriveInfo): String? =
        driveInfo.tags.firstOrNull { it.key == VEHICLE_ID_TAG }?.value
}
