package unnamed

/**
 * The media sessions of an endpoint. value is the name the signalling messages carry.
 */
enum class SessionType(val value: String) {
    ST_VIDEO_SEND("videoSend"),
    ST_VIDEO_RECEIVE("videoReceive"),
    ST_PIP("pip"),
    ST_SCREEN_SEND("screenSend"),
    ST_SCREEN_RECEIVE("screenReceive"),
    ST_P2P_CONNECT("p2p");

    fun isSending() = this == ST_VIDEO_SEND || this == ST_SCREEN_SEND || this == ST_P2P_CONNECT

    fun isReceiving() = this == ST_VIDEO_RECEIVE || this == ST_SCREEN_RECEIVE || this == ST_PIP || this == ST_P2P_CONNECT

    fun receivesMedia() = isReceiving()

    fun isMainVideo() = this == ST_VIDEO_RECEIVE || this == ST_P2P_CONNECT

    /** Screen sessions carry video only. */
    fun hasAudio() = this != ST_SCREEN_SEND && this != ST_SCREEN_RECEIVE

    fun hasVideo() = true

    /** The screen sessions are left out of the transfer statistics. */
    fun hasStats() = this != ST_SCREEN_SEND && this != ST_SCREEN_RECEIVE
}
