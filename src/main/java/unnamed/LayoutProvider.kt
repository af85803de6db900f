package unnamed

/**
 * The conference screen's layout state that ConferenceManager hands out (getLayoutProvider): whether
 * the meeting is recorded, joined and started, and which layout is selected.
 */
interface LayoutProvider {
    fun isRecording(): Boolean

    fun setJoinMode(joinMode: Boolean)

    fun setJoined(joined: Boolean)

    fun isEnabled(): Boolean

    fun isStarted(): Boolean

    fun getSelectedLayout(): Boolean

    fun stop()

    /** A recording needs someone else in the meeting. */
    fun canRecord(): Boolean

    fun start()

    /** The running recording belongs to another endpoint. */
    fun isRecordedByOther(): Boolean

    fun getRecordingUserId(): String?
}
