/*
 * Room converters that store UserTripType as its value Int and map it back with
 * getUserTripTypeByValue; null passes through as null in both directions.
 */
package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import com.gallevo.copilot.data.entities.UserTripType

class UserTripTypeConverter {

    @TypeConverter
    fun fromUserTripType(tripType: UserTripType?): Int? {
        return tripType?.value
    }

    @TypeConverter
    fun toUserTripType(value: Int?): UserTripType? {
        return value?.let {
            UserTripType.getUserTripTypeByValue(it)
        }
    }
}
