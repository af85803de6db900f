package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The meeting screen's presenter as its view model sees it (ConferenceScreenPresenter): which views
 * to show, as a bit set of ScreenRendererType, and the attendees the state and pip views describe.
 */
interface ConferenceInteractor {
    fun setEnabled(value: Boolean)
    fun setDual(value: Boolean)
    fun setMultiSpeaker(value: Boolean)
    fun setInitialized(value: Boolean)
    fun setHidden(value: Boolean)
    fun setHideViews(value: Boolean)
    fun setHideSharing(value: Boolean)
    fun getMainAttendeeFlow(): Flow<ParticipantInfo?>
    fun getPipAttendeeFlow(): Flow<ParticipantInfo?>
    fun getSharerName(): Flow<String?>?
    fun getViewStateFlow(): Flow<ConferenceState>
    suspend fun start(dispatcher: CoroutineDispatcher)
    suspend fun onUpdateView()
    fun dispose2()
}
