/*
 * Room converters that store EventGrade as its grade Int.
 */
package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import com.gallevo.copilot.data.entities.EventGrade

class EventGradeConverter {
    @TypeConverter
    fun fromEventGrade(value: EventGrade?): Int? {
        return value?.grade
    }

    @TypeConverter
    fun toEventGrade(value: Int?): EventGrade? {
        // Null is passed on to getEventGrade rather than short-circuited here.
        return EventGrade.getEventGrade(value)
    }
}
