/*
 * Decides which renderer slots each WebRTC video track feeds, based on the attendee count, the
 * layout mode and a set of boolean flags for screen sharing, switching, pinning, owner drawing,
 * swapping and visibility. Public setters and start/stop methods update the tracks and flags. Each
 * render entry point builds a fresh map from track type to renderer types, fills it by attendee
 * count and layout, detaches the Main sink from the tracks that did not get Main, and then passes
 * each track's list and the shared sinks map to that track's VideoSinkManager. Plain setters
 * change state only, so their effect shows on the next render call.
 */
package unnamed

import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class ConferenceRenderer {

    enum class Visibility {VISIBLE, INVISIBLE}
    enum class TrackType {
        MainVideo, LocalVideo, LocalScreen, RemoteScreen, Pip
    }
    /**
     * When true, the pip renderers are left out, and renderAll adds Main to the main video unless
     * a remote screen is being shared.
     */
    private var swapped = false
    /**
     * Each manager stays null until its setter gets a non-null track; getTrackRenderer maps a
     * TrackType to one of these, and null managers are skipped when renderers are applied.
     */
    private var mainTrack: VideoSinkManager? = null
    private var localTrack: VideoSinkManager? = null
    private var localScreenTrack: VideoSinkManager? = null
    private var remoteScreenTrack: VideoSinkManager? = null
    private var pipTrack: VideoSinkManager? = null
    private var localScreenSharing = false
    private var remoteScreenSharing = false
    private var cameraSwitching = false
    /**
     * Set by startCameraSwitch, by startLocalScreenShare and, on Android only, by
     * startRemoteScreenShare; when true, renderScreenTrack takes its switching branch before any
     * other case.
     */
    private var screenSwitching = false
    private var remoteScreenPending = false
    private var ownerDrawing = false
    private var pinned = false
    /**
     * A null meeting type does not count as a video meeting, so isScreenActive returns true until
     * a video content type is set.
     */
    private var meetingType: Conference.ContentType? = null
    private var visibility = Visibility.VISIBLE
    private var layoutMode = ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT
    /**
     * Filled by setSink; a RendererType with no entry looks up as null, and that null is what
     * applySink passes to removeSink.
     */
    private var sinks = HashMap<RendererType?, VideoSink?>()
    /**
     * Attendee counts that renderAll compares against; any other count, including zero or a
     * negative value, falls through to the divide or custom layouts.
     */
    private val oneAttendee: Int = 1
    private val twoAttendees: Int = 2

    init {
        Logger.log(TRACE_TAG, "ConferenceRenderEx create")
    }

    /**
     * Logs and then runs the same full render as refreshLayout and refreshLayoutNow.
     */
    private fun renderConference(attendeeSize: Int){
        Logger.log(TRACE_TAG, "ConferenceRendererEx renderConference attendeeSize : $attendeeSize")
        renderAll(attendeeSize)
    }

    private fun renderCoupleMode(renderMap: Map<TrackType, ArrayList<RendererType?>>){
        Logger.log(TRACE_TAG, "ConferenceRendererEx renderCoupleMode ")

        // The Pip sink is detached from the pip track first, because couple mode shows the pip
        // through PipSelf and PipOther on the local and main tracks instead.
        applySink(pipTrack, RendererType.Pip)//pip 렌더링 제거

        // Only one main source is chosen: the screen path first, then the local camera as SelfMain
        // while the owner is drawing, otherwise the remote main video as Main.
        if(isScreenActive()){

            Logger.log(TRACE_TAG, "ConferenceRendererEx renderCoupleMode isSharing")
            renderScreenTrack(renderMap)

        } else if (ownerDrawing){

            Logger.log(TRACE_TAG, "ConferenceRendererEx renderCoupleMode ownerDrawing")
            renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)

        }else{

            Logger.log(TRACE_TAG, "ConferenceRendererEx renderCoupleMode renderMap[RendererType.Main]")
            renderMap[TrackType.MainVideo]?.add(RendererType.Main)

        }

        renderPipMode(renderMap)

    }

    private fun renderPipMode(renderMap: Map<TrackType, ArrayList<RendererType?>>){

        // The pip renderers are added only while video is visible and not swapped, so hiding or
        // swapping removes them on the next update.
        if (visibility == Visibility.VISIBLE && !swapped) {
            renderMap[TrackType.LocalVideo]?.add(RendererType.PipSelf)
            renderMap[TrackType.MainVideo]?.add(RendererType.PipOther)
        }

    }

    /**
     * Unlike couple mode, the screen path and the pinned-box main video are not exclusive here, so
     * both can add renderers in the same pass.
     */
    private fun renderDualMode(renderMap: Map<TrackType, ArrayList<RendererType?>>) {

        if (isScreenActive() || screenSwitching) {
            Logger.log(TRACE_TAG, "ConferenceRendererEx renderCoupleMode isSharing")
            renderScreenTrack(renderMap)
        }

        if(ServerConfig.isBoxDevice() && pinned){
            if (ownerDrawing) {
                renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
            } else {
                renderMap[TrackType.MainVideo]?.add(RendererType.Main)
            }
        }
        // While the screen is switching on a device that is not a box, the DualOther and DualSelf
        // tiles are left out of this pass.
        if (!screenSwitching || ServerConfig.isBoxDevice()) {
            renderMap[TrackType.MainVideo]?.add(RendererType.DualOther)
            renderMap[TrackType.LocalVideo]?.add(RendererType.DualSelf)
        }
    }

    private fun renderAll(attendeeSize: Int) {
        // Built fresh on each call with all five keys present, so every ?.add below finds a list
        // and every non-null manager receives a list, even an empty one, which updates its
        // renderers.
        val renderMap: MutableMap<TrackType, ArrayList<RendererType?>> = mutableMapOf(
            TrackType.MainVideo to arrayListOf(),
            TrackType.LocalVideo to arrayListOf(),
            TrackType.LocalScreen to arrayListOf(),
            TrackType.RemoteScreen to arrayListOf(),
            TrackType.Pip to arrayListOf()
        )
        // For example, attendeeSize 2 with ACTIVE_SPEAKER_LAYOUT goes to couple mode, attendeeSize
        // 2 with any other layout goes to dual mode, and attendeeSize 3 or 0 goes to divide or
        // custom mode.
        if (attendeeSize == oneAttendee) renderSingleMode(renderMap)
        else if (attendeeSize == twoAttendees) {
            if (layoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT) renderCoupleMode(renderMap)
            else renderDualMode(renderMap)
        }
        else {
            if (layoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT){
                renderDivideMode(renderMap)

            }
            else {
                renderCustomMode(renderMap)

            }
        }


        // This can add Main to the main video while another track already holds Main;
        // findMainTrackType then returns MainVideo, because it is the first key in the map's
        // insertion order.
        if (swapped && !remoteScreenSharing) {
            renderMap[TrackType.MainVideo]?.add(RendererType.Main)
        }

        // mutableMapOf keeps insertion order, so the first of MainVideo, LocalVideo, LocalScreen,
        // RemoteScreen and Pip that contains Main becomes the main track type.
        val mainTrackType = findMainTrackType(renderMap)
        // Main sinks are detached before applyRenders runs, so a track that lost Main does not
        // keep showing in that slot.
        renderWithAttendees(mainTrackType)

        applyRenders(renderMap)
    }

    private fun renderDivideMode(renderMap: Map<TrackType, ArrayList<RendererType?>>) {

        // Divide mode uses the same priority for the main slot as couple mode: screen, then owner
        // drawing, then the remote main video.
        if (isScreenActive()) {
            renderScreenTrack(renderMap)
        }
        else if (ownerDrawing) {
            renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
        } else {
            renderMap[TrackType.MainVideo]?.add(RendererType.Main)
        }

        renderDividePip(renderMap)


    }


    /**
     * When visible and not swapped, the DivideModeMain sink is detached from the pip track, and
     * the pip track is then given the Pip renderer; box devices get no PipSelf tile.
     */
    private fun renderDividePip(renderMap: Map<TrackType, ArrayList<RendererType?>>){

        if (visibility == Visibility.VISIBLE && !swapped) {

            applySink(pipTrack, RendererType.DivideModeMain)

            if(!ServerConfig.isBoxDevice()){

                renderMap[TrackType.LocalVideo]?.add(RendererType.PipSelf)

            }
            renderMap[TrackType.Pip]?.add(RendererType.Pip)

        }

    }

    /**
     * The screen path, the pinned-box main video and the tiles below can all add renderers in the
     * same pass.
     */
    private fun renderCustomMode(renderMap: Map<TrackType, ArrayList<RendererType?>>) {

        if (isScreenActive() || screenSwitching) {
            renderScreenTrack(renderMap)
        }

        if (ServerConfig.isBoxDevice() && pinned) {

            // While sharing the local screen, a pinned box adds no main video here.
            if (!localScreenSharing) {

                if (ownerDrawing) {
                    renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
                } else {
                    renderMap[TrackType.MainVideo]?.add(RendererType.Main)
                }

            }

        }

        // Whenever video is visible, the pip track feeds DivideModeMain; on Android, the self tile
        // is DualSelf in CUSTOM_LAYOUT and DivideModeSelf in any other layout.
        if (visibility == Visibility.VISIBLE) {

            renderMap[TrackType.Pip]?.add(RendererType.DivideModeMain)

            if(ServerConfig.isAndroidDevice()){

                if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
                    renderMap[TrackType.LocalVideo]?.add(RendererType.DualSelf)
                }
                else {
                    renderMap[TrackType.LocalVideo]?.add(RendererType.DivideModeSelf)
                }

            }

        }

    }

    /**
     * Only one branch of this chain runs, in this priority: screen switching, pinned in active
     * speaker layout, local share, remote share, then custom layout.
     */
    private fun renderScreenTrack(renderMap: Map<TrackType, ArrayList<RendererType?>>) {
        Logger.log(TRACE_TAG, "ConferenceRendererEx renderScreenTrack ")

        if(screenSwitching){

            Logger.log(TRACE_TAG, "ConferenceRendererEx isSwitchingScreen Rendering ")

            // While switching, a pinned view without a local share keeps the camera or main video;
            // otherwise the remote screen is shown on devices that are not boxes, and in every
            // other case the local screen is shown.
            if (pinned && !localScreenSharing ) {

                if (ownerDrawing) renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
                else renderMap[TrackType.MainVideo]?.add(RendererType.Main)

            } else if (remoteScreenSharing && !ServerConfig.isBoxDevice()) {

                renderMap[TrackType.RemoteScreen]?.add(RendererType.Main)

            }else{

                renderMap[TrackType.LocalScreen]?.add(RendererType.Main)

            }


        } else if(pinned && layoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT){

            Logger.log(TRACE_TAG, "ConferenceRendererEx renderScreenTrack isPinSelectRendering")

            if (ownerDrawing) renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
            else renderMap[TrackType.MainVideo]?.add(RendererType.Main)

        }
        else if(localScreenSharing) {

            Logger.log(TRACE_TAG, "ConferenceRendererEx renderScreenTrack isLocalScreenSharing")

            // The early returns for a pinned box while sharing also skip the ShareModeRender and
            // BoxShareModeRender checks below.
            if(ServerConfig.isBoxDevice() && pinned){
                //여기서 끝냄(핀드 선택됬을때)
                return
            }else{

                renderMap[TrackType.LocalScreen]?.add(RendererType.Main)

                renderMap[TrackType.MainVideo]?.add(RendererType.ShareModeRender)
            }
        }
        else if(remoteScreenSharing) {

            Logger.log(TRACE_TAG, "ConferenceRendererEx renderScreenTrack isRemoteScreenSharing")

            if(ServerConfig.isBoxDevice() && pinned){

                //여기서 끝냄(핀드 선택됬을때)
                return

            }else{
                renderMap[TrackType.RemoteScreen]?.add(RendererType.Main)

            }
        }
        else if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
            if (swapped) {
                renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
            } else {
                renderMap[TrackType.LocalVideo]?.add(RendererType.DualSelf)
            }

        }

        // These two checks run after every branch that did not return early, so they can add share
        // renderers on top of a branch's own choice.
        if(shouldShareRender())renderMap[TrackType.MainVideo]?.add(RendererType.ShareModeRender)

        if(shouldRenderBox()){
            renderMap[TrackType.MainVideo]?.add(RendererType.BoxShareModeRender)
            return
        }

    }

    /**
     * With one attendee there is no remote video to place, so only the screen path or the local
     * camera fills the main area.
     */
    private fun renderSingleMode(renderMap: Map<TrackType, ArrayList<RendererType?>>) {
        Logger.log(TRACE_TAG, "ConferenceRendererEx renderSingleMode ")

        if(isScreenActive()){

            renderScreenTrack(renderMap)

            // Visibility has only two values, so this check is the same as VISIBLE; renderPipSelf
            // then also requires that the view is not swapped.
            if(visibility != Visibility.INVISIBLE){

                renderPipSelf(renderMap)

            }

            if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
                renderMap[TrackType.LocalVideo]?.add(RendererType.ShareModeRender)
            }

        }
        else{
            if (layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT) {
                if (swapped) {
                    renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
                } else {
                    renderMap[TrackType.LocalVideo]?.add(RendererType.DualSelf)

                }
            }else{
                renderMap[TrackType.LocalVideo]?.add(RendererType.SelfMain)
            }
        }


    }

    private fun renderPipSelf(renderMap: Map<TrackType, ArrayList<RendererType?>>){

        if(visibility == Visibility.VISIBLE && !swapped){

            renderMap[TrackType.LocalVideo]?.add(RendererType.PipSelf)

        }

    }

    private fun getTrackRenderer(trackType: TrackType): VideoSinkManager? {
        return when (trackType) {
            TrackType.MainVideo -> mainTrack
            TrackType.LocalVideo -> localTrack
            TrackType.LocalScreen -> localScreenTrack
            TrackType.RemoteScreen -> remoteScreenTrack
            TrackType.Pip -> pipTrack
        }
    }

    /**
     * Returns null when no list contains Main, and renderWithAttendees then detaches Main from all
     * three tracks it checks.
     */
    private fun findMainTrackType(renderMap: Map<TrackType, ArrayList<RendererType?>>): TrackType? {
        return renderMap.keys.find { key ->
            renderMap[key]?.contains(RendererType.Main) == true
        }
    }

    /**
     * Whether the box share-mode renderer should be used.
     */
    private fun shouldRenderBox(): Boolean {

        // Applies only on box devices; while hidden it is true even when pinned, otherwise it is
        // true only when not pinned and a remote share, camera switch or pending remote screen is
        // active.
        if(!ServerConfig.isBoxDevice()) return false
        if(visibility == Visibility.INVISIBLE) return true

        return if(pinned){
            false
        }else{
            remoteScreenSharing || cameraSwitching || remoteScreenPending
        }

    }

    /**
     * True only when a remote share, camera switch or pending remote screen is active, and the
     * screen is switching or the active speaker layout is hidden.
     */
    private fun shouldShareRender(): Boolean {

        if(remoteScreenSharing || cameraSwitching || remoteScreenPending){

            if(screenSwitching){
                return true
            }

            if(layoutMode == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT && visibility == Visibility.INVISIBLE){
                return true
            }

        }

        return false

    }

    /**
     * Each list is copied with toList before it is handed over, and tracks whose manager is null
     * get no update.
     */
    private fun applyRenders(renderMap: Map<TrackType, java.util.ArrayList<RendererType?>>) {
        for (key in renderMap.keys) {
            getTrackRenderer(key)?.updateRenderers(
                renderMap[key]?.toList()?: listOf(),
                sinks
            )
        }
    }

    /**
     * Only MainVideo, LocalScreen and RemoteScreen are checked; LocalVideo and Pip keep any Main
     * sink. For example, if LocalScreen holds Main, the Main sink is removed from mainTrack and
     * remoteScreenTrack.
     */
    private fun renderWithAttendees(currentTrackType: TrackType?) {

        renderIfDifferent(currentTrackType, TrackType.MainVideo)
        renderIfDifferent(currentTrackType, TrackType.LocalScreen)
        renderIfDifferent(currentTrackType, TrackType.RemoteScreen)
    }

    /**
     * Routine with sinks
     */
    private fun applySink(sinkManager: VideoSinkManager?, rendererType: RendererType?) {
        // Detaches, and does not attach, the sink stored for the renderer type from the given
        // manager; a null manager makes this a no-op.
        sinkManager?.removeSink(this.sinks[rendererType], rendererType)
    }

    /**
     * A null track is ignored; the first non-null track creates the manager, and a later one first
     * removes all sinks from the old manager. No render is triggered.
     */
    fun setMainTrack(track: VideoTrack?) {
        if (track == null) {
            return
        }
        if (mainTrack == null) {
            initMainTrack(track)
        } else {
            mainTrack!!.removeAllSinks()
            mainTrack = VideoSinkManager(track)
        }
    }

    /**
     * hideVideo and showVideo change visibility and then re-render right away, unlike the plain
     * setters.
     */
    fun hideVideo(attendeeSize: Int) {
        visibility = Visibility.INVISIBLE
        renderConference(attendeeSize)
    }

    fun showVideo(attendeeSize: Int) {
        visibility = Visibility.VISIBLE
        renderConference(attendeeSize)
    }

    /**
     * Setting screenSwitching along with cameraSwitching makes renderScreenTrack take its
     * switching branch.
     */
    fun startCameraSwitch(attendeeSize: Int) {
        cameraSwitching = true
        screenSwitching = true

        renderConference(attendeeSize)
    }

    fun startLocalScreenShare(attendeeSize: Int) {

        // The flags are set only on the first call, but every call re-renders.
        if(!localScreenSharing){
            localScreenSharing = true
            screenSwitching = true
        }

        renderConference(attendeeSize)

    }

    fun startRemoteScreenShare(attendeeSize: Int) {

        remoteScreenSharing = true
        // Only Android devices enter the switching state for a remote share.
        if(ServerConfig.isAndroidDevice()){
            screenSwitching = true
        }

        renderConference(attendeeSize)
    }

    /**
     * Returns early if no camera switch is active; on Android, switching stays on while a remote
     * screen is pending or shared.
     */
    fun stopCameraSwitch(attendeeSize: Int) {
        if (!cameraSwitching) return
        cameraSwitching = false
        screenSwitching = ServerConfig.isAndroidDevice() && (remoteScreenPending || remoteScreenSharing)
        renderConference(attendeeSize)
    }

    fun stopLocalScreenShare(attendeeSize: Int) {
        if (!localScreenSharing) return
        localScreenSharing = false
        screenSwitching = false
        renderConference(attendeeSize)
    }

    /**
     * screenSwitching is left as it is, so any switching state set at the start stays until it is
     * cleared elsewhere.
     */
    fun stopRemoteScreenShare(attendeeSize: Int) {
        if (!remoteScreenSharing) return
        remoteScreenSharing = false
        renderConference(attendeeSize)
    }

    /**
     * Under the lock, only the main track's sinks are removed and its manager cleared; the other
     * managers are not touched here.
     */
    fun release() {
        synchronized(this) {
            mainTrack?.let {
                it.removeAllSinks()
                mainTrack = null
            }
        }
    }

    fun setMeetingType(type: Conference.ContentType?) {
        meetingType = type
    }

    fun setSwapped(isSwapped: Boolean) {
        swapped = isSwapped
    }

    fun setLocalTrack(localTrack: VideoTrack?) {
        if (localTrack == null) {
            return
        }
        // The previous manager is replaced without calling removeAllSinks on it.
        this.localTrack = VideoSinkManager(localTrack)
    }

    fun initMainTrack(remoteTrack: VideoTrack?) {
        if (remoteTrack == null) {
            return
        }
        this.mainTrack = VideoSinkManager(remoteTrack)
    }

    fun setRemoteScreenPending(isRemoteScreenPending: Boolean) {
        remoteScreenPending = isRemoteScreenPending
    }

    /**
     * The old pip manager's sinks are removed before the new manager replaces it.
     */
    fun setPipTrack(remoteTrack: VideoTrack?) {
        if (remoteTrack == null) {
            return
        }
        this.pipTrack?.removeAllSinks()
        this.pipTrack = VideoSinkManager(remoteTrack)
    }

    fun setOwnerDrawing(isOwnerDrawing: Boolean) {
        ownerDrawing = isOwnerDrawing
    }

    fun setPinned(isPinned: Boolean) {
        pinned = isPinned
    }

    fun isOwnerDrawing(): Boolean {
        return ownerDrawing
    }

    /**
     * Replaces the local screen track, dropping the sinks of the previous one.
     */
    fun setLocalScreenTrack(localTrack: VideoTrack?) {
        if (localTrack == null) {
            return
        }
        // The old manager's sinks are removed before the new one replaces it, unlike in
        // setLocalTrack.
        localScreenTrack?.let {
            it.removeAllSinks()
            localScreenTrack = null
        }
        this.localScreenTrack = VideoSinkManager(localTrack)
    }

    fun setRemoteScreenTrack(remoteTrack: VideoTrack?) {
        if (remoteTrack == null) {
            return
        }
        this.remoteScreenTrack?.removeAllSinks()
        this.remoteScreenTrack = VideoSinkManager(remoteTrack)
    }

    /**
     * Clears the flag without re-rendering and without the guard in stopRemoteScreenShare.
     */
    fun clearRemoteScreen() {
        remoteScreenSharing = false
    }

    /**
     * Passes RendererType.Main to applySink, so only the Main sink is detached from the other
     * track.
     */
    private fun renderIfDifferent(currentTrackType: TrackType?, otherType: TrackType) {
        if (currentTrackType != otherType) applySink(
            getTrackRenderer(otherType),
            RendererType.Main
        )
    }

    /**
     * A null sink is stored as an entry with a null value, and later updates receive that entry.
     */
    fun setSink(type: RendererType, sink: VideoSink?) {
        sinks[type] = sink
    }

    fun setScreenSwitching(isScreenSwitching: Boolean) {
        screenSwitching = isScreenSwitching
    }

    fun setLayoutMode(mode: ConferenceLayoutMode) {
        this.layoutMode = mode
    }

    /**
     * Runs the same full render as refreshLayout and refreshLayoutNow.
     */
    fun renderWithAttendeesCount(attendeeSize: Int) {
        renderConference(attendeeSize)
    }

    fun reset() {

    }

    /**
     * Writes the same flag as setOwnerDrawing.
     */
    fun setOwner(isOwner: Boolean) {
        ownerDrawing = isOwner
    }

    fun refreshLayout(attendeeSize: Int) {
        renderAll(attendeeSize)
    }

    fun refreshLayoutNow(attendeeSize: Int) {
        renderAll(attendeeSize)
    }

    /**
     * Non-video meetings always count as screen-active; for example, with all flags false and
     * meetingType null, this returns true.
     */
    private fun isScreenActive(): Boolean {
        return cameraSwitching || localScreenSharing || remoteScreenSharing || remoteScreenPending || !isVideoMeeting()
    }

    private fun isVideoMeeting(): Boolean {
        // Only the VIDEO, LIVEMEETING and SEMINAR content types count as video meetings.
        return meetingType === Conference.ContentType.VIDEO || meetingType === Conference.ContentType.LIVEMEETING || meetingType === Conference.ContentType.SEMINAR
    }

    companion object {
        private const val TAG = "ConferenceRendererEx"
        private const val TRACE_TAG = "DebugTrace-Renderer"
    }
}
