/*
 * A sealed set of effects: four plain objects with no payload, and ten data classes. All but the
 * server error message carry a CompletableDeferred wrapping a Result, which can be completed to
 * resume an awaiting caller with a value or a failure.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import java.util.Calendar
import kotlinx.coroutines.CompletableDeferred

sealed class ReservationEditorEffect {
    object ShowBack : ReservationEditorEffect()

    object ShowDismiss : ReservationEditorEffect()

    object ShowClose : ReservationEditorEffect()

    object ShowSave : ReservationEditorEffect()

    /**
     * endTime defaults to null, so a call that skips it must pass deferred by name.
     */
    data class ShowRepeatType(
        val currentRepeatType: RepeatType,
        val startTime: Calendar,
        val endTime: Calendar? = null,
        val deferred: CompletableDeferred<Result<RepeatData>>,
    ) : ReservationEditorEffect()

    /**
     * The modify and delete variants share one payload type; only the class tells them apart in a
     * when.
     */
    data class ShowReservationEditorModifyRepeatType(
        val deferred: CompletableDeferred<Result<ScheduleRepeatOption>>,
    ) : ReservationEditorEffect()

    data class ShowReservationEditorDeleteRepeatType(
        val deferred: CompletableDeferred<Result<ScheduleRepeatOption>>,
    ) : ReservationEditorEffect()

    /**
     * Result<Unit> reports only success or failure, with no value.
     */
    data class ShowDeleteCheck(
        val deferred: CompletableDeferred<Result<Unit>>,
    ) : ReservationEditorEffect()

    data class ShowReservationEditorNotification(
        val deferred: CompletableDeferred<Result<Boolean>>,
    ) : ReservationEditorEffect()

    data class ShowDeleteNotification(
        val deferred: CompletableDeferred<Result<Boolean>>,
    ) : ReservationEditorEffect()

    data class ShowNewMemberNotification(
        val deferred: CompletableDeferred<Result<Boolean>>,
    ) : ReservationEditorEffect()

    /**
     * Either bound may be null, and nothing here checks that currentTime lies between them.
     */
    data class ShowTimePicker(
        val currentTime: Calendar,
        val minTime: Calendar?,
        val limitTime: Calendar?,
        val timeType: ReservationTimeType,
        val deferred: CompletableDeferred<Result<ReservationPopupTime>>,
    ) : ReservationEditorEffect()

    data class ShowAttendeeList(
        val currentList: List<ReservationMember>,
        val readOnly: Boolean,
        val deferred: CompletableDeferred<Result<List<ReservationMember>>>,
    ) : ReservationEditorEffect()

    /**
     * finishFragment is true unless the caller passes false.
     */
    data class ShowServerErrorMessage(
        val message: String,
        val finishFragment: Boolean = true,
    ) : ReservationEditorEffect()
}
