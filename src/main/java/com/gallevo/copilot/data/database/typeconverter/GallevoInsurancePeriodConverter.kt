/*
 * Room converters that store GallevoInsurancePeriod by constant name, so renaming a constant
 * breaks reading rows already stored; null maps to null both ways.
 */
package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import com.gallevo.sdk.GallevoInsurancePeriod

class GallevoInsurancePeriodConverter {

    @TypeConverter
    fun stringToGallevoDriveType(value: String?): GallevoInsurancePeriod? {
        return value?.let {
            GallevoInsurancePeriod.valueOf(value)
        }
    }

    @TypeConverter
    fun gallevoDriveTypeToString(value: GallevoInsurancePeriod?): String? {
        return value?.name
    }
}
