/*
 * Holds the state of a document drawing menu, shows it to the view as LiveData and forwards
 * actions as callbacks to a DrawingEvents listener set with setEvents. Two flows from the injected
 * FlagSource set previewActive and drawingBlocked, which together decide canDraw and, for a host,
 * trigger a control refresh. The view must assign conferenceMgr before calling initObserver or
 * documentPreviewControlEnabled, then call applyDocumentState to load the lock and share flags and
 * the two stored notice flags. Most user actions first call ensureNotices, which sets those notice
 * flags to true in both LiveData and Preferences once the document is unlocked.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.drawing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.ConferenceManager
import unnamed.Event
import unnamed.FlagSource
import unnamed.Preferences

@HiltViewModel
class DrawingMenuViewModel @Inject constructor(
    private val drawingManager: FlagSource,
    private val settingRepository: Preferences,
) : ViewModel() {

    private var listener: DrawingEvents? = null
    /**
     * Assigned from outside; initObserver and documentPreviewControlEnabled read it directly and
     * throw UninitializedPropertyAccessException if it is unset, while the other methods test
     * isInitialized first.
     */
    lateinit var conferenceMgr: ConferenceManager

    /**
     * Plain copies read synchronously: previewActive and drawingBlocked come from the FlagSource
     * flows, locked and sharing from applyDocumentState, and controlOpened from the latest audio
     * state.
     */
    private var previewActive = false
    private var drawingBlocked = false
    private var locked = false
    private var sharing = false
    private var controlOpened = false

    /**
     * Backing holders for the read-only views below; lockedState starts true and penWidthState
     * starts at 0.
     */
    private val controlEventState = MutableLiveData<Event<ControlEvent>>()
    private val previewVisibleState = MutableLiveData(true)
    private val micOnState = MutableLiveData(true)
    private val menuModeState = MutableLiveData(MenuMode.CursorMode)
    private val penWidthState = MutableLiveData(0)
    private val noticeShownState = MutableLiveData(false)
    private val previewEnabledState = MutableLiveData(true)
    private val cursorEnabledState = MutableLiveData<Boolean>()
    private val drawingPanelState = MutableLiveData<Boolean>()
    private val documentSharedState = MutableLiveData<Boolean>()
    private val lockedState = MutableLiveData(true)

    val controlEvents: LiveData<Event<ControlEvent>> = controlEventState
    val previewVisible: LiveData<Boolean> = previewVisibleState
    val micOn: LiveData<Boolean> = micOnState
    val menuMode: LiveData<MenuMode> = menuModeState
    val penWidth: LiveData<Int> = penWidthState
    val cursorEnabled: LiveData<Boolean> = cursorEnabledState
    val drawingPanel: LiveData<Boolean> = drawingPanelState
    val documentShared: LiveData<Boolean> = documentSharedState
    val lockState: LiveData<Boolean> = lockedState
    val noticeShown: LiveData<Boolean> = noticeShownState
    val previewEnabled: LiveData<Boolean> = previewEnabledState

    /**
     * postValue delivers these on the main thread later, so right after construction the three
     * values can still be null; sharing is false here, so the document starts unshared.
     */
    init {
        cursorEnabledState.postValue(true)
        drawingPanelState.postValue(false)
        documentSharedState.postValue(sharing)

        // Each flow runs in its own child coroutine so one collector never waits on the other;
        // both stop when viewModelScope is cancelled.
        viewModelScope.launch {
            launch {
                drawingManager.activeFlow().collect {
                    setPreviewVisible(it)
                }
            }
            launch {
                drawingManager.enabledFlow().collect {
                    setDrawingBlocked(it)
                }
            }
        }
    }

    private fun setPreviewVisible(value: Boolean) {
        previewActive = value
        refreshPreview()
    }

    private fun setDrawingBlocked(value: Boolean) {
        drawingBlocked = value
        refreshPreview()
    }

    /**
     * Only a host gets the refresh. Example: in PointerMode with previewActive true and
     * drawingBlocked false, canDraw is true, so the menu falls back to CursorMode through
     * selectCursorMode.
     */
    private fun refreshPreview() {
        if (::conferenceMgr.isInitialized && conferenceMgr.isHost) {
            listener?.onControlsRefresh(isDrawingActive())
            if (menuModeState.value == MenuMode.PointerMode && canDraw()) {
                selectCursorMode()
            }
        }
    }

    /**
     * Called from onModeReset with false and from onDrawingModeClick with true; the drawing flag
     * passed on is true only in DrawingMode while canDraw is false.
     */
    private fun enterDrawingMode(showTool: Boolean) {
        setMenuMode(MenuMode.DrawingMode)
        listener?.onDrawingModeEntered(isDrawingActive(), true)
        if (showTool) {
            handleOption(OptionType.DRAWING_TOOL)
        }
    }

    private fun ensureNotices() {
        ensureMenuNotice()
        ensurePreviewNotice()
    }

    /**
     * The == false test skips a null value, and nothing here sets the flag back, so Preferences is
     * written only on the first call after the flag was loaded as false.
     */
    private fun ensureMenuNotice() {
        if (!locked && noticeShownState.value == false) {
            noticeShownState.value = true
            settingRepository.setDocumentPreviewTooltipVisible(true)
        }
    }

    /**
     * Unlike the menu notice, this one also needs the document shared.
     */
    private fun ensurePreviewNotice() {
        if (!locked && sharing && previewEnabledState.value == false) {
            previewEnabledState.value = true
            settingRepository.setDocumentPreviewAdminOrShareOwnerTooltipVisible(true)
        }
    }

    /**
     * sharing changes at once, but documentSharedState only after the posted value is delivered,
     * so shareReady can lag behind sharing.
     */
    private fun setDocumentShared(value: Boolean) {
        sharing = value
        documentSharedState.postValue(value)
    }

    /**
     * Setting the same mode again returns before touching the drawing panel; any real change
     * closes it. Uses value, so callers must be on the main thread.
     */
    private fun setMenuMode(mode: MenuMode) {
        if (mode == menuModeState.value) return
        menuModeState.value = mode
        drawingPanelState.value = false
    }

    // Returns true when the option was consumed by showing an event instead.
    private fun handleOption(optionType: OptionType): Boolean {
        // Posts the event only when canDraw is true; callers that get true stop there, so for
        // example onEraserClick then leaves the mode unchanged.
        if (optionType == OptionType.DRAWING_TOOL && canDraw()) {
            controlEventState.postValue(Event(ControlEvent.DrawingToolUnavailable))
            return true
        }
        return false
    }

    private fun canDraw(): Boolean {
        return previewActive && !drawingBlocked
    }

    /**
     * Reads the LiveData rather than sharing, and is false until conferenceMgr is set.
     */
    private fun shareReady(): Boolean {
        if (!::conferenceMgr.isInitialized) return false
        return documentSharedState.value == true
    }

    /**
     * An unset conferenceMgr does not block the request here; only a known non-host or a locked
     * document does.
     */
    fun checkPreviewControl() {
        if (::conferenceMgr.isInitialized && !conferenceMgr.isHost) return
        if (locked) return
        listener?.onPreviewRequested()
    }

    fun checkPreviewNotice() {
        if (::conferenceMgr.isInitialized && !conferenceMgr.isHost) return
        // controlOpened follows the last audio state from initObserver, so nothing is sent before
        // the first true.
        if (!controlOpened) return
        val visible = previewVisibleState.value ?: false
        listener?.onPreviewStateChanged(visible, true)
    }

    fun setEvents(events: DrawingEvents) {
        listener = events
    }

    /**
     * Call once after conferenceMgr is set; each call starts another collector on the same state.
     */
    fun initObserver() {
        viewModelScope.launch {
            conferenceMgr.liveAudioState.collect {
                if (!shareReady()) {
                    if (!it) {
                        // With enabled true, setPreviewState passes visible as the enabled flag
                        // too, so the listener gets (false, false) here and (true, true) below.
                        setPreviewState(false, true)
                        onHideDrawing()
                    } else {
                        setPreviewState(true, true)
                    }
                }
                // Updated whether or not the share is ready; this collector is the only place
                // micOn changes after construction.
                micOnState.postValue(it)
                controlOpened = it
            }
        }
    }

    fun onResume() {
        ensureNotices()
    }

    /**
     * Stores any pending notice flags before the ViewModel goes away.
     */
    override fun onCleared() {
        super.onCleared()
        ensureNotices()
    }

    /**
     * Opens the tools only when handleOption did not post an event.
     */
    fun onDrawingToolClicked() {
        ensureNotices()
        if (!handleOption(OptionType.DRAWING_TOOL)) {
            listener?.onOpenTools()
        }
    }

    /**
     * A second click in PointerMode returns to CursorMode; otherwise the listener hears of the
     * pointer before the mode changes.
     */
    fun onPointerClick() {
        ensureNotices()
        if (handleOption(OptionType.DRAWING_TOOL)) return
        if (menuModeState.value == MenuMode.PointerMode) {
            selectCursorMode()
        } else {
            listener?.onPointerSelected()
            setMenuMode(MenuMode.PointerMode)
        }
    }

    fun selectCursorMode() {
        ensureNotices()
        listener?.onCursorSelected(true)
        setMenuMode(MenuMode.CursorMode)
    }

    fun onHideDrawing() {
        ensureNotices()
        listener?.onHideTools()
    }

    fun onClearAll() {
        ensureNotices()
        listener?.onClearAll()
    }

    fun setPreviewControlEnabled(value: Boolean) {
        ensureNotices()
        cursorEnabledState.value = value
        drawingPanelState.value = false
    }

    /**
     * DrawingMode, EraserMode and a null mode do nothing.
     */
    fun onModeReset() {
        when (menuModeState.value) {
            MenuMode.PointerMode -> listener?.onDrawingCancelled()
            MenuMode.CursorMode -> enterDrawingMode(false)
            else -> Unit
        }
    }

    /**
     * Re-sends the stored width, which starts at 0, and through setPenWidth also closes the panel.
     */
    fun restorePenWidth() {
        setMenuMode(MenuMode.CursorMode)
        setPenWidth(penWidthState.value!!)
    }

    fun togglePreviewControl() {
        ensureNotices()
        // Blocked only when micOn is false and the share is not ready; a null micOn counts as on.
        if (micOnState.value == false && !shareReady()) {
            controlEventState.postValue(Event(ControlEvent.PreviewUnavailable))
            return
        }
        val previewOn = previewVisibleState.value ?: false
        // Example: previewVisible true becomes false, and because enabled is false the listener
        // always gets enabled true from this path.
        setPreviewState(!previewOn, false)
    }

    /**
     * The listener's enabled flag is true when enabled is false or visible is true: (false, true)
     * gives (false, false), and any other pair gives true.
     */
    private fun setPreviewState(visible: Boolean, enabled: Boolean) {
        previewVisibleState.value = visible
        ensurePreviewNotice()
        listener?.onPreviewStateChanged(visible, !enabled || visible)
    }

    fun onDrawingModeClick() {
        ensureNotices()
        if (menuModeState.value == MenuMode.DrawingMode) {
            selectCursorMode()
        } else {
            enterDrawingMode(true)
        }
    }

    fun onColorSelected(id: Int) {
        ensureNotices()
        // R.id.color_2 to color_7 map to widths 1 to 6; any other id gives 0.
        val width = when (id) {
            R.id.color_2 -> 1
            R.id.color_3 -> 2
            R.id.color_4 -> 3
            R.id.color_5 -> 4
            R.id.color_6 -> 5
            R.id.color_7 -> 6
            else -> 0
        }
        setPenWidth(width)
    }

    /**
     * Unlike setPenWidth, leaves the drawing panel as it is, so a slider drag does not close it.
     */
    fun setPenWidthFromSlider(width: Int) {
        penWidthState.value = width
        listener?.onPenWidthChanged(width)
    }

    private fun setPenWidth(width: Int) {
        penWidthState.value = width
        listener?.onPenWidthChanged(width)
        drawingPanelState.value = false
    }

    fun onEraserClick() {
        ensureNotices()
        if (handleOption(OptionType.DRAWING_TOOL)) return
        val eraser = MenuMode.EraserMode
        if (menuModeState.value == eraser) {
            selectCursorMode()
        } else {
            listener?.onDrawingCancelled()
            listener?.onEraserEnabled(true)
            setMenuMode(eraser)
        }
    }

    /**
     * micOn itself is not changed here; it follows liveAudioState through initObserver. Nothing is
     * sent unless sharing is true.
     */
    fun toggleMic() {
        if (!::conferenceMgr.isInitialized) return
        ensureNotices()
        val next = !micOnState.value!!
        if (sharing) {
            conferenceMgr.setMicState(next)
            // Set with value rather than postValue, so this must run on the main thread and
            // observers see the event at once.
            controlEventState.value = Event(ControlEvent.ShowPreviewControlNotice(next))
        }
    }

    // Starts hidden, then follows the shared and lock states.
    fun previewControlVisible(): LiveData<Boolean> {
        // combine waits for a value from each side, so the onStart false is what an observer sees
        // first. Example: shared true and locked false give true, while locked true gives false
        // whatever shared is.
        return documentSharedState.asFlow().combine(lockedState.asFlow()) { shared, locked ->
            !locked && shared
        }.onStart {
            emit(false)
        }.asLiveData()
    }

    /**
     * The lock and share flags go out through postValue, but the two notice flags are set directly
     * from Preferences, so call this on the main thread; ensureNotices later changes only flags
     * loaded as false.
     */
    fun applyDocumentState(locked: Boolean, shared: Boolean) {
        setLocked(locked)
        setDocumentShared(shared)
        noticeShownState.value = settingRepository.isDocumentPreviewTooltipVisible()
        previewEnabledState.value = settingRepository.isDocumentPreviewAdminOrShareOwnerTooltipVisible()
    }

    private fun setLocked(value: Boolean) {
        locked = value
        lockedState.postValue(value)
    }

    fun resetToCursor() {
        setMenuMode(MenuMode.CursorMode)
        cursorEnabledState.value = true
    }

    fun togglePanel() {
        ensureNotices()
        if (handleOption(OptionType.DRAWING_TOOL)) return
        // Toggles the panel unless handleOption posted the event.
        val shown = drawingPanelState.value!!
        drawingPanelState.value = !shown
    }

    /**
     * Builds a new flow and LiveData on each call and needs conferenceMgr set.
     */
    fun documentPreviewControlEnabled(): LiveData<Boolean> {
        return PreviewControlFlow(conferenceMgr.liveAudioState, this).asLiveData()
    }

    /**
     * Example: EraserMode with drawingBlocked true gives true, while CursorMode always gives
     * false.
     */
    private fun isDrawingActive(): Boolean {
        return (menuModeState.value == MenuMode.DrawingMode
            || menuModeState.value == MenuMode.EraserMode) && !canDraw()
    }

    private class PreviewControlFlow(
        private val source: Flow<Boolean>,
        private val model: DrawingMenuViewModel
    ) : Flow<Boolean> {
        /**
         * Reads locked, sharing and shareReady at each audio emission, so the result changes only
         * when liveAudioState emits, not when the lock or share flags change. Example: audio true,
         * unlocked, sharing false and documentShared false give true.
         */
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect {
                collector.emit(it && !model.locked && !model.sharing && !model.shareReady())
            }
        }
    }

    /**
     * Implemented by the view and set with setEvents; each call goes through ?., so none fire
     * before setEvents.
     */
    interface DrawingEvents {
        fun onOpenTools()
        fun onPreviewStateChanged(visible: Boolean, enabled: Boolean)
        fun onCursorSelected(value: Boolean)
        fun onHideTools()
        fun onClearAll()
        fun onPreviewRequested()
        fun onPointerSelected()
        fun onControlsRefresh(value: Boolean)
        fun onDrawingCancelled()
        fun onPenWidthChanged(width: Int)
        fun onEraserEnabled(value: Boolean)
        fun onDrawingModeEntered(drawing: Boolean, value: Boolean)
    }

    // One LiveData for the drawing menu's binding, which re-reads it on every pass.
    val previewControlShown: LiveData<Boolean> by lazy { previewControlVisible() }

    enum class OptionType {
        DRAWING_TOOL
    }

    /**
     * One-off messages posted through controlEvents, each wrapped in Event.
     */
    sealed class ControlEvent {
        object DrawingToolUnavailable : ControlEvent()
        object CursorUnavailable : ControlEvent()
        object PreviewUnavailable : ControlEvent()
        data class ShowPreviewControlNotice(val visible: Boolean) : ControlEvent()
    }

    /**
     * CursorMode is the starting mode and the one the mode toggles fall back to.
     */
    enum class MenuMode {
        CursorMode,
        PointerMode,
        DrawingMode,
        EraserMode
    }
}
