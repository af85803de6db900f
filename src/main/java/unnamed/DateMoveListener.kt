package unnamed

import java.util.Calendar

/**
 * Told when the schedule header or a day of the week strip moves the shown date: moveToDate for
 * every move (arrows, a tapped day, "today"), then moveToToday when "today" was tapped.
 */
interface DateMoveListener {
    fun moveToDate(calendar: Calendar)

    fun moveToToday(calendar: Calendar)
}
