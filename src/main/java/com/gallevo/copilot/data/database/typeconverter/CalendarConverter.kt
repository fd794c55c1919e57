/*
 * Room converters that store a Calendar as epoch milliseconds and rebuild it in the default time
 * zone; null stays null both ways.
 */
package com.gallevo.copilot.data.database.typeconverter

import androidx.room.TypeConverter
import java.util.Calendar

class CalendarConverter {

    @TypeConverter
    fun fromCalendar(value: Calendar?): Long? {
        return value?.timeInMillis
    }

    @TypeConverter
    fun toCalendar(value: Long?): Calendar? {
        return value?.run {
            Calendar.getInstance().apply {
                timeInMillis = this@run
            }
        }
    }
}
