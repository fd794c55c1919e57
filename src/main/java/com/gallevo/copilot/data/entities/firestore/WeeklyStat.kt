/*
 * Weekly summary keyed by a start-date string in yyyy-MM-dd form. The Date constructor formats its
 * start through DateUtils into that string. computeStartDate and computeEndDate parse it back in
 * the default time zone to give the week's first and last instants.
 */
package com.gallevo.copilot.data.entities.firestore

import com.gallevo.copilot.utils.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

data class WeeklyStat(
        var startDate: String = "",
        var score: Int = 0,
        var distanceInKm: Float = 0f,
        var tripCount: Int = 0,
        var eventScore: EventScore = EventScore(),
        var version: Int = VERSION,
) {

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd"
        const val VERSION = 1
    }

    constructor(startDate: Date, score: Int, distance: Float, tripCount: Int, eventScore: EventScore) : this(
        startDate = DateUtils.dateToString(startDate, DATE_FORMAT),
        score = score,
        distanceInKm = distance,
        tripCount = tripCount,
        eventScore = eventScore
    )

    @Throws(ParseException::class)
    fun computeEndDate(): Date {
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
        val cal = Calendar.getInstance()
        // Parsing yields midnight at the start of that day, and text not in yyyy-MM-dd form throws
        // ParseException.
        cal.time = format.parse(startDate)!!
        // Example: from midnight on day D this reaches midnight on D+7, and the next step lands on
        // 23:59:59.999 of D+6.
        cal.add(Calendar.DATE, 7)
        // Step back one millisecond to land on the last instant of the week
        cal.set(Calendar.MILLISECOND, -1)
        return Date(cal.timeInMillis)
    }

    fun computeStartDate(): Date {
        val format = SimpleDateFormat(DATE_FORMAT, Locale.US)
        val cal = Calendar.getInstance()
        cal.time = format.parse(startDate)!!
        return Date(cal.timeInMillis)
    }

}
