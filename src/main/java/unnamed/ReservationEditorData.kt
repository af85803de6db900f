/*
 * Holds the editable state of a reservation and converts it into a ReservationRepo. The start, end
 * and repeat-end times are Calendar objects, which toRepo passes to DateUtils.format with the
 * "yyyyMMdd HHmm" pattern. The repeat type becomes a label, and for weekly repeats that label
 * comes from the start day. equals compares the times by their millisecond values and compares the
 * remaining fields by value.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import com.raltetix.remotemeeting.application.ui.reservation.viewmodel.ReservationEditViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.DAY_OF_WEEK
import java.util.TimeZone

/**
 * All three Calendar fields default to the moment the object is built, and userList is a val, so
 * members are changed by mutating the list rather than by replacing it.
 */
data class ReservationEditorData(
        var startTime: Calendar = Calendar.getInstance(),
        var endTime: Calendar = Calendar.getInstance(),
        var title: String? = null,
        var description: String? = null,
        var repeatType: RepeatType = RepeatType.NONE,
        var repeatEndTime: Calendar = Calendar.getInstance(),
        var conferencePassword: String? = null,
        /**
         * system lock state
         */
        var systemLockState: Boolean? = null,

        /**
         * current lock state
         */
        var currentLockState: Boolean = false,
        val userList: ArrayList<ReservationMember> = ArrayList(),
        var reservationDateID: String? = null,
        var reservationID: String? = null,
        var id: String? = null
) {

    /**
     * Compares instants by epoch milliseconds, so Calendars with different time zones or settings
     * still match when they mark the same moment.
     */
    private fun isSameSchedule(otherData: ReservationEditorData) =
            startTime.timeInMillis == otherData.startTime.timeInMillis
                    && endTime.timeInMillis == otherData.endTime.timeInMillis
                    && repeatEndTime.timeInMillis == otherData.repeatEndTime.timeInMillis

    // Weekly repeats use the entry for the start day's weekday
    private val repeatTypeLabel: String
        get() = when (repeatType) {
            RepeatType.NONE, RepeatType.EVERY_WEEKDAY, RepeatType.EVERY_WEEKEND -> repeatType.name
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Monday start gives 2 - 1 =
            // index 1.
            RepeatType.WEEK -> ReservationEditViewModel.weekdayNames[startTime[DAY_OF_WEEK] - 1]
        }

    fun toRepo(): ReservationRepo =
            ReservationRepo().apply {
                this.title = this@ReservationEditorData.title
                this.description = this@ReservationEditorData.description
                // The zone ID is the device default at the time of the call, not the zone held by
                // startTime.
                this.timezone = TimeZone.getDefault().id

                startDate = DateUtils.format(startTime, "yyyyMMdd HHmm")
                endDate = DateUtils.format(endTime, "yyyyMMdd HHmm")
                reservationRepeatType = repeatTypeLabel
                repeatEndDate = DateUtils.format(repeatEndTime, "yyyyMMdd HHmm")

                // Each member is rebuilt from its email alone.
                this.reservationMembers = userList.map { ReservationMember(it.email) }
                this.reservationDateID = this@ReservationEditorData.reservationDateID
                conferenceAutoLock = this@ReservationEditorData.currentLockState
                conferencePassword = this@ReservationEditorData.conferencePassword
            }

    /**
     * Other types fall back to Any's reference check, which is false for them.
     */
    override fun equals(other: Any?): Boolean =
            if (other is ReservationEditorData) isSameSchedule(other)
                    && title == other.title && description == other.description
                    && repeatType == other.repeatType && conferencePassword == other.conferencePassword
                    && systemLockState == other.systemLockState && currentLockState == other.currentLockState
                    && userList == other.userList && reservationDateID == other.reservationDateID
                    && reservationID == other.reservationID && id == other.id
            else super.equals(other)
}
