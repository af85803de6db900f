package unnamed

/**
 * The topics of the live-meeting bot.
 */
interface LiveMeetingServerTopic {
    fun infoTopic(): String
    fun warningTopic(): String
}
