/*
 * Works out which conference screen views to show, packs them into an Int bit set and publishes it
 * on a StateFlow, together with the attendee for the state view. start builds a signaling manager
 * and runs onUpdateView for each Changed signal. onUpdateView picks one of six view builders from
 * the sharing and layout checks, then adds the HD mark and the state view, strips the main
 * renderers when hideViews is set, and emits. The setters only store flags, which are read on the
 * next recompute. With a null conference manager the checks fall back to zero participants, active
 * speaker layout and video content.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

class ConferenceScreenPresenter(private val conferenceManager: ConferenceManager?) : ConferenceInteractor {
    private var hidden = false
    private var dual = false
    private var enabled = false
    private var hideViews = false
    private var multiSpeaker = false
    private var hideSharing = false
    private var initialized = true
    /**
     * Assigned only in start, so start must run before dispose2; otherwise the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conferenceScreenManager: SignalingManager

    /**
     * Starts as an empty bit set with no attendee until the first onUpdateView. As a StateFlow it
     * keeps only the latest snapshot and does not re-emit an equal one.
     */
    private val viewState = MutableStateFlow<ConferenceState>(ConferenceState.Snapshot(0, null))
    /**
     * Both attendee flows keep their last value whenever a recompute has no pip or speaker-name
     * view, so they can lag behind viewState.
     */
    private val mainAttendee = MutableStateFlow<ParticipantInfo?>(null)
    private val pipAttendee = MutableStateFlow<ParticipantInfo?>(null)

    /**
     * Copies the attendee's fields by position into ParticipantInfo. A null attendee gives null,
     * and that null is what the attendee flows receive when the manager is null.
     */
    private fun toAttendeeState(attendee: Attendee?): ParticipantInfo? {
        if (attendee == null) {
            return null
        }
        return ParticipantInfo(
                attendee.isVideoOn,
                attendee.isAudioOn,
                attendee.imageUrl,
                attendee.visible,
                attendee.isGuest,
                attendee.audioState,
                attendee.videoState,
                attendee.displayName,
                attendee.mutedAudio
        )
    }

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    /**
     * Used when a document is open and neither a screen share nor the presentation grid applies.
     * The share view is always present; the menu appears only outside seminars and hidden mode,
     * and either of those stops here. Example: focus layout, three participants, video content,
     * not hidden gives the share view, the menu and the full-screen pip.
     */
    private fun documentShareViewFlags(): Int {
        val views = ViewBits()
        views.add(ScreenRendererType.documentShareView)

        if (canShowDocumentShare()) {
            views.add(ScreenRendererType.documentShareMenu)
        }

        if (isSeminar()) return views.getBits()
        if (hidden) return views.getBits()

        if (isMultiViewLayout() && getParticipantCount() > 1 &&
            getConferenceType() == Conference.ContentType.VIDEO) {
            views.add(ScreenRendererType.sharePipRendererFullScreenMode)
        }

        // Custom layout also counts as multi-view, so with more than one participant this can add
        // the same full-screen pip flag a second time.
        if (getLayoutMode() == ConferenceLayoutMode.CUSTOM_LAYOUT &&
            dual && getConferenceType() == Conference.ContentType.VIDEO) {
            views.add(ScreenRendererType.sharePipRendererFullScreenMode)
        }

        if (isSharePipVisible()) {
            views.add(ScreenRendererType.sharePipRendererActiveMode)
        }

        if (getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
            views.add(ScreenRendererType.activeModePipScreen)
        }

        return views.getBits()
    }

    /**
     * Used when the local endpoint is present and no document is open. The base view depends on
     * isSelfSharing, and a seminar or hidden mode keeps only that base view.
     */
    private fun screenShareViewFlags(): Int {
        val views = ViewBits()

        if (isSelfSharing()) {
            views.add(ScreenRendererType.startModeScreenSelfSharing)
        } else {
            views.add(ScreenRendererType.screenShareRenderer)
        }

        if (isSeminar()) return views.getBits()
        if (hidden) return views.getBits()

        // Unlike the document branch, this needs dual rather than more than one participant.
        if (isMultiViewLayout() && dual && getConferenceType() == Conference.ContentType.VIDEO) {
            views.add(ScreenRendererType.sharePipRendererFullScreenMode)
        }

        if (isSharePipVisible()) {
            views.add(ScreenRendererType.sharePipRendererActiveMode)
        }

        // The active-speaker pip is left out while isSelfSharing holds, even in active speaker
        // layout.
        if (getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT &&
            !isSelfSharing()) {
            views.add(ScreenRendererType.activeModePipScreen)
        }

        return views.getBits()
    }

    /**
     * Fallback when no sharing or share-mode check matches. A seminar gets exactly one view:
     * seminarModeEmpty when a manager exists and has no host participant, otherwise the main
     * renderer, including when the manager is null.
     */
    private fun speakerLayoutViews(): Int {
        val views = ViewBits()

        if (isSeminar()) {
            val hasScreen = conferenceManager != null &&
                    (conferenceManager.getHostParticipant() == null)
            if (hasScreen) {
                views.add(ScreenRendererType.seminarModeEmpty)
            } else {
                views.add(ScreenRendererType.mainScreenRenderer)
            }
            return views.getBits()
        }

        // Example: tile layout, four participants, not hidden gives divideModeScreen alone. Custom
        // layout with multiSpeaker set adds the speaker-name view as well.
        if (getParticipantCount() == 1) {
            views.add(ScreenRendererType.selfMainScreenRenderer)
        } else {
            if (getLayoutMode() != ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT && !hidden) {
                views.add(ScreenRendererType.divideModeScreen)
            } else {
                views.add(ScreenRendererType.mainScreenRenderer)
            }

            if (getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
                views.add(ScreenRendererType.activeModePipScreen)
            }

            if (getLayoutMode() == ConferenceLayoutMode.CUSTOM_LAYOUT &&
                multiSpeaker && !hidden) {
                views.add(ScreenRendererType.CUSTOM_MODE_MAIN_SPEAKER_NAME)
            }
        }

        return views.getBits()
    }

    /**
     * Used while a screen share runs. It returns an empty set for a single participant, a seminar
     * or a divided layout (multi-view without dual).
     */
    private fun mainScreenViews(): Int {
        val views = ViewBits()

        if (getParticipantCount() == 1) return views.getBits()
        if (isSeminar()) return views.getBits()
        if (isDividedLayout()) return views.getBits()

        if (isSelfOnly()) {
            views.add(ScreenRendererType.selfMainScreenRenderer)
        } else {
            views.add(ScreenRendererType.mainScreenRenderer)
        }

        if (getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
            views.add(ScreenRendererType.activeModePipScreen)
        }

        return views.getBits()
    }

    /**
     * Used when isShareMode holds but no share is running. In a seminar it adds seminarModeEmpty
     * only when the manager exists without a host, and otherwise returns an empty set at once.
     */
    private fun startModeViews(): Int {
        val views = ViewBits()

        if (isSeminar()) {
            val hasScreen = conferenceManager != null &&
                    (conferenceManager.getHostParticipant() == null)
            if (!hasScreen) return views.getBits()
            views.add(ScreenRendererType.seminarModeEmpty)
        }

        // Hidden mode shows the main renderer and skips the start-mode views.
        if (hidden) {
            views.add(ScreenRendererType.mainScreenRenderer)
            return views.getBits()
        }

        // isSelfSharing takes priority over the content type; any other content, such as video,
        // adds nothing here.
        if (isSelfSharing()) {
            views.add(ScreenRendererType.startModeScreenSelfSharing)
        } else if (getConferenceType() == Conference.ContentType.SCREEN) {
            views.add(ScreenRendererType.startModeScreenShareReady)
        } else if (getConferenceType() == Conference.ContentType.DOCUMENT) {
            views.add(ScreenRendererType.startModeDocumentConference)
        }

        return views.getBits()
    }

    /**
     * Needs a multi-view layout, then either custom layout or more than one participant, and then
     * a screen, document or local share.
     */
    private fun hasPresentationLayout(): Boolean {
        return isMultiViewLayout() &&
                (getLayoutMode() == ConferenceLayoutMode.CUSTOM_LAYOUT ||
                        getParticipantCount() > 1) &&
                (isScreenSharing() || isDocumentSharing() || isSharingSelf())
    }

    /**
     * Used when hasPresentationLayout holds without dual. Outside custom layout a single
     * participant gives an empty set, and a seminar always gives one.
     */
    private fun screenPresenceViews(): Int {
        val views = ViewBits()

        if (getParticipantCount() == 1 &&
            getLayoutMode() != ConferenceLayoutMode.CUSTOM_LAYOUT) {
            return views.getBits()
        }

        if (isSeminar()) return views.getBits()

        // Hidden mode collapses the grid to one renderer: the self renderer for a single
        // participant, the main renderer otherwise.
        if (isMultiViewLayout()) {
            if (hidden) {
                if (getParticipantCount() == 1) {
                    views.add(ScreenRendererType.selfMainScreenRenderer)
                } else {
                    views.add(ScreenRendererType.mainScreenRenderer)
                }
            } else {
                views.add(ScreenRendererType.divideModeScreen)
            }
        }

        if (getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) {
            views.add(ScreenRendererType.activeModePipScreen)
        }

        if (getLayoutMode() == ConferenceLayoutMode.CUSTOM_LAYOUT &&
            multiSpeaker && !hidden) {
            views.add(ScreenRendererType.CUSTOM_MODE_MAIN_SPEAKER_NAME)
        }

        return views.getBits()
    }

    private fun canShowDocumentShare(): Boolean {
        return !isSeminar() && !hidden
    }

    // Whether the state view is shown, and the attendee it describes.
    private fun resolveMainAttendee(): Pair<Boolean, Attendee?> {
        // Checks run in order and the first match wins; every case that hides the state view
        // returns a null attendee.
        val seminar = isSeminar()

        if (seminar && !isDocumentSharing() && !isSharingSelf()) {
            return Pair(true, conferenceManager?.getActiveSpeaker())
        }

        if (isDocumentOrScreenShare() && !hidden) {
            return Pair(false, null)
        }

        // Hides the state view when no screen share runs but a document or local share is active,
        // or when the content is neither video nor live meeting.
        if (!isScreenSharing() && (isDocumentSharing() || isSharingSelf() ||
                    (getConferenceType() != Conference.ContentType.VIDEO &&
                            getConferenceType() != Conference.ContentType.LIVEMEETING)) &&
            !hidden) {
            return Pair(false, null)
        }

        if (isDividedLayout() && getParticipantCount() > 1 && !hidden) {
            return Pair(false, null)
        }

        if (isSharingSelf() && hidden) {
            return Pair(false, null)
        }

        // With a null manager none of the earlier checks match and the count is 0, so the result
        // is (true, null): the state view shows with no attendee.
        return if (getParticipantCount() == 1) {
            Pair(true, conferenceManager?.getSelfParticipant())
        } else if (isScreenSharing()) {
            Pair(true, conferenceManager?.getPresenter())
        } else {
            Pair(true, conferenceManager?.getActiveSpeaker())
        }
    }

    /**
     * Hidden mode never shows the HD mark, and a single participant or canSpeakCheck always does.
     * Otherwise it needs isRecordingActive together with either a screen share or no local or
     * document share.
     */
    private fun isHdVisible(): Boolean {
        if (hidden) return false
        if (getParticipantCount() == 1) return true
        if (conferenceManager?.canSpeakCheck() == true) return true
        return isRecordingActive() && (isScreenSharing() ||
                (!isSharingSelf() && !isDocumentSharing()))
    }

    /**
     * A null manager counts as zero participants, so the checks for exactly one and for more than
     * one are both false.
     */
    private fun getParticipantCount(): Int = conferenceManager?.getCount() ?: 0

    private fun isMultiViewLayout(): Boolean = getLayoutMode() == ConferenceLayoutMode.FOCUS_LAYOUT ||
            getLayoutMode() == ConferenceLayoutMode.TILE_LAYOUT ||
            getLayoutMode() == ConferenceLayoutMode.CUSTOM_LAYOUT

    private fun isDocumentOrScreenShare(): Boolean =
        getConferenceType() == Conference.ContentType.DOCUMENT ||
                getConferenceType() == Conference.ContentType.SCREEN

    private fun isSeminar(): Boolean = getConferenceType() == Conference.ContentType.SEMINAR
    /**
     * Setting dual switches off both the divided layout and, through isPresentationGrid, the
     * presentation grid.
     */
    private fun isDividedLayout(): Boolean = isMultiViewLayout() && !dual
    override fun setDual(value: Boolean) { dual = value }
    private fun isShareMode(): Boolean = isSelfSharing() ||
            getConferenceType() == Conference.ContentType.SCREEN ||
            getConferenceType() == Conference.ContentType.DOCUMENT
    private fun isPresentationGrid(): Boolean = hasPresentationLayout() && !dual
    /**
     * hideSharing suppresses only this active-speaker pip; the full-screen pip flags ignore it.
     */
    private fun isSharePipVisible(): Boolean = getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT &&
            getConferenceType() == Conference.ContentType.VIDEO &&
            !hideSharing && getParticipantCount() > 1
    private fun isSelfOnly(): Boolean = isOnlineAttendee() || getParticipantCount() == 1
    override fun setMultiSpeaker(value: Boolean) { multiSpeaker = value }
    private fun getLayoutMode(): ConferenceLayoutMode = conferenceManager?.getLayoutMode() ?: ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
    private fun getConferenceType(): Conference.ContentType = conferenceManager?.getContentType() ?: Conference.ContentType.VIDEO
    /**
     * Only an Opened opener state counts; a null manager or a null opener gives false.
     */
    private fun isDocumentSharing(): Boolean = conferenceManager?.documentOpener?.stateValue is DocumentOpener.State.Opened
    /**
     * Screen sharing and local sharing both exclude an open document, so neither can hold together
     * with isDocumentSharing.
     */
    private fun isScreenSharing(): Boolean = conferenceManager?.isSharing() == true && !isDocumentSharing()
    private fun isRecordingActive(): Boolean = conferenceManager?.isMqttConnectedCheck() ?: false
    private fun isSharingSelf(): Boolean = conferenceManager?.isLocalEndpointPresent() == true && !isDocumentSharing()
    private fun isOnlineAttendee(): Boolean = conferenceManager?.isMeetingReady() ?: false
    private fun isSelfSharing(): Boolean = conferenceManager?.isCameraOn() ?: false
    override fun setInitialized(value: Boolean) { initialized = value }
    override fun setHidden(value: Boolean) { hidden = value }
    override fun setHideViews(value: Boolean) { hideViews = value }
    override fun setHideSharing(value: Boolean) { hideSharing = value }

    override fun getMainAttendeeFlow(): Flow<ParticipantInfo?> = mainAttendee
    override fun getPipAttendeeFlow(): Flow<ParticipantInfo?> = pipAttendee
    /**
     * Null when there is no manager. Otherwise it is a cold flow that calls getSharerId once each
     * time it is collected.
     */
    override fun getSharerName(): Flow<String?>? = conferenceManager?.let { manager -> flow { emit(manager.getSharerId()) } }
    override fun getViewStateFlow(): Flow<ConferenceState> = viewState

    /**
     * Suspends in collect until the signaling events flow completes, running onUpdateView inline
     * for each Changed signal, so recomputes never overlap within this collector.
     */
    override suspend fun start(dispatcher: CoroutineDispatcher) {
        conferenceScreenManager = SignalingManagerImpl()
        conferenceScreenManager.start(dispatcher)

        conferenceScreenManager.signalingEvents.collect { signalingEvent ->
            if (signalingEvent == ScreenSignal.Changed) {
                onUpdateView()
            }
        }
    }

    /**
     * Branch order matters: screen share, presentation grid, local share, open document, share
     * mode, then speaker layout. Example: tile layout, three participants, a document open and no
     * dual. Screen sharing is false because of the document, but the presentation grid matches, so
     * screenPresenceViews gives divideModeScreen and the document views are never built.
     */
    override suspend fun onUpdateView() {
        val views = ViewBits()

        if (isHdVisible()) {
            views.add(ScreenRendererType.stateHDMarkIcon)
        }

        if (isScreenSharing()) {
            views.merge(mainScreenViews())
        } else if (isPresentationGrid()) {
            views.merge(screenPresenceViews())
        } else if (isSharingSelf()) {
            views.merge(screenShareViewFlags())
        } else if (isDocumentSharing()) {
            views.merge(documentShareViewFlags())
        } else if (isShareMode()) {
            views.merge(startModeViews())
        } else {
            views.merge(speakerLayoutViews())
        }

        // The state view is added after the branch, so every builder gets it the same way; the
        // attendee is null whenever visible is false.
        val (visible, attendee) = resolveMainAttendee()
        if (visible) {
            views.add(ScreenRendererType.stateView)
        }

        // Removal runs after all adds, so hideViews wins over every builder; the attendee is still
        // sent in the snapshot.
        if (hideViews) {
            views.remove(ScreenRendererType.stateView)
            views.remove(ScreenRendererType.selfMainScreenRenderer)
            views.remove(ScreenRendererType.mainScreenRenderer)
        }

        viewState.emit(ConferenceState.Snapshot(views.getBits(), attendee))

        // Only the pip and speaker-name views refresh the attendee flows, and viewState has
        // already been emitted by this point.
        if (ViewBitUtils.contains(views.getBits(), ScreenRendererType.sharePipRendererActiveMode) ||
            ViewBitUtils.contains(views.getBits(), ScreenRendererType.sharePipRendererFullScreenMode) ||
            ViewBitUtils.contains(views.getBits(), ScreenRendererType.CUSTOM_MODE_MAIN_SPEAKER_NAME)
        ) {
            // With a participant count other than one, main is the active speaker and pip the
            // pinned participant; with exactly one, both show self. A null manager gives a count
            // of 0, takes the first branch and emits null to both.
            if (getParticipantCount() != 1) {
                mainAttendee.emit(toAttendeeState(conferenceManager?.getActiveSpeaker()))
                pipAttendee.emit(toAttendeeState(conferenceManager?.getPinnedParticipant()))
            } else {
                mainAttendee.emit(toAttendeeState(conferenceManager?.getSelfParticipant()))
                pipAttendee.emit(toAttendeeState(conferenceManager?.getSelfParticipant()))
            }
        }
    }

    override fun dispose2() {
        conferenceScreenManager.dispose()
    }

    // Bit set of the screen views to show.
    inner class ViewBits(private var bits: Int = 0) {
        /**
         * Combines a whole bit set from one of the builders into this one through ViewBitUtils.
         */
        fun merge(value: Int) {
            bits = ViewBitUtils.merge(bits, value)
        }

        fun add(conferenceViews: ScreenRendererType) {
            bits = ViewBitUtils.add(bits, conferenceViews)
        }

        fun getBits(): Int = bits

        fun remove(conferenceViews: ScreenRendererType) {
            bits = ViewBitUtils.remove(bits, conferenceViews)
        }

        fun setBits(value: Int) {
            bits = value
        }
    }
}
