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

/**
 * The session's recording, as ConferenceManager.getRecordController() hands it out and the layout
 * provider of the conference screen reads it (Conference.getLayoutState()).
 */
interface RecordController {
    fun getRecordState(): RecordingState

    fun startRecording()

    fun stopRecording()

    fun getLayoutMode(): ConferenceLayoutMode

    fun setConferenceListener(listener: ConferenceListener?)

    fun getJoinedParticipants(): List<Attendee>

    fun getParticipantManager(): Participant?
}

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

/**
 * The conference screen as the session tells it of the conference's recording
 * (ConferenceManager.setConferenceListener, or the target of setEventListener's LayoutConfig).
 */
interface ConferenceListener {
    /** A recording started: its owner's endpoint id and name, and whether this endpoint owns it. */
    fun notifyRecordingStarted(filePath: String?, fileName: String?, rPodRecordRunning: Boolean, isScheduled: Boolean)

    /** The recording ended: its owner's endpoint id and name, and whether this endpoint owned it. */
    fun notifyRecordingStopped(filePath: String?, fileName: String?, showToastOnAction: Boolean)

    fun notifyRecordingFailed(e: Exception?)
}

/** A listener of the shared documents, as ConferenceManager.setDocumentListener gives it. */
interface DocumentListener

/** Gives the screen that the layout provider reports the recording to (ConferenceManager.setEventListener). */
fun interface LayoutConfig {
    fun getTarget(): ConferenceListener
}

/**
 * What ConferenceManager.getDrawingController() hands out: the session. (The document screen's
 * DrawingController, which binds the drawing and pointer views, is another type.)
 */
interface ConferenceDrawing
