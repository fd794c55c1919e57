package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import com.gallevo.copilot.data.entities.VehicleType
import com.gallevo.copilot.utils.GallevoSdkUtils

/**
 * The parameters are non-null, so columns using this converter must be non-null.
 */
class VehicleTypeConverter {
    @TypeConverter
    fun fromVehicleType(type: VehicleType): Int {
        return type.value
    }

    /**
     * Reading back relies on GallevoSdkUtils mapping the stored Int to a VehicleType.
     */
    @TypeConverter
    fun toVehicleType(value: Int): VehicleType? {
        return GallevoSdkUtils.getVehicleTypeByValue(value)
    }
}
