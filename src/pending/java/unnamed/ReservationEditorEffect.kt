package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import java.util.Calendar

/**
 * Sealed, so a `when` over effects is exhaustive and each new subclass must be handled.
 */
sealed class ReservationEditorEffect {
    object ShowBack : ReservationEditorEffect()

    object ShowDismiss : ReservationEditorEffect()

    object ShowClose : ReservationEditorEffect()

    object ShowSave : ReservationEditorEffect()

    /**
     * Data-class equality also compares the callback, so identical values with different callbacks
     * are unequal. endTime is null when not passed.
     */
    data class ShowRepeatType(
        val currentRepeatType: RepeatType,
        val startTime: Calendar,
        val endTime: Calendar? = null,
        val deferred: ResultCallback3<ab5<RepeatData>>,
    ) : ReservationEditorEffect()

    data class ShowReservationEditorModifyRepeatType(
        val deferred: ResultCallback3<ab5<ScheduleRepeatOption>>,
    ) : ReservationEditorEffect()

    data class ShowReservationEditorDeleteRepeatType(
        val deferred: ResultCallback3<ab5<ScheduleRepeatOption>>,
    ) : ReservationEditorEffect()

    data class ShowDeleteCheck(
        val deferred: ResultCallback3<ab5<so6>>,
    ) : ReservationEditorEffect()

    data class ShowReservationEditorNotification(
        val deferred: ResultCallback3<ab5<Boolean>>,
    ) : ReservationEditorEffect()

    data class ShowDeleteNotification(
        val deferred: ResultCallback3<ab5<Boolean>>,
    ) : ReservationEditorEffect()

    data class ShowNewMemberNotification(
        val deferred: ResultCallback3<ab5<Boolean>>,
    ) : ReservationEditorEffect()

    /**
     * minTime and limitTime may be null, so each bound is optional.
     */
    data class ShowTimePicker(
        val currentTime: Calendar,
        val minTime: Calendar?,
        val limitTime: Calendar?,
        val timeType: ReservationTimeType,
        val deferred: ResultCallback3<ab5<ReservationTime>>,
    ) : ReservationEditorEffect()

    data class ShowAttendeeList(
        val currentList: List<ReservationMember>,
        val readOnly: Boolean,
        val deferred: ResultCallback3<ab5<List<ReservationMember>>>,
    ) : ReservationEditorEffect()

    /**
     * Callers that omit finishFragment get true.
     */
    data class ShowServerErrorMessage(
        val message: String,
        val finishFragment: Boolean = true,
    ) : ReservationEditorEffect()
}
