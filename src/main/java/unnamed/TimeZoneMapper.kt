/*
 * Parses the server's reservation time strings in the reservation's time zone and fills the editor
 * data, substituting fallback times where a time is missing or unreadable.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Reads a reservation as the server keeps it ("yyyyMMdd HHmm" in the reservation's own time zone)
 * into the editor's data, in this device's time zone (the zone ReservationEditorData.toRepo writes).
 */
class TimeZoneMapper {

    fun toLocalTime(text: String?, timezone: String?): Calendar? {
        if (text.isNullOrEmpty()) return null
        val format = SimpleDateFormat("yyyyMMdd HHmm", Locale.US)
        // An empty or absent zone parses in the device's zone; TimeZone.getTimeZone gives GMT for
        // an ID it does not recognise.
        format.timeZone = if (timezone.isNullOrEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timezone)
        // A string that does not match the pattern yields null rather than an exception.
        val date = runCatching { format.parse(text) }.getOrNull() ?: return null
        // The Calendar is in the device's default zone, so 0900 in a UTC reservation shows as 1800
        // on a device at UTC+9.
        return Calendar.getInstance().apply { time = date }
    }

    fun toEditorData(repo: ReservationRepo): ReservationEditorData {
        // A missing start becomes the current time, and a missing end copies the start; each clone
        // keeps the two Calendars editable independently.
        val start = toLocalTime(repo.startDate, repo.timezone) ?: Calendar.getInstance()
        val end = toLocalTime(repo.endDate, repo.timezone) ?: (start.clone() as Calendar)
        return ReservationEditorData(
            startTime = start,
            endTime = end,
            title = repo.title,
            description = repo.description,
            repeatType = RepeatType.fromString(repo.reservationRepeatType ?: RepeatType.NONE.name),
            repeatEndTime = toLocalTime(repo.repeatEndDate, repo.timezone) ?: (end.clone() as Calendar),
            conferencePassword = repo.conferencePassword,
            systemLockState = repo.conferenceAutoLock,
            currentLockState = repo.conferenceAutoLock ?: false,
            userList = ArrayList(repo.reservationMembers.orEmpty()),
            reservationDateID = repo.reservationDateID,
            reservationID = repo.reservationID,
            id = repo.reservationID,
        )
    }
}
