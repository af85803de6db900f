package unnamed

/**
 * The user's meeting defaults and the lobby channel server, kept in the app's preferences. The
 * settings' names came out of decompilation: "recording" is the noise canceller, "locked" the
 * camera (as [useConferenceCamera]) and "shared" the mic (as [useConferenceMic]).
 */
interface ChannelInfo {
    fun getName(): String
    fun isConferenceRecording(): Boolean
    fun setConferenceRecording(enabled: Boolean)
    fun isConferenceLocked(): Boolean
    fun setConferenceLocked(enabled: Boolean)
    fun isConferenceShared(): Boolean
    fun setConferenceShared(enabled: Boolean)
    fun useConferenceCamera(): Boolean
    fun useConferenceMic(): Boolean
    fun getDomain(): String
    fun setDomain(domain: String?)
    fun getPort(): Int
    fun setPort(port: Int)
}
