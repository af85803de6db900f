package unnamed

/**
 * The conference screen's layout provider while a session runs (ConferenceManager.setEventListener
 * with a LayoutConfig): the recording state comes from the session, the join state from the screen.
 */
class SessionLayoutProvider(val target: RendererType, private val state: RecordController) : LayoutProvider {
    private var joinMode = false
    private var joined = false

    override fun isRecording(): Boolean = state.getRecordState() is RecordingState.Started

    override fun setJoinMode(joinMode: Boolean) {
        this.joinMode = joinMode
    }

    override fun setJoined(joined: Boolean) {
        this.joined = joined
    }

    /** Once the local participant has joined. */
    override fun isEnabled(): Boolean = joined

    /** A recording runs for the conference. */
    override fun isStarted(): Boolean = isRecording()

    /** Whether the layout is the recorded one: true while recording. */
    override fun getSelectedLayout(): Boolean = isRecording()

    override fun stop() {
        if (isRecording()) state.stopRecording()
    }
}
