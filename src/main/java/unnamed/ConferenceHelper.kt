/*
 * Derives the live-meeting bot's info and warning topic names from one conference id and binds
 * them to a publishing client.
 */
package unnamed

/**
 * The live-meeting bot's topics for one conference.
 */
class ConferenceHelper(private val conferenceID: String) : LiveMeetingServerTopic {

    /**
     * For example, a conference id of c1 gives rm/lmbot/c1/info.
     */
    override fun infoTopic() = "rm/lmbot/$conferenceID/info"

    override fun warningTopic() = "rm/lmbot/$conferenceID/warning"

    fun bindTo(client: MessageClientPublisher): LiveMeetingMessagePublisher = LiveMeetingLogSender(this, client)
}
