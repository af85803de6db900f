/*
 * Implements MinutesViewContract by exposing repository state as flows and query methods, and by
 * turning STT callbacks into UI events pushed onto one shared flow. The onSTT callbacks and
 * resetModel emit event objects into channel, which consumers read through getChannel. The
 * sttStarted flag is shared with NotActivatedFlowCollector, so after a started callback or a first
 * true activation value, notActivatedFlow emits only false.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class MinutesViewContractImpl(
    private val conferenceDataRepository: MeetingSession,
    private val selfUserRepository: CallStateProvider,
    private val minutesRepository: MinutesRepository
) : MinutesViewContract {

    private val tag = "MinutesViewContract"

    /**
     * Created with no replay and no buffer, so an event emitted while nobody collects is dropped,
     * and emit suspends until the current subscribers take it.
     */
    private val channel = MutableSharedFlow<NonInstantiableBase>()

    override fun getChannel(): Flow<NonInstantiableBase> = channel

    // Also read and written by NotActivatedFlowCollector
    internal var sttStarted = false

    override val textFlow: Flow<String>
        get() = minutesRepository.observeText()

    override fun isConferenceStarted(): Boolean =
        conferenceDataRepository.isDemoMode

    /**
     * Each access builds a new wrapper, but every wrapper reads and writes this instance's
     * sttStarted flag.
     */
    override val notActivatedFlow: Flow<Boolean>
        get() = NotActivatedFlow(minutesRepository.observeActivationState(), this)

    override val activatedFlow: Flow<Boolean>
        get() = minutesRepository.observeActivationState()

    override val saveEnabledFlow: Flow<Boolean>
        get() = minutesRepository.observeSaveEnabled()

    override fun isSelfUser(): Boolean =
        selfUserRepository.isActive

    override suspend fun onSTTStarted(sttStartedData: SttStartResult) {
        if (sttStarted.not()) {
            sttStarted = true
        }
        // A started result emits EmptyAttendee, a result that is only stopped emits NoOpState, and
        // a result that is neither emits nothing.
        if (sttStartedData.isStarted()) {
            channel.emit(EmptyAttendee)
        } else if (sttStartedData.isStarted().not() && sttStartedData.isStopped()) {
            channel.emit(NoOpState)
        }
    }

    override suspend fun onSTTStopped(sttStoppedData: SttStatus?) {
        // Idle maps to a count-limit event and STTStopByOther carries its displayName; null or any
        // other status emits nothing.
        if (sttStoppedData == SttStatus.Idle) {
            channel.emit(SttLimited(LimitType.COUNT_LIMIT))
        } else if (sttStoppedData is SttStatus.STTStopByOther) {
            channel.emit(SttStoppedByOtherEvent(sttStoppedData.displayName))
        }
    }

    override suspend fun onSTTItemUpdated(changedModel: SttUpdateResult?) {
        if (changedModel == null) return
        channel.emit(UpdateSTTItem(changedModel))
    }

    /**
     * @return true if the self user is active or its selected id differs from the meeting url
     */
    private fun isSelfUserMismatch(): Boolean =
        selfUserRepository.isActive || selfUserRepository.selectedId != conferenceDataRepository.meetingUrl

    override fun getMinutesState(): Conference.ChatAccess =
        chatAccessFor(conferenceDataRepository.connectionState, isSelfUserMismatch())

    override suspend fun resetModel() {
        // Reuses the item-update event with the Reset result, so consumers handle a reset on the
        // same path as a normal update.
        channel.emit(UpdateSTTItem(SttUpdateResult.Reset))
    }

    override fun getMeetingNotes(): Flow<MeetingNotesDataControlServer> =
        minutesRepository.observeMeetingNotes()

    /**
     * A null change is ignored; otherwise the new language name and code are forwarded as one
     * event.
     */
    override suspend fun onSTTUpdated(sttLanguageChangedData: SttLanguageChangedData?) {
        if (sttLanguageChangedData == null) return
        with(sttLanguageChangedData) {
            channel.emit(STTLanguageChanged(newLanguageName, newLanguageCode))
        }
    }

    /**
     * @return FREE_MODE_LIMIT when the conference is connected, otherwise SERVER_LIMIT
     */
    override fun getSttLimit(): LimitType =
        if (conferenceDataRepository.isConnected)
            LimitType.FREE_MODE_LIMIT
        else
            LimitType.SERVER_LIMIT

    /**
     * Who may share the notes, by the meeting's setting: NONE, the one level it has, restricts nobody.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun chatAccessFor(level: Conference.AccessLevel, mismatch: Boolean): Conference.ChatAccess =
        when (level) {
            Conference.AccessLevel.NONE -> Conference.ChatAccess.Allowed
        }
}
