package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The minutes of one conference on this device: the speech-to-text language and state, the
 * manual notes and the speech-to-text lines held so far. Conference holds one per session.
 */
class MinutesRepository {
    private val language = MutableStateFlow(Locale.getDefault().language)
    /** Speech-to-text runs (a start was confirmed, no stop since). */
    private val sttActive = MutableStateFlow(false)
    /** Speech-to-text may run (the meeting is under its participant limit). */
    private val sttEnabled = MutableStateFlow(true)
    private val meetingNotes = MutableStateFlow<MeetingNotesDataControlServer?>(null)
    private val converter = SttConverter()

    fun getLanguageId(): String = language.value

    fun setLanguage(language: String?) {
        if (!language.isNullOrEmpty()) this.language.value = language
    }

    fun observeText(): Flow<String> = language

    fun updateSttStatus(active: Boolean) {
        sttActive.value = active
    }

    fun observeActivationState(): Flow<Boolean> = sttActive

    fun setSttEnabled(enabled: Boolean) {
        sttEnabled.value = enabled
    }

    fun observeSaveEnabled(): Flow<Boolean> = sttEnabled

    fun setMinutesData(notes: MeetingNotesDataControlServer) {
        meetingNotes.value = notes
    }

    /** The notes held (empty ones before any arrived). */
    fun getMinutesData(): MeetingNotesDataControlServer = meetingNotes.value ?: MeetingNotesDataControlServer()

    fun observeMeetingNotes(): Flow<MeetingNotesDataControlServer> = meetingNotes.filterNotNull()

    /** The one converter of the session's speech-to-text lines. */
    fun createSttConverter(): SttConverter = converter

    fun getSaved(): SttItemList = converter.list
}
