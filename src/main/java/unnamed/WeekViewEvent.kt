package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationItem
import java.util.Calendar

/**
 * A reservation as the week table draws it: its start and end as calendars and its title.
 */
class WeekViewEvent(val reservation: ReservationItem) {
    val startTime: Calendar = DateUtils.toCalendar(reservation.startTimeUTC)
    val endTime: Calendar = DateUtils.toCalendar(reservation.endTimeUTC)
    val title: String?
        get() = reservation.title
}
