package unnamed

/**
 * The conference screen's layout provider while a session runs (ConferenceManager.setEventListener
 * with a LayoutConfig): the recording state comes from the session, which reports its changes to the
 * config's screen; the join state comes from the screen.
 */
class SessionLayoutProvider(target: ConferenceListener, private val state: RecordController) : LayoutProvider {
    private var joinMode = false
    private var joined = false

    init {
        state.setConferenceListener(target)
    }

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

    override fun canRecord(): Boolean = state.getJoinedParticipants().isNotEmpty()

    override fun start() {
        state.startRecording()
    }

    override fun isRecordedByOther(): Boolean =
        isRecording() && getRecordingUserId() != state.getParticipantManager()?.endpointId

    /** The endpoint that owns the running recording. */
    override fun getRecordingUserId(): String? = (state.getRecordState() as? RecordingState.Started)?.ownerId
}
