package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import com.gallevo.copilot.utils.GallevoSdkUtils
import com.gallevo.sdk.GallevoDriveType

/**
 * Stores GallevoDriveType as its value Int. A null column gives a null type.
 */
class GallevoDriveTypeConverter {

    @TypeConverter
    fun intToGallevoDriveType(value: Int?): GallevoDriveType? {
        return value?.let {
            GallevoSdkUtils.getDriveTypeByValue(it)
        }
    }

    @TypeConverter
    fun gallevoDriveTypeToInt(value: GallevoDriveType?): Int? {
        return value?.value
    }
}
