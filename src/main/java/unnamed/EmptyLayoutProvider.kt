package unnamed

/** The layout provider when the screen gives no LayoutConfig: nothing is recorded or joined. */
class EmptyLayoutProvider : LayoutProvider {
    override fun isRecording(): Boolean = false

    override fun setJoinMode(joinMode: Boolean) {}

    override fun setJoined(joined: Boolean) {}

    override fun isEnabled(): Boolean = false

    override fun isStarted(): Boolean = false

    override fun getSelectedLayout(): Boolean = false

    override fun stop() {}

    override fun canRecord(): Boolean = false

    override fun start() {}

    override fun isRecordedByOther(): Boolean = false

    override fun getRecordingUserId(): String? = null
}
