/*
 * Formats and parses dates, measures spans between epoch-millisecond timestamps and builds
 * Sunday-to-Sunday week ranges in the device zone or in GMT. Week helpers snap a time to Sunday
 * 00:00 through a Locale.US calendar, whose weeks start on Sunday, and getLastDayOfWeek adds seven
 * days to close a DateRange. The GMT week start drives the check of whether a week of driving is
 * done, and the list builders step back one week at a time.
 */
package com.gallevo.copilot.utils

import com.gallevo.copilot.data.entities.DateRange
import com.gallevo.copilot.data.entities.Trip
import com.gallevo.copilot.data.entities.firestore.LeaderBoardStats
import java.sql.Timestamp
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import timber.log.Timber

object DateUtils {
    /**
     * The Z pattern writes the zone as a numeric offset such as +0000.
     */
    val DATE_FORMAT_INCLUDING_GMT : String = "yyyy-MM-dd'T'HH:mm:ssZ"
    @JvmStatic
    val timezone: TimeZone = TimeZone.getTimeZone("GMT")
    @JvmStatic
    var standardFormat = "yyyy-MM-dd"
        /**
         * Only this object can change the pattern; callers read it as the default format for the
         * helpers below.
         */
        private set

    @JvmStatic
    fun calendarToString(calendar: Calendar, format: String = standardFormat): String {
        // The formatter uses the device's default zone, not the calendar's own zone, so a GMT
        // calendar prints in local time.
        return SimpleDateFormat(format, Locale.US).format(calendar.time)
    }

    @JvmStatic
    fun dateToString(date: Date, format: String = standardFormat): String {
        return SimpleDateFormat(format, Locale.US).format(date.time)
    }

    @JvmStatic
    fun timestampToString(timestamp: Long, format: String = standardFormat ) :String {
        // DateFormat.format accepts a Number as epoch milliseconds, so the Long is formatted
        // directly.
        return SimpleDateFormat(format, Locale.US).format(timestamp)
    }

    @JvmStatic
    fun stringToCalendar(dateString: String, format: String = standardFormat) : Calendar? {
        val simpleDateFormat = SimpleDateFormat(format, Locale.US)
        var calendar: Calendar? = null
        // parse throws ParseException when the start of the string can't be read; a parsed date
        // becomes a calendar in the default zone.
        val date = simpleDateFormat.parse(dateString)
        if(date != null) {
            calendar = Calendar.getInstance()
            calendar.time = date
        }
        return calendar
    }

    fun getTimeLabel(timestamp: Long): String {
        // Twelve-hour time with the AM/PM marker, upper-cased, in the device locale.
        return SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(Date(timestamp)).toUpperCase()
    }

    @JvmStatic
    fun getSecondsBetweenTimestamps(startTimestamp: Long, endTimestamp: Long): Int {
        val startTime = Timestamp(startTimestamp)
        val endTime = Timestamp(endTimestamp)
        // Rounds the millisecond gap to whole seconds: 1,500 ms gives 2, and an end before the
        // start gives a negative count.
        return ((endTime.time - startTime.time) / 1000.0f).roundToInt()
    }

    @JvmStatic
    fun getHoursBetweenTimeStamps(startTimestamp: Long, endTimestamp: Long) :Int
    = getSecondsBetweenTimestamps(startTimestamp, endTimestamp)/3600

    @JvmStatic
    fun getMinutesBetweenTimestampsWithoutHours(startTimestamp: Long, endTimestamp: Long): Int {
        // Takes the seconds left after whole hours and rounds to the nearest minute. 3,690 s
        // leaves 90 s and gives 2. 3,599 s gives 59, so the result never reaches a whole hour.
        val seconds = getSecondsBetweenTimestamps(startTimestamp, endTimestamp)  % 3600.0f
        return (seconds / 60.0f).roundToInt().coerceIn(-59, 59)
    }

    @JvmStatic
    fun getFirstDayOfWeek(timeInMillis: Long): Calendar {
        val calendarFirstDay = Calendar.getInstance(Locale.US)
        calendarFirstDay.timeInMillis = timeInMillis
        // A Locale.US week starts on Sunday, so this moves back to the Sunday on or before the
        // time, in the device zone; a Saturday goes back six days.
        calendarFirstDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        calendarFirstDay.set(Calendar.HOUR_OF_DAY, 0)
        calendarFirstDay.set(Calendar.MINUTE, 0)
        calendarFirstDay.set(Calendar.SECOND, 0)
        calendarFirstDay.set(Calendar.MILLISECOND, 0)
        return calendarFirstDay
    }

    @JvmStatic
    fun getFirstDayOfWeekInGMT(timeInMillis: Long): Calendar {
        val calendarFirstDay = Calendar.getInstance(Locale.US)
        // The zone is set before the time so the day and hour fields are computed in GMT.
        calendarFirstDay.timeZone = timezone
        calendarFirstDay.timeInMillis = timeInMillis
        calendarFirstDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        calendarFirstDay.set(Calendar.HOUR_OF_DAY, 0)
        calendarFirstDay.set(Calendar.MINUTE, 0)
        calendarFirstDay.set(Calendar.SECOND, 0)
        calendarFirstDay.set(Calendar.MILLISECOND, 0)
        return calendarFirstDay
    }

    @JvmStatic
    fun getTimeInGMT(timeInMillis: Long): Long {
        val timeInCalendar = getFirstDayOfWeekInGMT(timeInMillis)
        return timeInCalendar.timeInMillis
    }

    @JvmStatic
    fun getCurrentWeekFirstDayInGMT(): Long {
        val timeInMillis = System.currentTimeMillis()
        val timeInCalendar = getFirstDayOfWeekInGMT(timeInMillis)
        return timeInCalendar.timeInMillis
    }

