package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import com.gallevo.copilot.utils.GallevoSdkUtils
import com.gallevo.sdk.GallevoUserMode

/**
 * Stores GallevoUserMode as its value Int. Null maps to NULL in both directions.
 */
class GallevoUserModeConverter {
    @TypeConverter
    fun intToGallevoUserMode(value: Int?): GallevoUserMode? {
        return value?.let {
            GallevoSdkUtils.getUserModeByValue(it)
        }
    }

    @TypeConverter
    fun gallevoUserModeToInt(userMode: GallevoUserMode?): Int? {
        return userMode?.value
    }
}
