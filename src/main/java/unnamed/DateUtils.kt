package unnamed

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Calendar helpers of the reservation screens. A week position counts whole weeks (Sunday to
 * Saturday, local time) from the week of 1970-01-04, the first Sunday of the epoch.
 */
object DateUtils {
    private val epochSunday: Calendar
        get() = Calendar.getInstance().apply {
            clear()
            set(1970, Calendar.JANUARY, 4)
        }

    @JvmStatic
    fun now(): Calendar = Calendar.getInstance()

    @JvmStatic
    fun currentCalendar(): Calendar = Calendar.getInstance()

    /** Today at 00:00. */
    @JvmStatic
    fun today(): Calendar = startOfDay(Calendar.getInstance())

    @JvmStatic
    fun toCalendar(timeMillis: Long): Calendar = Calendar.getInstance().apply { timeInMillis = timeMillis }

    @JvmStatic
    fun isSameDay(first: Calendar?, second: Calendar?): Boolean {
        if (first == null || second == null) return false
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    @JvmStatic
    fun format(calendar: Calendar, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)

    @JvmStatic
    fun formatDate(calendar: Calendar, pattern: String): String = format(calendar, pattern)

    /** Parses the text; text that doesn't fit the pattern throws ParseException. */
    @JvmStatic
    fun parse(text: String, pattern: String): Calendar =
        Calendar.getInstance().apply { time = SimpleDateFormat(pattern, Locale.getDefault()).parse(text)!! }

    @JvmStatic
    fun parseDate(text: String, pattern: String): Calendar = parse(text, pattern)

    @JvmStatic
    fun formatHeader(context: Context, calendar: Calendar): String = format(calendar, "yyyy.MM")

    @JvmStatic
    fun formatWeekdayName(calendar: Calendar): String = format(calendar, "EEE")

    @JvmStatic
    fun formatDayOfMonth(calendar: Calendar): String = format(calendar, "d")

    @JvmStatic
    fun dayOfWeekLabel(calendar: Calendar): String = formatWeekdayName(calendar)

    @JvmStatic
    fun dayOfMonthLabel(calendar: Calendar): String = formatDayOfMonth(calendar)

    /** The label of an hour line of the week table: "13:00", or "1 PM" in 12-hour form. */
    @JvmStatic
    fun hourLabel(context: Context, hour: Int, use24Hour: Boolean): String {
        val calendar = today().apply { set(Calendar.HOUR_OF_DAY, hour % 24) }
        return format(calendar, if (use24Hour) "HH:00" else "h a")
    }

    /** The week position of the day. */
    @JvmStatic
    fun toDateValue(calendar: Calendar): Double {
        val sunday = startOfDay(calendar).apply { add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - get(Calendar.DAY_OF_WEEK)) }
        // Days are counted on the calendar date, so a daylight-saving hour doesn't shift them.
        val days = TimeUnit.MILLISECONDS.toDays(sunday.timeInMillis + sunday.get(Calendar.ZONE_OFFSET) + sunday.get(Calendar.DST_OFFSET) -
            epochSunday.timeInMillis - epochSunday.get(Calendar.ZONE_OFFSET) - epochSunday.get(Calendar.DST_OFFSET) + TimeUnit.HOURS.toMillis(12))
        return Math.floorDiv(days, 7L).toDouble()
    }

    @JvmStatic
    fun dayIndex(calendar: Calendar): Double = toDateValue(calendar)

    /** The Sunday of the week at the position. */
    @JvmStatic
    fun calendarForWeekOffset(position: Int): Calendar = epochSunday.apply { add(Calendar.DAY_OF_MONTH, position * 7) }

    /** The Sunday of the week `offset` weeks from this one. */
    @JvmStatic
    fun weekOffsetToCalendar(offset: Int): Calendar = calendarForWeekOffset(toDateValue(now()).toInt() + offset)

    private fun startOfDay(calendar: Calendar): Calendar = (calendar.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