    private fun isOneWeekOfDrivingDone(weekStartTimeStamp: Long) :Boolean {
        val timeDiff = getCurrentWeekFirstDayInGMT() - weekStartTimeStamp
        // toDays truncates, so the timestamp must lie at least seven whole days before this GMT
        // week's Sunday.
        return TimeUnit.MILLISECONDS.toDays(timeDiff) >= 7
    }

    fun getTimeDifferenceBetweenTrips(trips: List<Trip>, leaderBoardStats: LeaderBoardStats) :Boolean {
        // With a single trip the leaderboard stats timestamp decides instead of trip times.
        if(trips.size == 1) {
            return DateUtils.isOneWeekOfDrivingDone(leaderBoardStats.timestamp)
        } else {
            // The first element is treated as the latest trip; both times are snapped to their GMT
            // week start, so the gap is whole weeks and trips in different weeks, first one later,
            // give true. An empty list throws NoSuchElementException here.
            val lastTripStartTime = getTimeInGMT(trips.first().startTimestamp)
            val firstTripStartTime = getTimeInGMT(trips.last().startTimestamp)

            val daysBetween = TimeUnit.MILLISECONDS.toDays(lastTripStartTime - firstTripStartTime)
            if(daysBetween >= 7) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    private fun getLastDayOfWeek(firstDayWeek: Calendar): Calendar {
        // Cloned so the caller's first-day calendar stays unchanged; the end is the next Sunday
        // 00:00, not Saturday.
        val calendarLastDay = firstDayWeek.clone() as Calendar
        calendarLastDay.add(Calendar.DAY_OF_MONTH,7)
        return calendarLastDay
    }

    @JvmStatic
    fun getDateRange(timeInMillis: Long): DateRange {
        val calendarFirstDay: Calendar = getFirstDayOfWeek(timeInMillis)
        val calendarLastDay = getLastDayOfWeek(calendarFirstDay)
        return DateRange(calendarFirstDay, calendarLastDay)
    }

    @JvmStatic
    fun getDateRangeInGMT(timeInMillis: Long): DateRange {
        val calendarFirstDay: Calendar = getFirstDayOfWeekInGMT(timeInMillis)
        val calendarLastDay = getLastDayOfWeek(calendarFirstDay)
        return DateRange(calendarFirstDay, calendarLastDay)
    }

    fun getDayMonthFromDate(dateInString:String): String {
        return try {
            // Without a locale both formatters use the device default, so the month abbreviation
            // follows the device language; unparseable input is logged and yields an empty string.
            val inputFormat = SimpleDateFormat(standardFormat)
            val date = inputFormat.parse(dateInString)
            val outputFormat = SimpleDateFormat("dd MMM")
            outputFormat.format(date!!)
        } catch (e: ParseException) {
            Timber.e("Error is parsing date to day Month")
            ""
        }
    }

    /**
     * Returns Sunday date of previous 'n' weeks
     * Expects date string in 'yyyy-MM-dd'
     * Eg: DateUtils.getPreviousWeeks("2021-08-04",5)
     *
     * @return List<String>
     * ["2021-06-27","2021-07-04","2021-07-11","2021-07-18","2021-07-25"]
     *
     * */
    fun getPreviousWeeks(date: String, previousWeeksCount:Int): List<String> {
        val previousWeeksList =  mutableListOf<String>()
        val firstDateCalendar = Calendar.getInstance(Locale.US)
        val inDate = stringToCalendar(date)
        firstDateCalendar.timeInMillis = inDate?.timeInMillis ?: 0
        firstDateCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        firstDateCalendar.set(Calendar.HOUR_OF_DAY, 0)
        firstDateCalendar.set(Calendar.MINUTE, 0)
        firstDateCalendar.set(Calendar.SECOND, 0)
        firstDateCalendar.set(Calendar.MILLISECOND, 0)
        // Steps back one week before the loop, so the week holding the given date is left out.
        firstDateCalendar.add(Calendar.DATE,-7)
        for (i in 0 until previousWeeksCount) {
            // Inserting at index 0 keeps the list oldest first; a count of 0 or less returns an
            // empty list.
            previousWeeksList.add(0, calendarToString(firstDateCalendar))
            firstDateCalendar.add(Calendar.DATE,-7)
        }
        return previousWeeksList
    }

    fun getLastFiveWeeksDateRange(): MutableList<DateRange> {
        val dateRangeList : MutableList<DateRange> =  mutableListOf()
        val firstDateCalendar = Calendar.getInstance(Locale.US)
        firstDateCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        firstDateCalendar.set(Calendar.HOUR_OF_DAY, 0)
        firstDateCalendar.set(Calendar.MINUTE, 0)
        firstDateCalendar.set(Calendar.SECOND, 0)
        firstDateCalendar.set(Calendar.MILLISECOND, 0)

        val lastDateCalendar = firstDateCalendar.clone() as Calendar
        lastDateCalendar.add(Calendar.DATE,7)
        for (i in 0 until 5) {
            // Each range gets its own clones because both calendars keep moving back a week after
            // being stored.
            val firstCloneFirstCalendar = firstDateCalendar.clone() as Calendar
            val lastCloneLastCalendar = lastDateCalendar.clone() as Calendar
            // Insertion at index 0 leaves the oldest of the five weeks first and the current week
            // last.
            dateRangeList.add(0, DateRange(firstCloneFirstCalendar, lastCloneLastCalendar))
            firstDateCalendar.add(Calendar.DATE,-7)
            lastDateCalendar.add(Calendar.DATE,-7)
        }
        return dateRangeList
    }
}
