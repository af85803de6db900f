/*
 * Turns a conference screen's rendering state into LiveData flags that a UI can observe. Dagger
 * builds it through the assisted factory with a ConferenceManager, which is wrapped in a
 * ConferenceScreenPresenter that does the real work. On creation it starts that presenter on the
 * main dispatcher and collects its view-state flow, and it sets one flag for each
 * ScreenRendererType bit tested in each Snapshot. Each public setter hands a flag to the presenter
 * and then asks it to redraw, so the result comes back through the same collector.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ScreenRendererType.*

class ConferenceViewModel @AssistedInject constructor(
    @Assisted var conferenceMgr: ConferenceManager
) : ViewModel() {

    private val conferenceInteractor: ConferenceInteractor = ConferenceScreenPresenter(conferenceMgr)

    // Each MutableLiveData holds null until the first Snapshot arrives; only the collector writes
    // them, and the public getters expose them read-only.
    private val _mainRendererVisible = MutableLiveData<Boolean>()
    val mainRendererVisible: LiveData<Boolean> get() = _mainRendererVisible

    private val _selfMainRendererVisible = MutableLiveData<Boolean>()
    val selfMainRendererVisible: LiveData<Boolean> get() = _selfMainRendererVisible

    private val _screenShareRendererVisible = MutableLiveData<Boolean>()
    val screenShareRendererVisible: LiveData<Boolean> get() = _screenShareRendererVisible

    private val _sharePipVisible = MutableLiveData<Boolean>()
    val sharePipVisible: LiveData<Boolean> get() = _sharePipVisible

    private val _activePipVisible = MutableLiveData<Boolean>()
    val activePipVisible: LiveData<Boolean> get() = _activePipVisible

    private val _divideModeVisible = MutableLiveData<Boolean>()
    val divideModeVisible: LiveData<Boolean> get() = _divideModeVisible

    private val _rendererType = MutableLiveData<ScreenRendererType>()
    val rendererType: LiveData<ScreenRendererType> get() = _rendererType

    private val _documentShareViewVisible = MutableLiveData<Boolean>()
    val documentShareViewVisible: LiveData<Boolean> get() = _documentShareViewVisible

    private val _documentShareMenuVisible = MutableLiveData<Boolean>()
    val documentShareMenuVisible: LiveData<Boolean> get() = _documentShareMenuVisible

    private val _hdMarkIconVisible = MutableLiveData<Boolean>()
    val hdMarkIconVisible: LiveData<Boolean> get() = _hdMarkIconVisible

    // First is whether the stateView bit is set, second is the snapshot's participant, which may
    // be null.
    private val _stateViewState = MutableLiveData<Pair<Boolean, Attendee?>>()
    val stateViewState: LiveData<Pair<Boolean, Attendee?>> get() = _stateViewState

    private val _seminarEmptyVisible = MutableLiveData<Boolean>()
    val seminarEmptyVisible: LiveData<Boolean> get() = _seminarEmptyVisible

    private val _mainSpeakerNameVisible = MutableLiveData<Boolean>()
    val mainSpeakerNameVisible: LiveData<Boolean> get() = _mainSpeakerNameVisible

    // Starting the interactor is launched before the collector; viewModelScope runs on
    // Dispatchers.Main.immediate, so each launch runs at once until it first suspends.
    init {
        initEventListener()

        viewModelScope.launch {
            // Suspends for the life of the scope, so later snapshots keep updating the flags until
            // the ViewModel is cleared.
            conferenceInteractor.getViewStateFlow().collect(RendererStateCollector())
        }
    }

    // Each setter forwards its flag to the interactor, then calls updateViews so the change
    // produces a fresh state.
    fun setMicrophoneMuted(isMuted: Boolean) {
        conferenceInteractor.setHideViews(isMuted)
        updateViews()
    }

    fun setCameraOff(isOff: Boolean) {
        conferenceInteractor.setHideSharing(isOff)
        updateViews()
    }

    // Each read builds a new LiveData, or yields null when the interactor gives no flow; a null
    // sharer id maps to a null name without a lookup.
    val mainSpeakerName: LiveData<String?>? get() = conferenceInteractor.getSharerName()?.map { id ->
        id?.let { conferenceMgr.getDisplayName(it) }
    }?.asLiveData()

    fun setSpeakerMuted(isMuted: Boolean) {
        conferenceInteractor.setMultiSpeaker(isMuted)
        updateViews()
    }

    fun setHandRaised(isChecked: Boolean) {
        conferenceInteractor.setDual(isChecked)
        updateViews()
    }

    fun setRecording(isChecked: Boolean) {
        conferenceInteractor.setHidden(isChecked)
        updateViews()
    }

    // Only forwards to the interactor; coroutines in viewModelScope keep running until the
    // ViewModel is cleared.
    fun stop() {
        conferenceInteractor.dispose2()
    }

    fun refreshViews() {
        updateViews()
    }

    // A new LiveData per call; asLiveData collects the flow only while it has active observers.
    fun getParticipantInfo(): LiveData<ParticipantInfo?> {
        return conferenceInteractor.getMainAttendeeFlow().asLiveData()
    }

    fun getPresenterInfo(): LiveData<ParticipantInfo?> {
        return conferenceInteractor.getPipAttendeeFlow().asLiveData()
    }

    private fun initEventListener() {
        viewModelScope.launch {
            conferenceInteractor.start(Dispatchers.Main)
        }
    }

    // Each call launches its own coroutine, so rapid calls are not merged into one update.
    fun updateViews() {
        viewModelScope.launch {
            conferenceInteractor.onUpdateView()
        }
    }

    @AssistedFactory
    interface ConferenceViewModelFactory {
        fun create(conferenceMgr: ConferenceManager): ConferenceViewModel
    }

    // States that are not a Snapshot are ignored, leaving every flag at its last value; emit runs
    // in the collecting coroutine on the main thread, where setting value is allowed.
    private inner class RendererStateCollector : FlowCollector<ConferenceState> {
        override suspend fun emit(value: ConferenceState) {
            (value as? ConferenceState.Snapshot)?.let {
                it.apply {
                    // True if either bit is set: a snapshot with only the screenShareRenderer bit
                    // makes both this and the screen-share flag true.
                    _mainRendererVisible.value =
                        hasRenderer(mainScreenRenderer) || hasRenderer(screenShareRenderer)
                    _selfMainRendererVisible.value = hasRenderer(selfMainScreenRenderer)
                    _screenShareRendererVisible.value = hasRenderer(screenShareRenderer)
                    _sharePipVisible.value =
                        hasRenderer(sharePipRendererFullScreenMode) || hasRenderer(
                            sharePipRendererActiveMode
                        )
                    _activePipVisible.value = hasRenderer(activeModePipScreen)
                    _divideModeVisible.value = hasRenderer(divideModeScreen)
                    _documentShareViewVisible.value = hasRenderer(documentShareView)
                    _documentShareMenuVisible.value = hasRenderer(documentShareMenu)
                    _hdMarkIconVisible.value = hasRenderer(stateHDMarkIcon)
                    _stateViewState.value = hasRenderer(stateView) to it.participant
                    _seminarEmptyVisible.value = hasRenderer(seminarModeEmpty)

                    _mainSpeakerNameVisible.value = hasRenderer(CUSTOM_MODE_MAIN_SPEAKER_NAME)

                    // Checked in priority order, so only one type is published: bits holding both
                    // startModeScreenShareReady and startModeScreenSelfSharing yield
                    // startModeScreenShareReady, and none of the three yields none.
                    when {
                        hasRenderer(startModeDocumentConference) -> {
                            _rendererType.value = startModeDocumentConference
                        }
                        hasRenderer(startModeScreenShareReady) -> {
                            _rendererType.value = startModeScreenShareReady
                        }
                        hasRenderer(startModeScreenSelfSharing) -> {
                            _rendererType.value = startModeScreenSelfSharing
                        }
                        else -> {
                            _rendererType.value = none
                        }
                    }
                }
            }
        }
    }

    // Tests the snapshot's own bits for the given type through ViewBitUtils.contains.
    private fun ConferenceState.Snapshot.hasRenderer(type: ScreenRendererType): Boolean =
        ViewBitUtils.contains(bits, type)
}
