/*
 * Edits one reservation at a time for the reservation screen: applyParams fills a mutable
 * ReservationEditorData, the other actions change it through update, and each change publishes a
 * cloned snapshot on state, from which timeRange, saveEnabled and repeating are derived. Each
 * choice the screen must make (times, repetition, attendees, delete questions) goes out on the
 * events channel as a RequestPopup carrying a CompletableDeferred, and the action suspends until
 * the screen completes it. Web calls run through call, which brackets them with loading on and
 * off, and finish turns their outcome into NoAction or a server error popup. applyParams must
 * succeed first: until then editable stays false, so saveEnabled is false too.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationMember
import java.util.Calendar
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The reservation editor (ReservationEditActions, as ReservationModule builds it): keeps the edited
 * reservation, asks the screen for each choice through a ReservationEditorEffect whose deferred the
 * screen completes, and saves, deletes or opens the reservation through the web API. The actions
 * follow the view model's click handlers that call them.
 */
class ReservationEditorManager(
    private val reservationApi: ReservationApi,
    private val userRepository: AppSettings,
    private val reservationManager: ReservationManager,
    private val timeZoneMapper: TimeZoneMapper,
) : ReservationEditActions {

    /**
     * The working copy, whose Calendars and list the actions mutate in place; state only ever
     * carries snapshots of it.
     */
    private var current = ReservationEditorData()
    /**
     * Raised by update and cleared by applyParams; refresh asks ShowClose only while it is true.
     */
    private var changed = false
    /**
     * Initialised from snapshot(), so current must be declared above it, since property
     * initialisers run in order.
     */
    private val state = MutableStateFlow(snapshot())
    /**
     * BUFFERED lets send return without waiting for the screen to collect until the buffer fills;
     * receiveAsFlow hands each event to one collector only.
     */
    private val events = Channel<ReservationPopupAction>(Channel.BUFFERED)
    private val existing = MutableStateFlow(false)
    private val editableState = MutableStateFlow(false)
    private val loadingState = MutableStateFlow(false)

    /** An existing reservation: delete, copy and start are offered. */
    override val visible: Flow<Boolean> = existing

    /** What the screen must show or do next. */
    override val titleState: Flow<ReservationPopupAction> = events.receiveAsFlow()
    override val editable: Flow<Boolean> = editableState
    override val timeRange: Flow<TimeRange> = state.map { TimeRange(it.startTime, it.endTime) }
    override val reservationState: Flow<ReservationEditorData> = state
    override val loading: Flow<Boolean> = loadingState
    /**
     * Example: start 10:00 and end 10:00 gives false, because after is strict; an end of 10:01
     * gives true while editable.
     */
    override val saveEnabled: Flow<Boolean> =
        combine(editableState, state) { editable, data -> editable && data.endTime.after(data.startTime) }
    override val repeating: Flow<Boolean> = state.map { it.repeatType != RepeatType.NONE }

    /**
     * The three Calendars and the attendee list are copied because update mutates them in place;
     * setting state.value to the same mutated object would compare equal and not be emitted, and
     * collectors would see values change under them.
     */
    private fun snapshot() = current.copy(
        startTime = current.startTime.clone() as Calendar,
        endTime = current.endTime.clone() as Calendar,
        repeatEndTime = current.repeatEndTime.clone() as Calendar,
        userList = ArrayList(current.userList),
    )

    /**
     * Every edit goes through here so that changed is raised and a fresh snapshot is emitted.
     */
    private fun update(block: ReservationEditorData.() -> Unit) {
        current.block()
        changed = true
        state.value = snapshot()
    }

    /**
     * Sends the effect built around a new deferred, then suspends until the screen completes it;
     * callers treat a failure or a null value as a cancelled choice and return.
     */
    private suspend fun <T> ask(effect: (CompletableDeferred<Result<T>>) -> ReservationEditorEffect): Result<T> {
        val deferred = CompletableDeferred<Result<T>>()
        events.send(ReservationPopupAction.RequestPopup(effect(deferred)))
        return deferred.await()
    }

    /**
     * Raises loading both on the loading flow and as an OnLoading event, runs the web call, then
     * lowers both.
     */
    private suspend fun <T> call(block: suspend () -> Result<T>): Result<T> {
        loadingState.value = true
        events.send(ReservationPopupAction.OnLoading(true))
        val result = block()
        loadingState.value = false
        events.send(ReservationPopupAction.OnLoading(false))
        return result
    }

    /**
     * On success the default dates are reapplied through ReservationManager and NoAction is sent;
     * on failure the message, empty when null, goes out in a server error popup.
     */
    private suspend fun finish(result: Result<Unit>) {
        result.onSuccess {
            reservationManager.applyDefaultDates()
            events.send(ReservationPopupAction.NoAction)
        }.onFailure {
            events.send(ReservationPopupAction.RequestPopup(
                ReservationEditorEffect.ShowServerErrorMessage(it.message.orEmpty(), false)))
        }
    }

    override suspend fun applyParams(reservationEditParam: ReservationEditParam) {
        when (reservationEditParam) {
            is ReservationEditParam.Create -> {
                // Cloned so the caller's Calendar is not changed. Example: 14:25:40 with
                // timeSelected false becomes 15:00:00 ending 16:00:00; with timeSelected true it
                // becomes 14:25:00 ending 15:25:00.
                val start = reservationEditParam.startTime.clone() as Calendar
                if (!reservationEditParam.timeSelected) {
                    // From now: the next full hour.
                    start.add(Calendar.HOUR_OF_DAY, 1)
                    start.set(Calendar.MINUTE, 0)
                }
                start.set(Calendar.SECOND, 0)
                start.set(Calendar.MILLISECOND, 0)
                val end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
                // If the lock query fails or has no value, systemLockState is null and the lock
                // switch starts off.
                val lock = reservationApi.isLockReservation(userRepository.customerId.orEmpty())
                    .getOrNull()?.conferenceAutoLock
                current = ReservationEditorData(startTime = start, endTime = end,
                    repeatEndTime = end.clone() as Calendar, systemLockState = lock,
                    currentLockState = lock ?: false)
                existing.value = false
            }

            is ReservationEditParam.Edit -> {
                val result = call { reservationApi.loadReservationData(reservationEditParam.reservationID) }
                // On a load failure the error popup is sent and the method returns before changed,
                // state and editable are touched.
                val repo = result.getOrElse {
                    events.send(ReservationPopupAction.RequestPopup(
                        ReservationEditorEffect.ShowServerErrorMessage(it.message.orEmpty())))
                    return
                }
                current = timeZoneMapper.toEditorData(repo)
                existing.value = true
            }
        }
        // A freshly created or loaded reservation counts as unchanged, so back closes without
        // asking.
        changed = false
        state.value = snapshot()
        editableState.value = true
    }

    /** Save (the header's confirm button) with the typed title and description. */
    override suspend fun showDialog(title: String, message: String) {
        // A blank title, such as spaces only, sends ShowBack and saves nothing.
        if (title.isBlank()) {
            events.send(ReservationPopupAction.RequestPopup(ReservationEditorEffect.ShowBack))
            return
        }
        // Title and description are stored before toRepo so the request carries them; only an
        // update needs the reservation ID copied in.
        current.title = title
        current.description = message
        val repo = current.toRepo()
        if (existing.value) {
            repo.reservationID = current.reservationID
            finish(call { reservationApi.updateReservation(repo) })
        } else {
            finish(call { reservationApi.createReservation(repo) })
        }
    }

    /** Back: asks first when something was edited. */
    override suspend fun refresh() {
        events.send(if (changed) ReservationPopupAction.RequestPopup(ReservationEditorEffect.ShowClose)
                    else ReservationPopupAction.NoAction)
    }

    override suspend fun setTimeType(reservationTimeType: ReservationTimeType) {
        val isStart = reservationTimeType == ReservationTimeType.StartDate ||
            reservationTimeType == ReservationTimeType.StartTime
        // For end fields the picker also gets a clone of the start time.
        val shown = if (isStart) current.startTime else current.endTime
        val picked = ask<ReservationPopupTime> {
            ReservationEditorEffect.ShowTimePicker(shown.clone() as Calendar,
                if (isStart) null else current.startTime.clone() as Calendar, null, reservationTimeType, it)
        }.getOrNull() ?: return
        update {
            val target = if (isStart) startTime else endTime
            // The length is taken before the change. Example: 10:00 to 11:00 with StartTime picked
            // as 13:30 gives 13:30 to 14:30; picking EndTime 09:00 instead moves only the end,
            // leaving saveEnabled false.
            val length = endTime.timeInMillis - startTime.timeInMillis
            // Date pickers copy only year, month and day, time pickers only hour and minute, so
            // the other fields of target are kept.
            val fields = if (reservationTimeType == ReservationTimeType.StartDate ||
                reservationTimeType == ReservationTimeType.EndDate)
                intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH)
            else intArrayOf(Calendar.HOUR_OF_DAY, Calendar.MINUTE)
            for (field in fields) target.set(field, picked.time.get(field))
            // Moving the start moves the end with it.
            if (isStart) endTime.timeInMillis = startTime.timeInMillis + length
        }
    }

    /** Repetition. */
    override suspend fun save() {
        // A cancelled choice returns with nothing changed; otherwise the repeat type and its end
        // time are stored.
        val data = ask<RepeatData> {
            ReservationEditorEffect.ShowRepeatType(current.repeatType, current.startTime.clone() as Calendar,
                current.repeatEndTime.clone() as Calendar, it)
        }.getOrNull() ?: return
        update {
            repeatType = data.repeatType
            repeatEndTime = data.endTime
        }
    }

    /** Attendees. */
    override suspend fun delete() {
        val list = ask<List<ReservationMember>> {
            // The picker gets a copy of the list and, as its second argument, whether editing is
            // off.
            ReservationEditorEffect.ShowAttendeeList(ArrayList(current.userList), !editableState.value, it)
        }.getOrNull() ?: return
        update {
            userList.clear()
            userList.addAll(list)
        }
    }

    /** Delete the reservation, asking which of a series and whether to tell the attendees. */
    override suspend fun reset() {
        // A new reservation has no ID, so nothing happens; any question answered with cancel ends
        // the deletion before the web call.
        val id = current.reservationID ?: return
        if (ask<Unit> { ReservationEditorEffect.ShowDeleteCheck(it) }.isFailure) return
        // The series question is skipped for a non-repeating reservation, and the notification
        // question when there are no attendees.
        val option = if (current.repeatType == RepeatType.NONE) ScheduleRepeatOption.NONE
            else ask<ScheduleRepeatOption> { ReservationEditorEffect.ShowReservationEditorDeleteRepeatType(it) }
                .getOrNull() ?: return
        val notify = if (current.userList.isEmpty()) false
            else ask<Boolean> { ReservationEditorEffect.ShowDeleteNotification(it) }.getOrNull() ?: return
        // The chosen option goes to the API as its enum constant name.
        finish(call { reservationApi.deleteReservation(id, option.name, notify) })
    }

    /** Open the reserved meeting: join it when it runs, else create it. */
    override suspend fun discard() {
        val id = current.reservationID ?: return
        val result = call { reservationApi.conferenceStartReservation(id) }
        result.onSuccess { accessCode ->
            val request = if (accessCode.isNullOrEmpty())
                ReservationRequest.CreateReservationConference(current.reservationDateID ?: id)
            else ReservationRequest.JoinReservationConference(accessCode)
            events.send(ReservationPopupAction.StartReservationConference(request))
        }.onFailure {
            events.send(ReservationPopupAction.RequestPopup(
                ReservationEditorEffect.ShowServerErrorMessage(it.message.orEmpty(), false)))
        }
    }

    /** Copy the meeting password. */
    override suspend fun confirm() {
        val password = current.conferencePassword
        // Nothing is sent when the reservation has no password.
        if (!password.isNullOrEmpty()) events.send(ReservationPopupAction.OnCopyPassword(password))
    }

    /** The meeting lock of the reservation, on or off. */
    override suspend fun cancelEdit() {
        // Counts as an edit, so back will ask before closing.
        update { currentLockState = !currentLockState }
    }

    override suspend fun setAllDay(toggle: Boolean) {
        // Example: start 09:30; on sets 00:00 to 23:59 of the same day; off then sets the end to
        // 01:00, because the start stays at midnight. Seconds and milliseconds are left as they
        // were.
        update {
            if (toggle) {
                startTime.set(Calendar.HOUR_OF_DAY, 0)
                startTime.set(Calendar.MINUTE, 0)
                endTime = (startTime.clone() as Calendar).apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                }
            } else {
                endTime = (startTime.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
            }
        }
    }
}
