package unnamed

import java.util.Calendar

/**
 * What the week table asks of the reservation data: the events of a day (key yyyyMMdd), and the
 * week positions as the user scrolls.
 */
interface CalendarCallback {
    fun getItemsForDateKey(dateKey: String): ArrayList<EventRect>?
    fun onFirstVisibleDayChanged(newFirstVisibleDay: Calendar)
    fun onWeekOffsetChanged(offset: Int)
    fun toDateValue(instance: Calendar): Double
}
