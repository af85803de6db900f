/*
 * Acts as the single entry point for meeting minutes and speech-to-text features by forwarding
 * every call to one of several handlers. All handlers are built once, at construction, from the
 * same three repositories and one shared remote data source. The signalling processor is wired
 * from four of those handlers plus the job. The class is its own coroutine scope bound to the
 * given job, so the background work it launches lives only as long as that job. Reads and
 * observers return the handlers' flows and values unchanged.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class MinutesManagerImpl(
    private val conferenceDataRepository: MeetingSession,
    private val selfUserRepository: CallStateProvider,
    private val minutesRepository: MinutesRepository,
    private val job: Job,
) : MinutesManager, CoroutineScope {
    /**
     * Built once per manager from a new ConferenceApiHolder and shared by every handler below, so
     * all of them go through the same API instance.
     */
    private val minutesRemoteDataSource: MinutesRemoteDataSource =
        MinutesWebServiceManagerImpl(ConferenceApiHolder().getApi())
    private val defaultMinutesLoader: MinutesUpdateDomain =
        DefaultMinutesLoaderImpl(
            minutesRemoteDataSource,
            conferenceDataRepository,
            selfUserRepository,
            minutesRepository
        )
    private val minutesState: MinutesViewContract =
        MinutesViewContractImpl(
            conferenceDataRepository,
            selfUserRepository,
            minutesRepository
        )
    private val sttGptHandler: GptDataRepository =
        SttGptManagerImpl(
            minutesRemoteDataSource,
            conferenceDataRepository,
            selfUserRepository
        )
    private val transactionHandler: MinutesListItemControlManager =
        MinutesListItemControlManagerImpl(
            minutesRemoteDataSource,
            selfUserRepository,
            conferenceDataRepository,
            minutesRepository
        )
    private val summaryHandler: SttUpdateDomain =
        SttUpdateDomainImpl(
            conferenceDataRepository,
            selfUserRepository,
            minutesRepository,
            minutesRemoteDataSource
        )
    /**
     * Must stay below the four handlers it takes: properties initialize in declaration order, and
     * moving this line up would pass it null references.
     */
    private val minutesProcessor: MinutesSignallingManager =
        MinutesSignallingManagerImpl(
            defaultMinutesLoader,
            summaryHandler,
            minutesState,
            sttGptHandler,
            job
        )
    private val shareEmailSender: ShareEmailSender =
        ShareEmailSenderImpl(
            minutesRemoteDataSource,
            conferenceDataRepository,
            selfUserRepository,
            minutesRepository
        )

    /**
     * Whatever ApiCallResult the sender produces is returned unchanged; no state in this class is
     * touched.
     */
    override suspend fun sendMinutesEmail(emailAddress: String): ApiCallResult {
        return shareEmailSender.send(emailAddress)
    }

    /**
     * Work launched here becomes a child of job and defaults to the main thread. The launches
     * below switch to IO but keep job as their parent, so cancelling job stops them.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun setMinutes(minutes: Boolean) {
        // The language id is read from the repository at each call and sent along with the flag.
        minutesProcessor.setTranslationEnabled(minutes, minutesRepository.getLanguageId())
    }

    override fun observeMinutesMenuState(): Flow<NonInstantiableBase> {
        return minutesState.getChannel()
    }

    override fun setMinutesSignallingListener(listener: MinutesMessaging?) {
        minutesProcessor.setSignallingListener(listener)
        // Every emitted value resets the STT state; the value itself is not used
        launch(Dispatchers.IO) {
            conferenceDataRepository.observeParticipantCount().collect {
                summaryHandler.enforceSttLimit()
            }
        }
    }

    override fun observeSttState(): Flow<Boolean> {
        return minutesState.saveEnabledFlow
    }

    override suspend fun stopStt() {
        sttGptHandler.toggleExpanded()
    }

    override fun setLanguage(language: String) {
        minutesProcessor.setLanguage(language)
    }

    override fun observeLanguageChange(): Flow<String> {
        return minutesState.textFlow
    }

    override suspend fun clearSttHistory() {
        sttGptHandler.loadMoreList()
    }

    override fun requestDefaultMinutes() {
        // Returns at once; the load runs on IO under job.
        launch(Dispatchers.IO) {
            defaultMinutesLoader.load()
        }
    }

    override fun observeMinutesList(): Flow<List<SttGptItemModel>> {
        return sttGptHandler.getItems()
    }

    override suspend fun summarize(): SttItemList? {
        return summaryHandler.getMoreSttList()
    }

    override suspend fun deleteMinutes(id: String) {
        transactionHandler.requestGptDelete(id)
    }

    override suspend fun observeSummary(): SttItemList? {
        return summaryHandler.getDefaultSttList()
    }

    override fun isMinutesRunning(): Boolean {
        return minutesState.isSelfUser()
    }

    override suspend fun fetchRecentMinutes(seq: Int) {
        transactionHandler.requestSttDelete(seq)
    }

    override fun observeMinutesFetching(): Flow<Boolean> {
        return minutesState.notActivatedFlow
    }

    override suspend fun updateMinutesText(id: String, message: String) {
        transactionHandler.requestGptModify(id, message)
    }

    /**
     * Reads the items straight from the repository's getSaved result, without suspending or
     * touching the remote data source.
     */
    override fun getSavedMinutesData(): List<MinutesItem> {
        return minutesRepository.getSaved().items
    }

    override suspend fun loadSttGptList() {
        sttGptHandler.loadDefault()
    }

    override fun observeTranscriptionResult(): Flow<ApiCallResult> {
        return transactionHandler.getEvents
    }

    override suspend fun canControlMinutesItem(): Boolean {
        return transactionHandler.requestGptSummary()
    }

    /**
     * Yields null whenever isConferenceStarted is true. Only when it is false is the result of
     * getSttLimit returned, and that may itself be null.
     */
    override fun getActiveMinutes(): LimitType? {
        return if (minutesState.isConferenceStarted()) null else minutesState.getSttLimit()
    }

    override fun updateMinutesEndpoint(endpointID: String) {
        // The minutes data, room name and session id are read at call time and sent together with
        // the given endpoint id.
        minutesProcessor.notifyMeetingNotes(
            minutesRepository.getMinutesData(),
            selfUserRepository.roomName,
            selfUserRepository.sessionId,
            endpointID
        )
    }

    override suspend fun hasMinutesItem(seq: Int): Boolean {
        return sttGptHandler.deleteGptSummary(seq)
    }

    override suspend fun saveEdits(seq: Int, sttMessage: String) {
        transactionHandler.requestSttModify(seq, sttMessage)
    }

    override fun getMenuState(): Conference.ChatAccess {
        return minutesState.getMinutesState()
    }

    override suspend fun reset() {
        transactionHandler.deleteAllStt()
    }

    override fun observeScreenshotRecording(): Flow<MeetingNotesDataControlServer> {
        return minutesState.getMeetingNotes()
    }

    override fun isMenuActive(): Boolean {
        return minutesState.isConferenceStarted()
    }

    override fun requestScreenshot(): Flow<Boolean> {
        return minutesState.activatedFlow
    }

    override fun observeMinutesItem(): Flow<SttGptItemModel> {
        return sttGptHandler.getItemFlow()
    }

    override fun observeSttGptUpdating(): Flow<Boolean> {
        return sttGptHandler.getSummaryProcessing()
    }

    override fun observeSttGptLoading(): Flow<Boolean> {
        return sttGptHandler.observeHasItems()
    }
}
