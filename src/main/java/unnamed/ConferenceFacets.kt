package unnamed

/*
 * The parts of the conference session that ConferenceManager hands out under their own names. No
 * file calls a member on them; the session (Conference) is each of them.
 */

/** What ConferenceManager.getChatController() hands out: the session. */
interface ChatController

/** What ConferenceManager.getVideoController() hands out: the session. */
interface VideoController

/** What ConferenceManager.getAudioRouter() hands out: the session. */
interface AudioRouter

/** What ConferenceManager.getPollController() hands out: the session. */
interface PollController

/** What ConferenceManager.getRecordController() hands out: the session. */
interface RecordController

/** What ConferenceManager.getCaptionController() hands out: the session. */
interface CaptionController

/** What ConferenceManager.getSpeakerController() hands out: the session. */
interface SpeakerController

/** What ConferenceManager.getVoteController() hands out: the session. */
interface VoteController

/** What ConferenceManager.getNoticeController() hands out: the session. */
interface NoticeController

/** What ConferenceManager.getMediaControl() hands out: the session. */
interface MediaControl

/** What ConferenceManager.getParticipantSource() hands out: the session. */
interface ParticipantSource

/** What ConferenceManager.getMediaSession() hands out: the session. */
interface MediaSession

/** The conference screen, as ConferenceManager.setConferenceListener gives it to the session. */
interface ConferenceListener

/** A listener of the session's media, as ConferenceManager.setEventListener gives it. */
interface MediaEventListener

/** A listener of the shared documents, as ConferenceManager.setDocumentListener gives it. */
interface DocumentListener

/** Where a screen wants the session's layout drawn (ConferenceManager.setEventListener). */
interface LayoutConfig {
    val target: RendererType
}
