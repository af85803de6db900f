package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Forwards each MinutesManager call to one of the handlers built below. All handlers share the
 * same repositories and one remote data source.
 */
internal class MinutesManagerImpl(
    private val conferenceDataRepository: MeetingSession,
    private val selfUserRepository: CallStateProvider,
    private val minutesRepository: MinutesRepository,
    private val job: Job,
) : MinutesManager, CoroutineScope {
    /**
     * This one instance is passed to every handler that calls the server.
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
    private val transactionHandler: MinutesListItemControl =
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
     * Property initializers run in declaration order, so the loader, summary handler, view state
     * and GPT handler must be declared above this line. If one moved below it, this constructor
     * would receive null for it.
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

    override suspend fun sendMinutesEmail(emailAddress: String): ApiResult {
        return shareEmailSender.send(emailAddress)
    }

    /**
     * Every coroutine launched here is a child of the given job, so cancelling that job stops all
     * of them. Main is the default dispatcher, and the launches below override it with IO.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun setMinutes(minutes: Boolean) {
        // The user ID is read from the repository on each call, not cached.
        minutesProcessor.setTranslation(minutes, minutesRepository.getUserId())
    }

    override fun observeMinutesMenuState(): Flow<NonInstantiableBase> {
        return minutesState.channel
    }

    /**
     * Each call starts another collector that runs until the job is cancelled.
     */
    override fun setMinutesSignallingListener(listener: MinutesMessaging?) {
        minutesProcessor.setTranslationListener(listener)
        // Every emitted value resets the STT state; the value itself is not used
        launch(Dispatchers.IO) {
            conferenceDataRepository.getCallState().collect {
                summaryHandler.resetStt()
            }
        }
    }

    override fun observeSttState(): Flow<Boolean> {
        return minutesState.getSavingFlow()
    }

    override suspend fun stopStt() {
        sttGptHandler.stopStt()
    }

    override fun setLanguage(language: String) {
        minutesProcessor.setLanguage(language)
    }

    override fun observeLanguageChange(): Flow<String> {
        return minutesState.outputLanguage
    }

    override suspend fun clearSttHistory() {
        sttGptHandler.clearHistory()
    }

    override fun requestDefaultMinutes() {
        launch(Dispatchers.IO) {
            // isMinute() is read when the coroutine runs on IO, not at the moment
            // requestDefaultMinutes is called.
            defaultMinutesLoader.load(conferenceDataRepository.isMinute())
        }
    }

    override fun observeMinutesList(): Flow<List<SttGptItemModel>> {
        return sttGptHandler.observeItemFlow()
    }

    override suspend fun summarize(): MinutesSummary {
        return summaryHandler.requestMoreStt()
    }

    override suspend fun deleteMinutes(id: String) {
        transactionHandler.requestGptDelete(id)
    }

    override suspend fun observeSummary(): MinutesSummary {
        return summaryHandler.requestFirstStt()
    }

    override fun isMinutesRunning(): Boolean {
        return minutesState.isRunning()
    }

    override suspend fun fetchRecentMinutes(seq: Int) {
        transactionHandler.requestSttDelete(seq)
    }

    override fun observeMinutesFetching(): Flow<Boolean> {
        return minutesState.fetchingFlow
    }

    override suspend fun updateMinutesText(id: String, message: String) {
        transactionHandler.requestGptModify(id, message)
    }

    override fun getSavedMinutesData(): List<MinutesItem> {
        return minutesRepository.getSaved().items
    }

    override suspend fun loadSttGptList() {
        sttGptHandler.loadDefaultList()
    }

    override fun observeTranscriptionResult(): Flow<ApiResult> {
        return transactionHandler.transactionResult
    }

    override suspend fun canControlMinutesItem(): Boolean {
        return transactionHandler.canControl()
    }

    /**
     * Returns null while a minutes session is active. Otherwise it returns the current limit,
     * which may itself be null.
     */
    override fun getActiveMinutes(): LimitType? {
        return if (minutesState.isMinuteSessionActive) null else minutesState.minutesLimit
    }

    /**
     * Sends the stored minutes data together with this client's room ID and endpoint ID. The given
     * endpointID is passed last, after this client's own endpoint ID.
     */
    override fun updateMinutesEndpoint(endpointID: String) {
        minutesProcessor.send(
            minutesRepository.getMinutesData(),
            selfUserRepository.getRoomId(),
            selfUserRepository.getEndpointId(),
            endpointID
        )
    }

    override suspend fun hasMinutesItem(seq: Int): Boolean {
        return sttGptHandler.hasItem(seq)
    }

    override suspend fun saveEdits(seq: Int, sttMessage: String) {
        transactionHandler.requestSttModify(seq, sttMessage)
    }

    override fun getMenuState(): Conference.ChatAccess {
        return minutesState.getMinutesState()
    }

    override suspend fun reset() {
        transactionHandler.deleteAll()
    }

    override fun observeScreenshotRecording(): Flow<MeetingNotesDataControlServer> {
        return minutesState.getRecordingFlow()
    }

    override fun isMenuActive(): Boolean {
        return minutesState.isMinuteSessionActive
    }

    override fun requestScreenshot(): Flow<Boolean> {
        return minutesState.activateFlow
    }

    override fun observeMinutesItem(): Flow<SttGptItemModel> {
        return sttGptHandler.observeNewItem()
    }

    override fun observeSttGptUpdating(): Flow<Boolean> {
        return sttGptHandler.observeUpdating()
    }

    override fun observeSttGptLoading(): Flow<Boolean> {
        return sttGptHandler.observeLoading()
    }
}
