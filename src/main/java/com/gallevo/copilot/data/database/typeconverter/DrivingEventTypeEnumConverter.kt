/*
 * Room converters that store DrivingEventTypeEnum as its eventType Int and read it back through
 * getByDrivingEventEnum; a null column or value gives null.
 */
package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import com.gallevo.copilot.data.entities.DrivingEventTypeEnum

class DrivingEventTypeEnumConverter {  @TypeConverter
fun intToDrivingEventTypeEnum(value: Int?): DrivingEventTypeEnum? {
    return value?.let {
        DrivingEventTypeEnum.getByDrivingEventEnum(it)
    }
}

    @TypeConverter
    fun drivingEventTypeEnumToInt(value: DrivingEventTypeEnum?): Int? {
        return value?.eventType
    }
}
