/*
 * Declares the minutes operations that a conference's screens call. Requests that wait for a
 * result are suspend functions: email, stopping or clearing speech-to-text, summarizing, loading,
 * editing and deleting. State is offered as Flows: whether speech-to-text runs, the language, the
 * list, and the fetching, loading and updating flags. The control-server side is attached by
 * setMinutesSignallingListener.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import kotlinx.coroutines.flow.Flow

/**
 * The minutes of one conference as its screens use them: the manual notes, speech-to-text, the AI
 * summaries and sharing them by email (MinutesManagerImpl).
 */
interface MinutesManager {
    /**
     * Suspends until the send finishes and reports the outcome as an ApiCallResult rather than
     * throwing.
     */
    suspend fun sendMinutesEmail(emailAddress: String): ApiCallResult
    fun setMinutes(minutes: Boolean)
    fun observeMinutesMenuState(): Flow<NonInstantiableBase>
    /**
     * Takes null, so the signalling listener can be detached.
     */
    fun setMinutesSignallingListener(listener: MinutesMessaging?)
    fun observeSttState(): Flow<Boolean>
    suspend fun stopStt()
    fun setLanguage(language: String)
    fun observeLanguageChange(): Flow<String>
    suspend fun clearSttHistory()
    fun requestDefaultMinutes()
    fun observeMinutesList(): Flow<List<SttGptItemModel>>
    /**
     * The summary comes back nullable, and callers must handle a null list.
     */
    suspend fun summarize(): SttItemList?
    suspend fun deleteMinutes(id: String)
    suspend fun observeSummary(): SttItemList?
    fun isMinutesRunning(): Boolean
    suspend fun fetchRecentMinutes(seq: Int)
    fun observeMinutesFetching(): Flow<Boolean>
    suspend fun updateMinutesText(id: String, message: String)
    /**
     * Not suspending: it returns the items already held, without a request.
     */
    fun getSavedMinutesData(): List<MinutesItem>
    suspend fun loadSttGptList()
    fun observeTranscriptionResult(): Flow<ApiCallResult>
    suspend fun canControlMinutesItem(): Boolean
    fun getActiveMinutes(): LimitType?
    fun updateMinutesEndpoint(endpointID: String)
    suspend fun hasMinutesItem(seq: Int): Boolean
    suspend fun saveEdits(seq: Int, sttMessage: String)
    fun getMenuState(): Conference.ChatAccess
    suspend fun reset()
    fun observeScreenshotRecording(): Flow<MeetingNotesDataControlServer>
    fun isMenuActive(): Boolean
    /**
     * Returns a Flow instead of suspending, so the outcome arrives as an emitted Boolean once
     * collected.
     */
    fun requestScreenshot(): Flow<Boolean>
    fun observeMinutesItem(): Flow<SttGptItemModel>
    fun observeSttGptUpdating(): Flow<Boolean>
    fun observeSttGptLoading(): Flow<Boolean>
}
