/*
 * Declares what the minutes screens read. Flows carry the language text and the speech-to-text
 * states. Suspend callbacks handle speech-to-text start, stop, item and language changes.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import kotlinx.coroutines.flow.Flow

/** The minutes' state as the screens show it, and the events they tell the user (MinutesViewContractImpl). */
interface MinutesViewContract {
    fun getChannel(): Flow<NonInstantiableBase>
    val textFlow: Flow<String>
    fun isConferenceStarted(): Boolean
    val notActivatedFlow: Flow<Boolean>
    val activatedFlow: Flow<Boolean>
    val saveEnabledFlow: Flow<Boolean>
    fun isSelfUser(): Boolean
    suspend fun onSTTStarted(sttStartedData: SttStartResult)
    /**
     * The stop, item-update and language callbacks take nullable data, so an implementation must
     * handle a null payload.
     */
    suspend fun onSTTStopped(sttStoppedData: SttStatus?)
    suspend fun onSTTItemUpdated(changedModel: SttUpdateResult?)
    fun getMinutesState(): Conference.ChatAccess
    suspend fun resetModel()
    fun getMeetingNotes(): Flow<MeetingNotesDataControlServer>
    suspend fun onSTTUpdated(sttLanguageChangedData: SttLanguageChangedData?)
    fun getSttLimit(): LimitType
}
