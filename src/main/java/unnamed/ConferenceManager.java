/*
 * Acts as the single facade between the conference screens and one Conference session. It turns
 * session state into RCDRepo request bodies, sends them through WebServiceManager instances, and
 * turns the web answers into numbered updates for a StatusCodes listener. The shared requester
 * routes its answers back to this object's WebServiceListener methods, while one-off managers
 * carry their own listeners. Calls must follow an order: a setConnectionSettings overload creates
 * the requester, setEventListener installs the listener that results reach, and create or join
 * then starts the web exchange. The connection step and a CDR record are tracked for timeout
 * reporting. After release() the session is null, so only the null-checked methods still answer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.RmApplication;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Pin;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.VoiceAdminGainData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDRData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CaptureURL;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

/**
 * Serves as the listener of the shared requester built in requester(), so web answers to create,
 * join, and info requests arrive in onResult, onFailure, onFailureMessage, onHeader and onData
 * below.
 */
public class ConferenceManager implements WebServiceListener {

    private static final String TAG = "ConferenceManager";

    /**
     * Built by setEventListener and handed out by getLayoutProvider. It is null until
     * setEventListener runs and again after release().
     */
    private LayoutProvider layoutProvider;

    /**
     * Set to CREATE by the create methods and to JOIN by participate() and setPasswordKey(). It is
     * read by the 1002 result branch and by startMedia(). joinByCode() leaves it unchanged, so it
     * keeps whatever the last call set.
     */
    private ChannelAction pendingAction = ChannelAction.CHANNEL_CREATE;
    /**
     * Null until a setConnectionSettings overload calls requester(), and null again after
     * release(). Every create, join, upload and access-log method dereferences it without a check,
     * so those calls need the settings step first.
     */
    private ConferenceWebService requester;
    /**
     * Holds a ConferenceEventForwarder wrapping the listener from setEventListener, and the
     * session gets the same instance. Every callback checks it for null, so results that arrive
     * with no listener are dropped.
     */
    private StatusCodes eventListener = null;
    /**
     * Built over the session in the constructor and never replaced. The pin and selection queries
     * near the end of the class all delegate to it.
     */
    private AdminPinManager endpointManager;
    /**
     * Records how far the connection has got. The session callback, connect(), checkConnectDone()
     * and setConnectState() write it. getMaxConnectionTimeout and getConnectionTimeoutError read
     * it to choose an error.
     */
    private ServerConfig.ConnectionStep connectState = ServerConfig.ConnectionStep.INIT;

    /**
     * retryCount counts the checks that find no network and is reset by each startRetryTimer.
     * maxRetryCount is the number of such checks after which the timer gives up.
     */
    private int retryCount = 0, maxRetryCount = 5, retryIntervalMs = 2000;
    /**
     * Holds the timer of the newest startRetryTimer call. Its tasks compare themselves against
     * this reference, so a replaced or stopped timer's task does nothing.
     */
    private Timer retryTimer = null;

    /**
     * When true, createConferenceRepo sends an empty session tag and, for enterprise licenses, an
     * empty channel number. setLocalOnly sets it.
     */
    boolean localOnly = false;

    /**
     * Starts with result "fail". addCdrEvent appends error entries, and the 1001 and 1002 results
     * fill in the conference and endpoint ids.
     */
    private CDR cdr;
    /**
     * Registered as the session's listener in the constructor. Each step change is mirrored into
     * connectState, and each connection error is appended to the CDR.
     */
    private ConnectionObserver controllerCallback = new ConnectionObserver() {
        @Override
        public void onStepChanged(ServerConfig.ConnectionStep cs) {
            // A step reported here can later be overwritten by connect(), checkConnectDone() or
            // setConnectState().
            ConferenceManager.this.connectState = cs;
        }

        @Override
        public void onConnectionError(ServerConfig.ErrorType err) {
            addCdrEvent(err);

        }
    };

    /**
     * Taken from the application object when the manager is constructed. Every WebServiceManager
     * built with a context uses it.
     */
    private Context context = RmApplication.context;

    /**
     * Set once in the constructor and cleared by release(). Methods without a null check throw
     * NullPointerException if called after release().
     */
    private Conference session;
    /**
     * One serial executor shared with the Conference and with reconnectMediaAsync. Tasks posted
     * from either side therefore run one at a time, in order.
     */
    private SerialExecutor executor = new SerialExecutor();

    /**
     * The executor is started before the Conference that receives it is built. The AdminPinManager
     * is created last because it needs the finished session.
     */
    public ConferenceManager() {
        executor.start();
        session = new Conference(executor);

        session.setListener(controllerCallback);
        cdr = new CDR();
        cdr.setResult("fail");
        endpointManager = new AdminPinManager(session);

    }


    /**
     * Rejoins the same conference from scratch. It does nothing without a listener, since nobody
     * would hear the join result. Otherwise it stops the media and drops the participants, then
     * joins by the current stream id, which sets pendingAction to JOIN.
     */
    private void reconnect() {
        if (eventListener == null) {
            return;
        }

        clearSession();

        resetParticipants();

        // Reads the stream id after clearSession, so whatever id the session still holds is the
        // one rejoined.
        participateById(getConferenceId());
    }

    /**
     * Builds the body for sharing one document. The body holds the conference id, this endpoint's
     * id, and a one-element document list with the file's id, name, result directory, page count
     * and type.
     */
    private RCDRepo createDocumentRepo(String fileId, String fileName, String resultDirPath, int totalPageCount) {

        ConferenceDataRepo conference = new ConferenceDataRepo();
        conference.setConferenceID(session.getStreamId());

        List documents = new ArrayList();
        Documents document = new Documents();
        document.setFileId(fileId);
        document.setFileName(fileName);
        document.setResultDirPath(resultDirPath);
        document.setTotalPageCount(totalPageCount);

        // The extension comes from AppUtils. A null there becomes an empty type, so the
        // toLowerCase call below never sees null.
        String dot = AppUtils.getDottedFileExtension(fileName);
        if (dot == null) dot = "";

        // The type is lower-cased so that the same extension in different cases is sent the same
        // way.
        document.setFileType(dot.toLowerCase());

        documents.add(document);

        // Uses the constructor that takes the endpoint id string, unlike the create and join
        // bodies, which carry a full Endpoint.
        RCDRepoData data = new RCDRepoData(conference, session.getParticipantManager().getEndpointId());
        data.setDocuments(documents);

        return new RCDRepo(data);
    }

    /**
     * Builds the leave body. Without a session, both ids become empty strings, so it still works
     * after release. Both flags are unboxed, so a null argument throws NullPointerException. A
     * flag is written only when true, so false leaves the field unset rather than false.
     */
    private RCDRepo createCloseRepo(Boolean kicked, Boolean closeForcedByHost) {

        ConferenceDataRepo conference = new ConferenceDataRepo();
        conference.setConferenceID(session != null ? session.getStreamId() : "");

        Endpoint endpoint = new Endpoint();
        endpoint.setEndpointID(session != null ? session.getParticipantManager().getEndpointId() : "");


        RCDRepoData data = new RCDRepoData(conference, endpoint);
        if (kicked) {
            data.setKicked(true);
        }

        if (closeForcedByHost) {
            data.setCloseForcedByHost(true);
        }
        return new RCDRepo(data);
    }

    /**
     * Wraps a conference part with a full Endpoint: the ServerConfig true flag, the display name,
     * the device id and the app user agent. The join bodies use it.
     */
    private RCDRepo newRepoWithEndpoint(ConferenceDataRepo conference) {

        Endpoint endpoint = new Endpoint
                (ServerConfig.TrueString
                        , session.getParticipantManager().getDisplayName()
                        , session.getParticipantManager().getDeviceId()
                        , ServerConfig.AppUserAgent);

        return new RCDRepo(new RCDRepoData(conference, endpoint));
    }

    /**
     * Builds the body for joining by channel number, sent as a decimal string. The session's
     * shared token is included as the password only when one is set.
     */
    private RCDRepo createChannelRepo(int channelNumber) {
        ConferenceDataRepo conference = new ConferenceDataRepo();
        conference.setChannelNumber(String.valueOf(channelNumber));

        if (session.getSharedToken() != null) {
            conference.setPassword(session.getSharedToken());
        }

        return newRepoWithEndpoint(conference);

    }


    /**
     * Builds the body for joining by conference id, with the same optional password as
     * createChannelRepo.
     */
    private RCDRepo createIdRepo(String conferenceID) {
        ConferenceDataRepo conference = new ConferenceDataRepo();
        conference.setConferenceID(conferenceID);

        if (session.getSharedToken() != null) {
            conference.setPassword(session.getSharedToken());
        }

        return newRepoWithEndpoint(conference);
    }

    /**
     * Tells the server to switch the conference's media type. It is skipped when the session's
     * transport is already "AMS". The answer is ignored, so a failure here leaves no trace.
     */
    private void setMediaType(String mediaType) {
        if ("AMS".equals(session.getTransportType())) {
            return;
        }

        // Goes through sendRequest with a throwaway listener. Nothing about this request reaches
        // onResult or the event listener.
        sendRequest(createMediaTypeRepo(mediaType), new WebServiceListener() {
            @Override
            public void onResult(int action, int requestCode, Object returnObject) {

            }

            @Override
            public void onFailure(int requestCode, int errorCode) {

            }

            @Override
            public void onFailureMessage(int requestCode, int errorCode, String errorMessage) {

            }

            @Override
            public void onHeader(ResponseHeader header) {

            }

            @Override
            public void onData(Object object) {

            }
        });
    }

    /**
     * Builds the lock body: the conference id with the given LockData, plus this endpoint's id.
     */
    private RCDRepo createLockRepo(LockData lockData) {
        ConferenceDataRepo conference = new ConferenceDataRepo();
        conference.setConferenceID(session.getStreamId());
        conference.setLockData(lockData);

        return new RCDRepo(new RCDRepoData(conference, session.getParticipantManager().getEndpointId()));
    }

    /**
     * Sends a close for this endpoint with both flags false. A result, a status or a message each
     * trigger reconnect(), so the rejoin follows whether the close succeeded or failed. Headers
     * and onData do not trigger it.
     */
    private void requestConferenceInfo() {
        // A separate manager is used, so this leave's answer goes to the listener below and not to
        // this object's onResult.
        WebServiceManager requester = new WebServiceManager(new WebServiceListener() {
            @Override
            public void onResult(int action, int requestCode, Object returnObject) {
                reconnect();
            }

            @Override
            public void onFailure(int requestCode, int errorCode) {
                reconnect();
            }

            @Override
            public void onFailureMessage(int requestCode, int errorCode, String errorMessage) {
                reconnect();
            }

            @Override
            public void onHeader(ResponseHeader header) {

            }

            @Override
            public void onData(Object object) {

            }
        });

        requester.leaveConference(createDefaultRepo());

    }

    /**
     * Builds the media type body: conference id, media type string and this endpoint's id.
     */
    private RCDRepo createMediaTypeRepo(String mediaType) {
        ConferenceDataRepo conference = new ConferenceDataRepo();
        conference.setConferenceID(session.getStreamId());
        conference.setConferenceMediaType(mediaType);

        RCDRepoData data = new RCDRepoData(conference, session.getParticipantManager().getEndpointId());
        return new RCDRepo(data);

    }

    /**
     * Builds the create body from the session: mode name, license type, current role, session tag
     * and video quality label. The parameter shadows the field, so the passed session is read for
     * everything except getSessionRole(), which reads the field.
     */
    private RCDRepo createConferenceRepo(Conference session, int channelNumber) {
        String emptyChannel = "";
        ConferenceDataRepo conference;

        conference = new ConferenceDataRepo(session.getModeName(), session.getLicenseType(), getSessionRole(), localOnly ? "" : session.getParticipantManager().getSessionTag(), session.getVideoQualityLabel());


        if ("enterprise".equals(session.getLicenseType())) {
            // For enterprise licenses only. localOnly gives an empty string; otherwise a positive
            // number is sent as text and anything else as null. For example, channel 7 gives "7",
            // channel 0 gives null, and any channel with localOnly gives "".
            conference.setChannelNumber(localOnly ? emptyChannel : (channelNumber > 0 ? String.valueOf(channelNumber) : null));
            // The access code travels as the reservation id, and only when the session has one.
            if (session.getAccessCode() != null) {
                conference.setReservationDateID(session.getAccessCode());
            }
        }

        Endpoint endpoint = new Endpoint(ServerConfig.TrueString, session.getParticipantManager().getDisplayName(),
                session.getParticipantManager().getDeviceId(),
                ServerConfig.AppUserAgent);

        return new RCDRepo(new RCDRepoData(conference, endpoint));
    }


    /**
     * Creates a conference on the given channel with the title as media session id. pendingAction
     * becomes CREATE, so startMedia starts as creator and a 1002 result skips the join-only
     * branch. The answer arrives in onResult through the shared requester.
     */
    public void createConference(final int channelNumber, final String title) {
        new StringBuilder().append("ConferenceManager createConference title : ").append(title);

        this.pendingAction = ChannelAction.CHANNEL_CREATE;

        session.setMediaSessionId(title);

        requester.createConference(session, createConferenceRepo(session, channelNumber), channelNumber, title);

    }

    /**
     * Channel 0 makes createConferenceRepo send a null channel number for enterprise licenses.
     */
    private RCDRepo createQuickRepo(Conference session) {
        return createConferenceRepo(session, 0);
    }

    /**
     * A leave body with both flags false. The plain leave, the participate notice and the retry
     * path all reuse it.
     */
    private RCDRepo createDefaultRepo() {
        Boolean no = Boolean.FALSE;
        return createCloseRepo(no, no);
    }


    /**
     * Passes a null user name, unlike the two-argument overload further down.
     */
    public void setRecordingEnabled(boolean on) {
        if (session == null) {
            return;
        }

        session.setRecordingEnabled(on, null);
    }


    /**
     * Writes the same flag both as the recording state and as the audio output setting.
     */
    public void setRecordingLocked(boolean on) {
        if (session == null) {
            return;
        }

        session.setRecordingState(on);

        session.setAudioOutput(on);
    }


    /**
     * Asks the server for the AMS media type first, which is skipped if the transport is already
     * AMS, then switches the local session over.
     */
    public void forceP2pToAms() {
        Logger.debug("DevTrace-P2P", "ConferenceManager forceP2pToAMS");
        setMediaType("AMS");

        session.switchToAms();
    }


    /**
     * Builds a new manager per call, so the answer goes only to the given listener and never to
     * this object's callbacks.
     */
    public void sendRequest(RCDRepo repo, WebServiceListener controller) {

        new WebServiceManager(context, controller).updateConference(repo);
    }

    /**
     * Returns the prefixed error code for the step the connection stalled on, and appends that
     * error to the CDR. ConnectMQTT gives MQTTConnectionTimeout, RequestMediaCreate gives
     * AMS_MediaRequestFail, and ConnectAMS gives AMS_ICE_ConnectionTimeout. Any other step, such
     * as INIT or ConnectDone, returns the MQTT timeout code without a CDR entry. For example, a
     * stall at ConnectAMS records AMS_ICE_ConnectionTimeout and returns its prefixed code.
     */
    public int getMaxConnectionTimeout() {
        ServerConfig.ErrorType error = ServerConfig.ErrorType.MQTTConnectionTimeout;
        int errorCode = error.getPrefixedErrorCode();

        if (connectState != ServerConfig.ConnectionStep.ConnectDone) {
            switch (connectState) {
                case ConnectMQTT:
                    addCdrEvent(error);
                    errorCode = error.getPrefixedErrorCode();
                    break;
                case RequestMediaCreate:
                    error = ServerConfig.ErrorType.AMS_MediaRequestFail;
                    addCdrEvent(error);
                    errorCode = error.getPrefixedErrorCode();
                    break;
                case ConnectAMS:
                    error = ServerConfig.ErrorType.AMS_ICE_ConnectionTimeout;
                    addCdrEvent(error);
                    errorCode = error.getPrefixedErrorCode();
                    break;
                default:
                    break;
            }
        }
        return errorCode;
    }

    /**
     * Gives the same step-to-error mapping as getMaxConnectionTimeout, but without touching the
     * CDR and returning null for every other step, ConnectDone included.
     */
    public ServerConfig.ErrorType getConnectionTimeoutError() {
        switch (connectState) {
            case ConnectMQTT:
                return ServerConfig.ErrorType.MQTTConnectionTimeout;
            case RequestMediaCreate:
                return ServerConfig.ErrorType.AMS_MediaRequestFail;
            case ConnectAMS:
                return ServerConfig.ErrorType.AMS_ICE_ConnectionTimeout;
            default:
                return null;
        }
    }


    /**
     * Stores the unprefixed code from getErrorCode, whereas the timeout methods return the
     * prefixed one. Any exception is printed and swallowed, including the NullPointerException
     * from a null err.
     */
    public void addCdrEvent(ServerConfig.ErrorType err) {
        try {
            CDRData data = new CDRData(err.getErrorCode());
            cdr.addCDRData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConferenceName(String name) {
        if (session == null) {
            return;
        }

        session.setSubject(name);
    }

    /**
     * Each call builds a new requester, which replaces any earlier one. The endpoint is set up
     * only on the first call (channel 0, no name). Later calls keep the first room id, key and
     * subject even when the arguments differ.
     */
    public void setConnectionSettings(String roomID, String userKey, String subject) {
        Conference session = this.session;
        requester();
        if (session.getParticipantManager() == null) {
            session.initEndpoint(roomID, userKey, subject, 0, null);
        }


    }

    /**
     * Passes this object as the listener, which is what routes create, join and info answers into
     * onResult and the failure callbacks.
     */
    private void requester() {
        requester = new WebServiceManager(context, this);
    }


    /**
     * Applies the layout locally, then records it in the server's access log with the mode's
     * value. sendLayoutMode applies it without the log entry.
     */
    public void setLayout(ConferenceLayoutMode mk) {
        session.setLayoutMode(mk);
        sendLayout(mk);
    }


    private void sendLayout(ConferenceLayoutMode mk) {
        requester.sendAccessLog(session.getStreamId(), getEndpointId(), mk.getValue());
    }

    public void sendLayoutMode(ConferenceLayoutMode mk) {
        session.applyLayoutMode(mk);
    }

    /**
     * Does nothing if the session already holds the document. Otherwise it announces the document
     * through the session, then posts the document body to the web server. Success triggers the
     * local send, and each failure path calls sendDocuments.
     */
    public void requestDocumentShare(UploadTask task) {
        if (isDocumentLoaded(task.getFileId())) {
            return;
        }

        session.sendDocumentsToServer(task);

        new WebServiceManager(context, new WebServiceListener() {
            @Override
            public void onResult(int action, int requestCode, Object returnObject) {
                // The session can be released while the request runs, so every callback checks it
                // again.
                if (session != null) {
                    session.sendDocumentsLocal(task);
                }
            }

            @Override
            public void onFailure(int requestCode, int errorCode) {
                if (session != null) {
                    session.sendDocuments(task);
                    if (eventListener != null) {
                        // A plain failure reports state 22 with the server's error code.
                        eventListener.setState(22, errorCode);
                    }

                }
            }

            @Override
            public void onFailureMessage(int requestCode, int errorCode, String errorMessage) {
                if (session == null) {
                    return;
                }
                session.sendDocuments(task);
                if (eventListener != null) {
                    // Request code 40993 is treated as success, so the document is sent locally
                    // without a message. Any other code shows message 22 with the request code
                    // rather than the error code.
                    if (requestCode == 40993) {
                        session.sendDocumentsLocal(task);
                    } else {
                        eventListener.showMessage(22, requestCode, null);
                    }

                }
            }

            @Override
            public void onHeader(ResponseHeader header) {

            }

            @Override
            public void onData(Object object) {

            }
        }).updateConference(createDocumentRepo(task.getFileId(), task.getFileName(), task.getUploadDir(), task.getTotalPageCount()));


    }


    public void sendNoticeMessage(String message) {
        session.setNotice(message);
    }

    public void setSubject(String subject) {
        session.setSubject(subject);
    }

    /**
     * Any exception, such as a null session or participant manager, turns into an empty string, so
     * callers need not guard.
     */
    public String getEndpointId() {
        try {
            return session.getParticipantManager().getEndpointId();
        } catch (Exception e) {
            return "";
        }
    }

    public String getConferenceId() {
        return session.getStreamId();
    }

    /**
     * Throws when there is no session or participant manager. A null target simply yields false.
     */
    public boolean isSameEndpoint(String targetId) {
        return session.getParticipantManager().getEndpointId().equals(targetId);
    }


    /**
     * Compares against the conference key, not this endpoint's id, and a null id is never local.
     */
    public boolean isLocalEndpoint(String endpointId) {
        if (endpointId == null) {
            return false;
        }
        return endpointId.equals(getConferenceKey());
    }

    public String getConferenceKey() {
        return session.getConferenceKey();
    }

    /**
     * The same as createConference on channel 0 with the title as media session id.
     */
    public void createQuickConference(String title) {
        new StringBuilder().append("ConferenceManager createQuickConference title : ").append(title);

        pendingAction = ChannelAction.CHANNEL_CREATE;

        session.setMediaSessionId(title);

        requester.createConference(session, createQuickRepo(session), 0, title);
    }

    /**
     * Forwards the removed endpoint to the session. Despite the name, it returns nothing.
     */
    public void isScreenOwnerRemoved(String endpointId) {
        if (session == null) {
            return;
        }
        session.handleEndpointRemoved(endpointId);
    }

    public void changeMainSpeaker(String endpointID) {
        new StringBuilder().append("changeMainSpeaker endpointID =  ").append(endpointID);
        session.changeMainSpeaker(endpointID);
    }

    /**
     * Converts the view mode to its int value and delegates to the int overload. Without a session
     * it does nothing.
     */
    public void sendEvent(EventKind kind, ViewMode mode, EventDetail message) {
        if (session == null) {
            return;
        }

        sendEvent(kind, mode.getValue(), message);
    }

    public void sendEvent(EventKind kind, int mode, EventDetail message) {
        if (session == null) {
            return;
        }

        // Events raised while the session is not connected are dropped and not queued.
        if (session.isConnected()) {
            session.sendEvent(kind, mode, message);
        }
    }

    public void setSpeakerName(String speakerName) {
        session.setSpeakerName(speakerName);
    }

    /**
     * A null stream id is what sendStatusToAll passes for a status meant for everyone.
     */
    public void sendStatusToEndpoint(String streamID, int state) {
        if (session != null) {
            session.sendStatus(streamID, state);
        }
    }

    public void sendStatusToAll(int state) {
        sendStatusToEndpoint(null, state);
    }

    /**
     * Forwards the five values unchanged. A null stream id, as sent by sendRegionToAll, addresses
     * everyone.
     */
    public void sendRegionToEndpoint(String streamID, int value1, int value2, int value3, int value4, int value5) {
        if (session != null) {
            session.sendRegion(streamID, value1, value2, value3, value4, value5);
        }
    }

    public void sendRegionToAll(int value1, int value2, int value3, int value4, int value5) {
        sendRegionToEndpoint(null, value1, value2, value3, value4, value5);
    }

    public void setRole(String role) {
        session.setSessionRole(role);
    }

    public void resetLayoutLocked() {
        if (session == null) {
            return;
        }

        session.setLayoutLocked(false);
    }

    /**
     * Only acts with more than two participants. For example, three participants set the layout
     * lock to the flag, while two leave it untouched. It reads getParticipants() before checking
     * the session.
     */
    public void setMicEnabled(boolean enabled) {
        if (getParticipants() != null && getParticipants().size() > 2) {
            if (session == null) {
                return;
            }

            session.setLayoutLocked(enabled);
        }

    }


    /**
     * With a null or empty code, it creates a titled conference on channel 0. With a code, it
     * looks the conference up by access code instead. pendingAction is CREATE in both cases, since
     * joinByCode does not change it.
     */
    public void createConferenceWithPassword(String title, @Nullable String joinCode) {
        pendingAction = ChannelAction.CHANNEL_CREATE;

        if (joinCode == null || joinCode.length() <= 0) {
            session.setMediaSessionId(title);

            requester.createConference(session, createQuickRepo(session), 0, title);
        } else {
            joinByCode(joinCode);
        }
    }


    /**
     * The lookup answer comes back through the shared requester into onResult, whose action code
     * decides the event.
     */
    public void joinByCode(String code) {
        requester.getConferenceInfoByAccessCode(code);
    }


    public void stopPlayback() {
        if (session == null) {
            return;
        }

        session.pauseAudio();
    }


    /**
     * Forwards the name and flag unchanged to setEndpointMuted on the session.
     */
    public void setDisplayNameAll(String displayName, boolean muted) {
        if (session == null) {
            return;
        }

        session.setEndpointMuted(displayName, muted);
    }

    /**
     * Sends the leave request before preparing the session to close. It needs a requester and a
     * session, and neither is checked.
     */
    public void releaseSessionDetails() {
        requester.leaveConference(createDefaultRepo());
        session.prepareClose();
    }

    public void resumeMediaSession() {
        if (session == null) {
            return;
        }

        session.restartMedia();
    }

    /**
     * Only RCDRepoData results are applied, and any other result object is ignored. onData is
     * forwarded to the listener.
     */
    public void loadEndpointList() {
        // The request uses the stream id read now, so the session must exist when this is called.
        WebServiceManager service = new WebServiceManager(context, new WebServiceListener() {

            @Override
            public void onResult(int code, int detail, Object arg) {
                if (arg instanceof RCDRepoData) {
                    RCDRepoData data = (RCDRepoData) arg;
                    if (session != null) {
                        // The list replaces the session's blocked endpoints. refreshEndpointList
                        // sends the same request but updates the regular endpoint list instead.
                        session.setBlockedEndpoints(data.getEndpointList());
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, int errorCode) {

            }

            @Override
            public void onFailureMessage(int responseCode, int errorCode, String message) {

            }

            @Override
            public void onHeader(ResponseHeader header) {

            }

            @Override
            public void onData(Object object) {
                if (eventListener != null) {
                    eventListener.onDetach(object);
                }
            }
        });

        service.getConferenceInfo(session.getStreamId());

    }

    /**
     * Same request as loadEndpointList, but guarded against a missing session at call time. The
     * answer goes to updateEndpoints.
     */
    public void refreshEndpointList() {
        if (session == null) {
            return;
        }

        new WebServiceManager(context, new WebServiceListener() {

            @Override
            public void onResult(int code, int detail, Object arg) {
                if (arg instanceof RCDRepoData) {
                    RCDRepoData data = (RCDRepoData) arg;
                    if (session != null) {
                        session.updateEndpoints(data.getEndpointList());
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, int errorCode) {

            }

            @Override
            public void onFailureMessage(int responseCode, int errorCode, String message) {

            }

            @Override
            public void onHeader(ResponseHeader header) {

            }

            @Override
            public void onData(Object object) {
                if (eventListener != null) {
                    eventListener.onDetach(object);
                }
            }
        }).getConferenceInfo(session.getStreamId());
    }

    /**
     * Fetches the conference and applies its data to the session, then raises update 11, the same
     * event that a 1005 result gives.
     */
    public void refreshConferenceInfo() {
        ConferenceWebService service = new WebServiceManager(context, new WebServiceListener() {

            @Override
            public void onResult(int code, int detail, Object arg) {
                if (session == null) {
                    return;
                }
                if (arg instanceof RCDRepoData) {
                    RCDRepoData data = (RCDRepoData) arg;
                    session.updateConference(data.getConference());
                    if (eventListener != null) {
                        eventListener.update(11, null);
                    }
                }
            }

            @Override
            public void onFailure(int responseCode, int errorCode) {

            }

            @Override
            public void onFailureMessage(int responseCode, int errorCode, String message) {

            }

            @Override
            public void onHeader(ResponseHeader header) {

            }

            @Override
            public void onData(Object object) {

            }
        });

        // The session is checked only here. The listener is built either way but stays unused
        // without a session.
        if (session != null) {
            service.getConferenceInfo(session.getStreamId());
        }
    }

    public void setVoiceMode(boolean mk) {
        if (session == null) {
            return;
        }

        session.setAudioOnly(mk);
    }

    /** The camera chosen before the meeting: the own camera state (isOwnCameraOn) before its capture starts. */
    public void setVideoCapture(boolean enabled) {
        session.setVideoCapture(enabled);
    }

    /**
     * Sends Y or N with a null user name. The two-argument overload names a target user.
     */
    public void setCameraState(boolean enabled) {
        if (session != null) {
            session.sendCameraStatus(enabled ? DeviceStatus.Y : DeviceStatus.N, null);
        }
    }

    public void setCameraState(boolean enabled, String userName) {
        if (session != null) {
            session.sendCameraStatus(enabled ? DeviceStatus.Y : DeviceStatus.N, userName);
        }
    }

    /**
     * Sends the NONE status without a session check, so it throws after release.
     */
    public void clearCameraState(String userName) {
        session.sendCameraStatus(DeviceStatus.NONE, userName);
    }

    /**
     * Ignored unless ServerConfig.CachedValue is non-empty. When it acts, the key is stored on the
     * session; the join request that follows (createIdRepo, createChannelRepo) carries it.
     */
    public void setPasswordKey(String passwordKey) {
        String cachedValue = ServerConfig.CachedValue;
        if (cachedValue != null && cachedValue.length() > 0) {
            this.pendingAction = ChannelAction.CHANNEL_JOIN;
            session.setPassword(passwordKey);
        }
    }


    /**
     * Marks the action as JOIN before sending, so the 1002 result and startMedia treat the answer
     * as a join.
     */
    public void participate(RCDRepo repo) {
        pendingAction = ChannelAction.CHANNEL_JOIN;
        requester.joinConference(session, repo);
    }

    public void participateByChannel(int channelNumber) {
        new StringBuilder().append("participateConference By channel : ").append(channelNumber);
        participate(createChannelRepo(channelNumber));
    }

    public void participateById(String streamID) {
        new StringBuilder().append("participateConference By ID id : ").append(streamID);
        participate(createIdRepo(streamID));
    }

    /**
     * Builds one CaptureURL per URI, in list order. An empty list sends an empty capture list.
     */
    private RCDRepo createCaptureRepo(List<String> captureUris) {
        ConferenceDataRepo conferenceData = new ConferenceDataRepo();
        conferenceData.setConferenceID(session.getStreamId());

        RCDRepoData captureData = new RCDRepoData(conferenceData, session.getParticipantManager().getEndpointId());

        List<CaptureURL> captureList = new ArrayList<>();
        for (String uriString : captureUris) {
            CaptureURL uri = new CaptureURL(uriString);
            captureList.add(uri);
        }

        captureData.setCaptureURLs(captureList);

        return new RCDRepo(captureData);
    }

    /**
     * Polls the network right away and then every 2000 ms. A previous timer is cancelled first and
     * the count restarts at 0. When the network is found, the conference is closed and rejoined
     * through requestConferenceInfo, and polling stops. For example, with no network the checks at
     * 0, 2, 4, 6 and 8 seconds raise the count to 5, which sends update 431 and stops.
     */
    public synchronized void startRetryTimer(Context context) {
        retryCount = 0;
        if (retryTimer != null) {
            stopTimer();
        }

        final Timer timer = new Timer();
        retryTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locks on the manager, so a run never overlaps startRetryTimer or stopTimer.
                synchronized (ConferenceManager.this) {
                    // A run from a timer that was already replaced or stopped returns without
                    // checking the network.
                    if (retryTimer != timer) {
                        return;
                    }
                    boolean available = AppUtils.isNetworkAvailable(context);

                    if (available) {
                        requestConferenceInfo();
                        stopTimer();
                    } else {
                        retryCount++;
                        // An equality test. Since the timer stops on reaching the limit, the count
                        // never passes it.
                        if (retryCount == maxRetryCount) {
                            if (eventListener != null) {
                                eventListener.update(431, null);
                            }

                            stopTimer();
                        }

                    }
                }
            }
        }, 0, 2000);
    }

    /**
     * Safe to call repeatedly: without a timer it returns, and otherwise it cancels and clears the
     * reference that running tasks check.
     */
    private synchronized void stopTimer() {
        if (retryTimer == null) {
            return;
        }
        retryTimer.cancel();
        retryTimer = null;
    }

    public String getPinCode(String pinCode) {
        return session.getPinCode(pinCode);
    }

    public String getSessionInfoText() {
        return session.getSessionInfo();
    }

    public void setLiveAudio(boolean isLiveAudio) {
        session.setLiveAudio(isLiveAudio);
    }

    /**
     * Turns web action codes into listener event numbers. Nothing happens without a listener. Most
     * cases return after one update, and codes not listed are passed on unchanged by the final
     * call.
     */
    @Override
    public void onResult(int action, int reqCode, Object returnObject) {
        if (eventListener == null) {
            return;
        }

        switch (action) {
            case 1026:
                eventListener.update(14, Boolean.TRUE);
                return;
            case 1038:
                eventListener.update(8, returnObject);
                return;
            // Unlike its neighbours, 1049 breaks instead of returning. The listener therefore gets
            // update 17 and then the raw 1049, both with the same object.
            case 1049:
                eventListener.update(17, returnObject);
                break;
            case 1044:
                eventListener.update(15, returnObject);
                return;
            case 1045:
                eventListener.update(16, returnObject);
                return;
            // The create answer is applied to the session, and the CDR learns the conference and
            // endpoint ids before update 1.
            case 1001:
                if (session != null) {
                    session.applyConferenceRepo((ConferenceRCDRepo) returnObject, false);
                    cdr.setConferenceID(session.getStreamId());
                    cdr.setEndpointID(session.getParticipantManager().getEndpointId());
                }
                eventListener.update(1, null);
                return;
            // The join answer is applied the same way. The branches below are then tried in order
            // and only the first match is sent. For example, a join into a room in state "ready"
            // gives 20 even when a document is being shared, because that test comes before the
            // content-type tests.
            case 1002:
                if (session != null) {
                    session.applyConferenceRepo((ConferenceRCDRepo) returnObject, false);
                    cdr.setConferenceID(session.getStreamId());
                    cdr.setEndpointID(session.getParticipantManager().getEndpointId());
                }
                // Runs outside the session check above, so a 1002 answer after release throws
                // here.
                if ("block_access".equals(session.getAccessState())) {
                    eventListener.update(9, null);
                } else if (pendingAction == ChannelAction.CHANNEL_JOIN && "ready".equals(session.getRoomState())) {
                    eventListener.update(20, null);
                } else if (!session.isCameraEnabled() && session.isPresenter()) {
                    eventListener.update(10, null);
                } else if (ServerConfig.isBoxDevice() && session.isHost()) {
                    eventListener.update(19, null);
                } else if (ServerConfig.isBoxDevice() && session.isLiveMeeting()) {
                    eventListener.update(19, null);
                } else if (session.getContentType() == Conference.ContentType.DOCUMENT) {
                    eventListener.update(3, returnObject);
                } else if (session.getContentType() == Conference.ContentType.SCREEN) {
                    eventListener.update(7, returnObject);
                } else if (session.getContentType() == Conference.ContentType.LIVEMEETING) {
                    eventListener.update(18, returnObject);
                } else if (session.getContentType() == Conference.ContentType.SEMINAR) {
                    eventListener.update(21, returnObject);
                } else {
                    eventListener.update(2, returnObject);
                }
                return;
            case 1003:
                eventListener.update(4, returnObject);
                return;
            case 1004:
                eventListener.update(5, returnObject);
                return;
            case 1005:
                eventListener.update(11, null);
                return;
            case 1006:
                eventListener.update(6, returnObject);
                return;
            default:
                break;
        }

        // Actions without an own event are passed on with their original code
        eventListener.update(action, returnObject);

    }

    /**
     * Headers go to the listener's onAttach.
     */
    @Override
    public void onHeader(ResponseHeader header) {
        if (eventListener != null) {
            eventListener.onAttach(header);
        }
    }

    /**
     * The request code is mapped through StatusCodes.mapCode before it reaches the listener. The
     * error code passes through unchanged.
     */
    @Override
    public void onFailure(int reqCode, int errorCode) {
        if (eventListener != null) {
            eventListener.setState(StatusCodes.mapCode(reqCode), errorCode);
        }
    }

    /**
     * Same mapping as onFailure, with the message passed through AppUtils.wrapWithCode.
     */
    @Override
    public void onFailureMessage(int reqCode, int errorCode, String errorMessage) {
        if (eventListener != null) {
            eventListener.showMessage(StatusCodes.mapCode(reqCode), errorCode, AppUtils.wrapWithCode(errorMessage));
        }
    }

    /**
     * Raw data goes to the listener's onDetach, as it does in the endpoint-list listeners above.
     */
    @Override
    public void onData(Object object) {
        if (eventListener != null) {
            eventListener.onDetach(object);
        }
    }

    /**
     * Returns the session's self name, or an empty string when there is no session.
     */
    public String getSessionToken() {
        if (session == null) {
            return "";
        }

        return session.getSelfName();
    }

    /**
     * Drops the participant list and then stops the media. Both calls need a session.
     */
    public void clearSession() {
        session.resetParticipants();
        session.stopMedia();
    }

    /**
     * Without a session, reports plain VIDEO so callers always get a non-null type.
     */
    @NonNull
    public Conference.ContentType getContentType() {
        if (session == null)
            return Conference.ContentType.VIDEO;

        return session.getContentType();
    }

    public boolean isFullScreenSharing() {
        if (session == null) {
            return false;
        }

        return session.isSharingEnabled();
    }

    /**
     * True only for the host, when the own endpoint id differs from the conference key, and with
     * at least two participants. For example, a host with one other participant gets true.
     */
    public boolean isMultiParty() {
        if (session == null) {
            return false;
        }

        if (!isHost()) {
            return false;
        }

        if (isSelfEndpoint()) {
            return false;
        }

        return session.getParticipantCount() >= 2;
    }

    /**
     * These accessors return null without a session, so observers must check before collecting.
     */
    @Nullable
    public CollectableFlow<Integer> getCountLive() {
        if (session == null) {
            return null;
        }

        return session.getParticipantCountLive();

    }

    @Nullable
    public CollectableFlow<Integer> getCountLiveData() {
        if (session == null) {
            return null;
        }

        return session.getMediaStateLiveData();

    }

    @Nullable
    public CollectableFlow<List<String>> getEndpointListLive() {
        if (session == null) {
            return null;
        }

        return session.getSupportedCodecs();

    }

    @Nullable
    public LiveData<Boolean> getCameraLiveData() {
        if (session == null) {
            return null;
        }
        return session.getCameraLiveData();
    }

    /**
     * Counts as visible when there is no session or no participant manager.
     */
    public boolean isHostView() {
        if (session == null || session.getParticipantManager() == null) {
            return true;
        }

        return session.getParticipantManager().getVisible();
    }

    /**
     * getEndpointId already turns a missing session into an empty string, so only a null id from
     * the participant manager gives false here.
     */
    public boolean isCurrentConference(String targetId) {
        if (getEndpointId() == null) {
            return false;
        }
        return getEndpointId().equals(targetId);
    }

    public boolean isHost() {
        if (session == null) {
            return false;
        }

        return session.isHost();
    }

    /**
     * Compares this endpoint's id with the conference key through isLocalEndpoint, and throws
     * without a session.
     */
    public boolean isSelfEndpoint() {
        return isLocalEndpoint(session.getParticipantManager().getEndpointId());
    }

    /**
     * The flag is inverted: locking sends a remote mic of false. A null user name is passed on.
     */
    public void setAudioLockedFlag(boolean locked) {
        session.setRemoteMic(!locked, null);
    }

    public void setAudioLockedFlag(boolean locked, String userName) {
        session.setRemoteMic(!locked, userName);
    }

    public void stopSharingEndSignal() {
        if (session == null) {
            return;
        }
        session.stopSending();
    }

    /**
     * Calls the session's no-argument stopMedia, whereas stopMedia() further down passes true.
     */
    public void stopAll() {
        session.stopMedia();
    }

    /**
     * Uploads the data as a document through the shared requester, so the answer arrives in
     * onResult.
     */
    public void sendUserSettings(FileDataStream data) {
        requester.uploadDocument(data, session);
    }

    public boolean isMeetingReady() {
        if (session == null) {
            return false;
        }

        return session.isConnectDone();
    }

    /**
     * Without a session, answers Boolean.FALSE rather than null.
     */
    public Boolean getAutoRecording() {
        if (session == null) {
            return Boolean.FALSE;
        }

        return session.isRecordingActive();
    }

    public String getSessionRole() {
        return session.getRole();
    }

    public void setMutedFlag(String streamID, boolean muted) {
        session.setMutedFlag(streamID, muted);
    }

    /** The user's own microphone is on: the menu's mic row and the quick menu's mic button read it. */
    public boolean isMediaConnected() {
        if (session == null) {
            return false;
        }

        return session.isMicEnabled();
    }

    /** The conference's admin state (AdminComponentAccessors hands it to the screens). */
    public AdminSettings getAdminDataManager() {
        return session.getAdminDataManager();
    }

    /** The conference's stores, held by its session (AdminComponentAccessors hands them to the screens). */
    public MeetingSession getConferenceDataRepository() {
        return session.getConferenceDataRepository();
    }

    public CallStateProvider getSelfUserRepository() {
        return session.getSelfUserRepository();
    }

    public LockManager getLockManager() {
        return session.getLockManager();
    }

    public UserReactionChannel getReactionManager() {
        return session.getReactionManager();
    }

    public CustomModeSource getCustomModeManager() {
        return session.getCustomModeManager();
    }

    public MinutesManager getMinutesManager() {
        return session.getMinutesManager();
    }

    public MinutesRepository getMinutesRepository() {
        return session.getMinutesRepository();
    }

    /**
     * Answers from session.isCameraEnabled(), and false without a session.
     */
    public boolean canSpeakCheck() {
        if (session == null) {
            return false;
        }

        return session.isCameraEnabled();
    }

    /**
     * Answers from session.isPresenter(), the same call isCameraOn makes, and false without a
     * session.
     */
    public boolean isMqttConnectedCheck() {
        if (session == null) {
            return false;
        }

        return session.isPresenter();
    }

    public boolean isAudioOn() {
        if (session == null) {
            return false;
        }

        return session.isAudioFilterOn();
    }

    /**
     * Answers from session.isMediaEnabled(), and false without a session.
     */
    public boolean isBlockedCheck() {
        if (session == null) {
            return false;
        }

        return session.isMediaEnabled();
    }

    public boolean isCameraOn() {
        if (session == null) {
            return false;
        }

        return session.isPresenter();
    }

    /**
     * With more than two participants it always answers false. For example, three participants
     * give false whatever the session's paused state.
     */
    public boolean isPaused() {
        if (session == null) {
            return false;
        }

        if (getCount() > 2) {
            return false;
        }

        return session.isPaused();
    }

    /**
     * True only while something is being shared and the sharer's id equals this endpoint's id.
     */
    public boolean isLocalEndpointPresent() {
        if (session == null) {
            return false;
        }

        return session.isSharing() && session.getParticipantManager().getEndpointId().equals(session.getSharerId());
    }

    public boolean isConnected() {
        if (session == null) {
            return false;
        }

        return session.isConnected();
    }

    public boolean isSeminar() {
        if (session == null) {
            return false;
        }

        return session.isSeminar();
    }

    public int getCount() {
        if (session == null) {
            return 0;
        }

        return session.getParticipantCount();
    }

    public int getMaxParticipants() {
        if (session == null) {
            return 0;
        }

        return session.getMaxParticipants();
    }

    /**
     * Stops the retry timer first, so a pending run finds its timer replaced and exits. Then it
     * releases and drops the session, drops the requester, and shuts down the executor, printing
     * any exception. The listener and layout provider are cleared last. The executor reference
     * itself stays.
     */
    public void release() {
        stopTimer();
        if (session != null) {
            session.release();
            session = null;
        }

        requester = null;

        try {
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        eventListener = null;
        layoutProvider = null;

    }

    /**
     * Whatever the session's license, the body is forced to "enterprise" with the reservation id
     * set. The title passed on is null.
     */
    public void createReservedConference(String reservationId) {
        pendingAction = ChannelAction.CHANNEL_CREATE;
        session.setReservationId(reservationId);
        RCDRepo repo = createQuickRepo(session);
        repo.getRCD().getConference().setLicenseType("enterprise");
        repo.getRCD().getConference().setReservationDateID(reservationId);
        requester.createConference(session, repo, 0, null);
    }

    /**
     * Uses an empty media session id and title, on channel 0.
     */
    public void createUntitledConference() {
        pendingAction = ChannelAction.CHANNEL_CREATE;
        session.setMediaSessionId("");
        requester.createConference(session, createQuickRepo(session), 0, "");
    }

    /**
     * The content type is set before the body is built, so the session reports a live meeting from
     * here on. The body's media type is forced to "AMS".
     */
    public void createLiveMeeting(String title) {
        pendingAction = ChannelAction.CHANNEL_CREATE;
        session.setMediaSessionId(title);
        session.setContentType(Conference.ContentType.LIVEMEETING);
        RCDRepo repo = createQuickRepo(session);
        repo.getRCD().getConference().setConferenceMediaType("AMS");
        requester.createConference(session, repo, 0, title);
    }

    public void setAudioOnly(Boolean audioOnly) {
        if (session == null) {
            return;
        }

        session.setAudioOnly(audioOnly);
    }

    public void setConferenceListener(ConferenceListener listener) {
        if (session == null) {
            return;
        }

        session.setConferenceListener(listener);
    }

    /**
     * True only for DOCUMENT and SCREEN content. Live meetings and seminars give false.
     */
    public boolean isContentSharing() {
        if (session == null) {
            return false;
        }

        Conference.ContentType type = session.getContentType();
        return type == Conference.ContentType.DOCUMENT || type == Conference.ContentType.SCREEN;
    }

    public void enableSpeakerView() {
        if (session == null) {
            return;
        }

        session.setSpeakerView(true);
    }

    /**
     * Unboxes the session's Boolean, so a null from isSpeakerFocused throws. True also needs the
     * active-speaker layout.
     */
    public boolean isActiveSpeakerFocused() {
        if (session == null) {
            return false;
        }

        return session.isSpeakerFocused().booleanValue() && session.getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT;
    }

    /**
     * A null listener clears the forwarder on both this manager and the session. A null media
     * listener leaves any earlier one in place. Without a layout config, an EmptyLayoutProvider is
     * used, so getLayoutProvider stays non-null until release.
     */
    public void setEventListener(StatusCodes listener, @Nullable IntentProvider mediaListener, @Nullable LayoutConfig layoutConfig) {
        this.eventListener = listener == null ? null : new ConferenceEventForwarder(listener);
        session.setEventListener(this.eventListener);
        if (mediaListener != null) {
            session.setMediaEventListener(mediaListener);
        }
        if (layoutConfig != null) {
            layoutProvider = new SessionLayoutProvider(layoutConfig.getTarget(), session.getLayoutState());
        } else {
            layoutProvider = new EmptyLayoutProvider();
        }
    }

    /**
     * An empty slot gives false. Otherwise the participant counts if its id is the conference key
     * or the sharer's id.
     */
    public boolean isLocalOrSharer(int index) {
        Attendee participant = session.getParticipantAt(index);
        if (participant == null) {
            return false;
        }

        return isLocalEndpoint(participant.getEndpointId()) || isSharer(participant.getEndpointId());
    }

    /**
     * Without a session it answers true. Box devices are always wide.
     */
    public boolean isWideLayout() {
        if (session == null) {
            return true;
        }

        return ServerConfig.isBoxDevice() || session.isWideScreen();
    }

    /**
     * Posts the capture list through the shared requester, then records the fixed access-log code.
     * Both need a requester.
     */
    public void sendCaptures(List<String> captureUris) {
        requester.updateConference(createCaptureRepo(captureUris));
        requester.sendAccessLog(session.getStreamId(), getEndpointId(), "0x1000");
    }

    /**
     * False when the session or the participant is missing. Otherwise it returns the participant's
     * owner flag.
     */
    public boolean isHostEndpoint(String endpointId) {
        if (session == null) {
            return false;
        }

        Attendee participant = session.getParticipant(endpointId);
        if (participant != null) {
            return participant.isOwner();
        }
        return false;
    }

    public Attendee getActiveSpeaker() {
        if (session == null) {
            return null;
        }

        return session.getParticipant(getActiveSpeakerId());
    }

    /**
     * Moving connectState to ConnectDone makes getMaxConnectionTimeout stop recording CDR errors.
     * A false result leaves the state as it was.
     */
    public boolean checkConnectDone() {
        if (session == null) {
            return false;
        }

        boolean done = session.isConnectDone();
        if (done) {
            connectState = ServerConfig.ConnectionStep.ConnectDone;
        }
        return done;
    }

    /**
     * Without a session it returns 50.
     */
    public int getVolumeLevel() {
        if (session == null) {
            return 50;
        }

        return session.getVolumeLevel();
    }

    public boolean isDocumentLoaded(String documentId) {
        if (session == null) {
            return false;
        }

        return session.containsDocument(documentId);
    }

    public void setSpeakerMuted(boolean muted) {
        if (session == null) {
            return;
        }

        session.setSpeakerMuted(muted);
    }

    public void setMicMuted(boolean muted) {
        if (session == null) {
            return;
        }

        session.setMicMuted(muted);
    }

    /**
     * Like the three-argument overload, but the first endpoint set-up also takes the channel
     * number and name.
     */
    public void setConnectionSettings(String roomID, String userKey, String subject, int channelNumber, String name) {
        requester();
        if (session.getParticipantManager() == null) {
            session.initEndpoint(roomID, userKey, subject, channelNumber, name);
        }
    }

    @Nullable
    public Attendee findParticipant(String endpointId) {
        if (session != null && endpointId != null) {
            return session.getParticipant(endpointId);
        }
        return null;
    }

    public Attendee getHostParticipant() {
        if (session == null) {
            return null;
        }

        return session.getParticipant(getHostId());
    }

    /**
     * Prepares the session before sending the leave. Each step is skipped when its object is
     * missing, so this is harmless after release. Null flags throw when unboxed in
     * createCloseRepo.
     */
    public void closeConference(Boolean kicked, Boolean closeForcedByHost) {
        if (session != null) {
            session.prepareClose();
        }
        if (requester != null) {
            requester.leaveConference(createCloseRepo(kicked, closeForcedByHost));
        }
    }

    public int getAudioLevel(String endpointId) {
        if (session == null) {
            return 0;
        }

        return session.getAudioLevel(endpointId);
    }

    /**
     * An empty string stands for "no participant at this index", which hasEndpoint relies on.
     */
    public String getEndpointIdAt(int index) {
        if (session == null) {
            return "";
        }
        if (session.getParticipantAt(index) == null) {
            return "";
        }
        return session.getParticipantAt(index).getEndpointId();
    }

    /**
     * True as soon as one participant has no session tag or a tag different from this session's.
     * An empty list gives false.
     */
    public boolean hasOtherSessionParticipants() {
        for (Attendee participant : session.getParticipants()) {
            if (participant.getSessionTag() == null || !participant.getSessionTag().equals(session.getSessionTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The lock type "password" is only sent when locking, and unlocking sends null. The answer
     * holds the lock as the server keeps it (with the password it gave), and the conference hears of it.
     */
    public void setConferenceLocked(boolean locked) {
        sendRequest(createLockRepo(new LockData(locked, locked ? "password" : null, null, Boolean.FALSE)), new WebServiceListener() {
            @Override
            public void onResult(int action, int requestCode, Object returnObject) {
                // Only an RCDRepoData answer with a conference part and lock data is applied.
                // Failures and other answers leave the local lock state unchanged.
                LockData lock = returnObject instanceof RCDRepoData && ((RCDRepoData) returnObject).getConference() != null ? ((RCDRepoData) returnObject).getConference().getLockData() : null;
                if (lock != null) applyLockData(lock);
            }

            @Override
            public void onFailure(int requestCode, int errorCode) {

            }

            @Override
            public void onFailureMessage(int requestCode, int errorCode, String errorMessage) {

            }

            @Override
            public void onHeader(ResponseHeader header) {

            }

            @Override
            public void onData(Object object) {

            }
        });
    }

    /**
     * Joins the display names of the joined participants with ", ". For example, two participants
     * named first and second give "first, second", and none gives an empty string.
     */
    public String getParticipantNames() {
        Iterator<Attendee> iterator = session.getJoinedParticipants().iterator();
        if (iterator == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(iterator.next().getDisplayName());
        }
        return builder.toString();
    }

    /**
     * Without a session it answers true.
     */
    public boolean isVideoEnabled() {
        if (session == null) {
            return true;
        }

        return session.isVideoEnabled();
    }

    /**
     * Applies the mode locally. Only FOCUS_LAYOUT and TILE_LAYOUT also send a click event, mapped
     * to FocusMode and TileMode, and the event is dropped when the session is not connected.
     */
    public void changeLayoutMode(ConferenceLayoutMode mode) {
        session.applyLayoutMode(mode);
        ConferenceLayoutMode focusLayout = ConferenceLayoutMode.FOCUS_LAYOUT;
        if (mode == focusLayout || mode == ConferenceLayoutMode.TILE_LAYOUT) {
            ViewMode viewMode = mode == focusLayout ? ViewMode.FocusMode : ViewMode.TileMode;
            sendEvent(EventKind.Click, viewMode, EventDetail.ModeChanged);
        }
    }

    public boolean isLobbyEnabled() {
        if (session == null) {
            return false;
        }

        return session.isLobbyEnabled();
    }

    public void setNoiseSuppression(boolean enabled) {
        if (session != null) {
            session.setNoiseSuppression(enabled);
        }
    }

    public ConferenceLayoutMode getLayoutMode() {
        if (session == null) {
            return null;
        }

        return session.getLayoutMode();
    }

    public void setBeautyFilter(boolean enabled) {
        if (session != null) {
            session.setBeautyFilter(enabled);
        }
    }

    /**
     * The server address is followed by "/room/" and the stream id. It throws without a session.
     */
    public String getRoomUrl() {
        return ServerConfig.getServerUrl() + "/room/" + session.getStreamId();
    }

    /**
     * Looks up the participant by the selection index from the pin manager.
     */
    public Attendee getPinnedParticipant() {
        if (session == null) {
            return null;
        }

        return session.getParticipantByNumber(getPinnedNumber());
    }

    public void setCaptionEnabled(boolean enabled) {
        if (session == null) {
            return;
        }

        session.setCaptionEnabled(enabled);
    }

    public boolean isCaptionOn() {
        if (session == null) {
            return false;
        }

        return session.isCaptionOn();
    }

    public boolean isEncrypted() {
        if (session == null) {
            return false;
        }

        return session.isEncrypted();
    }

    public NetworkQuality.Level getNetworkQuality() {
        if (session == null) {
            return null;
        }

        return session.getNetworkQuality();
    }

    /**
     * The step is set after session.connect() returns, so a step the session reports synchronously
     * inside connect() is overwritten with ConnectMQTT.
     */
    public void connect() {
        session.connect();
        connectState = ServerConfig.ConnectionStep.ConnectMQTT;
    }

    public boolean isSharing() {
        if (session == null) {
            return false;
        }

        return session.isSharing();
    }

    /**
     * The flag is true when the last create or join call was a create.
     */
    public void startMedia() {
        if (session == null) {
            return;
        }

        session.startMedia(pendingAction == ChannelAction.CHANNEL_CREATE);
    }

    public boolean isListenerOnly() {
        if (session == null) {
            return false;
        }

        return session.isListenerOnly();
    }

    public String findDisplayName(String endpointId) {
        if (session == null) {
            return "";
        }

        return session.getNameOf(endpointId);
    }

    /** This endpoint shares its screen. */
    public boolean isSelfHost() {
        if (session == null) {
            return false;
        }

        return session.isSharingEnabled();
    }

    /**
     * Account variant: on first use, the endpoint is set up with the account id, name, token and
     * guest flag.
     */
    public void setConnectionSettings(String roomID, String userKey, String subject, String accountId, String accountName, String accountToken, boolean guest) {
        requester();
        if (session.getParticipantManager() == null) {
            session.initAccountEndpoint(roomID, userKey, subject, accountId, accountName, accountToken, guest);
        }
    }

    public ChatController getChatController() {
        return session.getChatController();
    }

    /**
     * Copies the lock flag, type and password from the server's LockData into the session.
     */
    public void applyLockData(LockData data) {
        session.setLockState(data.isLocked(), data.getLockType(), data.getPassword());
    }

    public void stopCamera() {
        session.stopCamera();
    }

    public String getTitle() {
        return session.getTitle();
    }

    public void startCapture() {
        session.startCapture();
    }

    public void startCamera(EglBase.Context eglContext) throws MediaException {
        session.startCamera(eglContext);
    }

    public CollectableFlow<Boolean> getMicEnabledFlow() {
        return session.getMicEnabledFlow();
    }

    public void setRecordingEnabled(boolean on, String userName) {
        session.setRecordingEnabled(on, userName);
    }

    public void startScreenCapture(Intent intent) {
        session.startScreenCapture(intent);
    }

    public LiveData<Boolean> getMicLiveData() {
        return session.getMicLiveData();
    }

    public VideoController getVideoController() {
        return session.getVideoController();
    }

    public boolean isPinEnabled() {
        return endpointManager.canSelect();
    }

    public void refreshLayout() {
        session.refreshLayout();
    }

    public void pauseCamera() {
        session.pauseCamera();
    }

    /**
     * Builds a task from an empty string, the name, "white-board" and 1. Nothing is sent here.
     */
    public UploadTask createWhiteboardTask(String name) {
        return new UploadTask("", name, "white-board", 1);
    }

    public void resumeCamera() {
        session.resumeCamera();
    }

    /**
     * Only turning cameras off sends an event. Turning them on sends nothing.
     */
    public void onCameraAllChanged(boolean enabled) {
        if (!enabled) {
            sendEvent(EventKind.Click, ViewMode.Default, EventDetail.CameraAllOff);
        }
    }

    public void restartCamera(EglBase.Context eglContext, Boolean front) throws MediaException {
        session.restartCamera(eglContext, front);
    }

    /**
     * Passes true to the session, unlike stopAll.
     */
    public void stopMedia() {
        session.stopMedia(true);
    }

    public ConferenceDrawing getDrawingController() {
        return session.getDrawingController();
    }

    public void setRemoteCamera(boolean enabled, String endpointId) {
        session.setRemoteCamera(enabled, endpointId);
    }

    public EglBase.Context getEglContext() {
        return session.getEglContext();
    }

    /**
     * Like onCameraAllChanged: only the off case sends the MicAllOff event.
     */
    public void onMicAllChanged(boolean enabled) {
        if (!enabled) {
            sendEvent(EventKind.Click, ViewMode.Default, EventDetail.MicAllOff);
        }
    }

    public Conference.StateInfo getStateInfo(Conference.MediaState state) {
        return session.getStateInfo(state);
    }

    public void setRemoteMic(boolean enabled, String endpointId) {
        session.setRemoteMic(enabled, endpointId);
    }

    public boolean isMicEnabled() {
        return session.isMicEnabled();
    }

    /** The user's own camera is on: the menu's camera row and the quick menu's camera button read it. */
    public boolean isOwnCameraOn() {
        return session != null && session.isCameraEnabled();
    }

    public void startRecording() {
        session.startRecording();
    }

    public List<String> getPinnedIds() {
        return endpointManager.getPendingPins();
    }

    public boolean isSelfPinned() {
        return endpointManager.isCurrentParticipantSelected();
    }

    public boolean isVideoPaused() {
        return session.isVideoPaused();
    }

    public void stopRecording() {
        session.stopRecording();
    }

    public boolean isAudioMuted() {
        return session.isAudioMuted();
    }

    public boolean isFrontCamera() {
        return session.isFrontCamera();
    }

    /**
     * Delegates to the pin manager's canSelectAt for that number.
     */
    public boolean isPinned(int number) {
        return endpointManager.canSelectAt(number);
    }

    public void finishRecording() {
        session.stopRecording();
    }

    public boolean isSpeakerOn() {
        return session.isSpeakerOn();
    }

    public boolean hasPins() {
        return endpointManager.hasPins();
    }

    public void raiseHand() {
        session.raiseHand();
    }

    /**
     * The same index getPinnedParticipant uses to find the participant.
     */
    public int getPinnedNumber() {
        return endpointManager.findSelectionIndex();
    }

    public void resetParticipants() {
        session.resetParticipants();
    }

    public void setNickname(String nickname) {
        session.setNickname(nickname);
    }

    public void switchCamera(CameraConfig.Facing facing) {
        session.switchCamera(facing);
    }

    /**
     * Streams the upload through the shared requester with the given length. Its answer reaches
     * onResult.
     */
    public void uploadStream(String fileName, long length, InputStream stream) {
        requester.uploadDocumentStream(fileName, length, stream, session);
    }

    public boolean hasPinnedEndpoints() {
        return endpointManager.hasPins();
    }

    public void sendScreenEvent() {
        requester.sendAccessLog(session.getStreamId(), getEndpointId(), "0x800000");
    }

    public void toggleSpeaker() {
        session.toggleSpeaker();
    }

    /**
     * Runs on the shared serial executor, after any task already queued. The session is checked
     * when the task runs, since it may be released by then.
     */
    public void reconnectMediaAsync() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (session != null) {
                    session.reconnectMedia();
                }
            }
        });
    }

    public void setHandRaised(boolean raised, @Nullable String endpointId) {
        session.setHandRaised(raised, endpointId);
    }

    public boolean hasParticipant(String endpointId) {
        return session.hasParticipant(endpointId);
    }

    public void sendChatMessage(String target, String message) {
        session.sendChatMessage(target, message);
    }

    /**
     * Answers from the pin manager's isEmpty.
     */
    public boolean isPinLimitReached() {
        return endpointManager.isEmpty();
    }

    public String getActiveSpeakerId() {
        return session.getActiveSpeakerId();
    }

    public boolean isMuted(String endpointId) {
        return session.isMuted(endpointId);
    }

    public AudioRouter getAudioRouter() {
        return session.getAudioRouter();
    }

    /**
     * False only when the camera is off, the own microphone is on, and video is enabled. Any other
     * combination answers true.
     */
    public boolean shouldShowCamera() {
        return session.isCameraEnabled() || !isMediaConnected() || isMediaConnected() && !isVideoEnabled();
    }

    public List<String> getPinList() {
        return endpointManager.getPins();
    }

    /**
     * Returns whatever the pin manager's setPins reports.
     */
    public boolean updatePins(List<String> pins) {
        return endpointManager.setPins(pins);
    }

    public String getParticipantName(String endpointId) {
        return session.getParticipantName(endpointId);
    }

    public PollController getPollController() {
        return session.getPollController();
    }

    public boolean isHostMode() {
        return session != null && session.isHost();
    }

    public String getParticipantRole(String endpointId) {
        return session.getParticipantRole(endpointId);
    }

    public boolean isDocumentMode() {
        return session.getContentType() == Conference.ContentType.DOCUMENT;
    }

    /**
     * Leaves with neither the kicked nor the forced flag.
     */
    public void leaveConference() {
        Boolean no = Boolean.FALSE;
        closeConference(no, no);
    }

    public void setBackgroundBlur(boolean enabled, String url) {
        session.setBackgroundBlur(enabled, url);
    }

    /** Tells the web server that this endpoint now takes part (its session has started). */
    public void participateConference() {
        // Sends the default body with both flags false through the shared requester, so the answer
        // arrives in onResult.
        requester.participateConference(createDefaultRepo());
    }

    /**
     * Never marks the close as forced by the host.
     */
    public void leaveConference(Boolean kicked) {
        closeConference(kicked, Boolean.FALSE);
    }

    /**
     * Lets callers move the step directly, for example after a timeout has been handled.
     */
    public void setConnectState(ServerConfig.ConnectionStep step) {
        connectState = step;
    }

    public void enableDocumentSync(String documentId) {
        session.enableDocumentSync();
    }

    public int getParticipantIndex(String endpointId) {
        return session.getParticipantIndex(endpointId);
    }

    public String getHostId() {
        return session.getHostId();
    }

    public void disableDocumentSync(String documentId) {
        session.disableDocumentSync();
    }

    public List<Attendee> getParticipants() {
        return session.getParticipants();
    }

    public Conference.MediaState getAudioState() {
        return session.getAudioState();
    }

    public void setLanguage(String language) {
        session.setLanguage(language);
    }

    public void startAudioShare() {
        session.startAudioShare();
    }

    public int getParticipantLimit() {
        return session.getParticipantLimit();
    }

    public void setTranslation(boolean enabled) {
        session.setTranslation(enabled);
    }

    public void stopAudioShare() {
        session.stopAudioShare();
    }

    public String getInviteCode() {
        return session.getInviteCode();
    }

    public boolean isWaitingRoom() {
        return session.isWaitingRoom();
    }

    public void acceptInvite() {
        session.acceptInvite();
    }

    public void muteAllMics() {
        session.muteAllMics();
    }

    public CDR getCdr() {
        return cdr;
    }

    public void setPins(List<String> pins) {
        endpointManager.setPendingPins(pins);
    }

    public void unmuteAllMics() {
        session.unmuteAllMics();
    }

    @Nullable
    public Conference getConference() {
        return session;
    }

    public RecordController getRecordController() {
        return session.getRecordController();
    }

    public void stopAllCameras() {
        session.stopAllCameras();
    }

    public ConferenceState getConferenceState() {
        return session.getConferenceState();
    }

    public RecordingState getRecordState() {
        return session.getRecordState();
    }

    public boolean isLiveMeeting() {
        return session.isLiveMeeting();
    }

    /**
     * Takes effect in the next create body built by createConferenceRepo, and is also passed to
     * the session as its demo mode.
     */
    public void setLocalOnly(boolean localOnly) {
        this.localOnly = localOnly;
        session.setDemoMode(localOnly);
    }

    public void setMirror(boolean mirror) {
        session.setMirror(mirror);
    }

    /**
     * Reads the field once into a local and looks up the presenter by id. It throws without a
     * session.
     */
    public Attendee getPresenter() {
        Conference session = this.session;
        return session.getParticipant(session.getPresenterId());
    }

    public boolean isAdminPinned() {
        return endpointManager.hasSelectionIndex();
    }

    public void removeParticipant(String endpointId) {
        session.removeParticipant(endpointId);
    }

    public void setAutoGain(boolean enabled) {
        session.setAutoGain(enabled);
    }

    public void startAllCameras() {
        session.startAllCameras();
    }

    public String getPresenterId() {
        return session.getPresenterId();
    }

    public void requestFloor() {
        session.requestFloor();
    }

    public void lowerAllHands() {
        session.lowerAllHands();
    }

    public boolean isSpeaking(String endpointId) {
        return session.isSpeaking(endpointId);
    }

    public void setEchoCancel(boolean enabled) {
        session.setEchoCancel(enabled);
    }

    public void resetAllSettings() {
        session.resetAllSettings();
    }

    public ParticipantSource getParticipantSource() {
        return session;
    }

    public boolean isRecordingAllowed() {
        return session.isRecordingAllowed();
    }

    public void setParticipantHidden(String endpointId, boolean hidden) {
        session.setParticipantHidden(endpointId, hidden);
    }

    public ScreenShareController getScreenShareController() {
        return session.getScreenShareController();
    }

    public boolean isChatEnabled() {
        return session.isChatEnabled();
    }

    public void setChatEnabled(boolean enabled) {
        session.setChatEnabled(enabled);
    }

    @Nullable
    public LayoutProvider getLayoutProvider() {
        return layoutProvider;
    }

    public Conference.MediaState getVideoState() {
        return session.getVideoState();
    }

    /**
     * Returns the result of the pin manager's selectAt.
     */
    public boolean togglePin(int number) {
        return endpointManager.selectAt(number);
    }

    public Conference.MediaState getScreenState() {
        return session.getScreenState();
    }

    public void clearPins() {
        endpointManager.clearSelection();
    }

    public void setParticipantPinned(String endpointId, boolean pinned) {
        session.setParticipantPinned(endpointId, pinned);
    }

    /**
     * Like sendCameraEvent and sendScreenEvent: logs a fixed code for this endpoint and conference
     * through the shared requester.
     */
    public void sendMicEvent() {
        requester.sendAccessLog(session.getStreamId(), getEndpointId(), "0x40");
    }

    public String getSharerId() {
        return session.getSharerId();
    }

    public boolean isWhiteboardOn() {
        return session.isWhiteboardOn();
    }

    public void setWhiteboardEnabled(boolean enabled) {
        session.setWhiteboardEnabled(enabled);
    }

    public void setSubtitleEnabled(boolean enabled) {
        session.setSubtitleEnabled(enabled);
    }

    public void sendCameraEvent() {
        requester.sendAccessLog(session.getStreamId(), getEndpointId(), "0x2000");
    }

    /** The host whispers to one participant: only it hears this endpoint while it is on. */
    public void whisper(String endpointId, boolean enabled) {
        session.whisper(endpointId, enabled);
    }

    public int getLayoutColumns() {
        return session.getLayoutColumns();
    }

    public Conference.MediaState getShareState() {
        return session.getShareState();
    }

    @NonNull
    public Boolean canShowVideo() {
        return session.isMediaConnected() && !session.isListenerOnly();
    }

    public void refreshToken() {
        session.refreshToken();
    }

    public void setSpeakerRequest(boolean requested, String endpointId) {
        session.setSpeakerRequest(requested, endpointId);
    }

    public void setParticipantSpeaker(String endpointId, boolean speaker) {
        session.setParticipantSpeaker(endpointId, speaker);
    }

    public void pauseAudio() {
        session.pauseAudio();
    }

    public String getServerRegion() {
        return session.getServerRegion();
    }

    public Participant getSelfParticipant() {
        return session.getParticipantManager();
    }

    public boolean isFullScreen() {
        return session.isFullScreen();
    }

    public void setEndpointCamera(String endpointId, boolean enabled) {
        session.setEndpointCamera(endpointId, enabled);
    }

    public void lockLayout() {
        session.lockLayout();
    }

    public void resumeAudio() {
        session.resumeAudio();
    }

    /** The document shared in the conference (the share list and the viewer follow it). */
    public DocumentOpener getDocumentOpener() {
        return session.getDocumentOpener();
    }

    /** The conference's uploaded documents. */
    public DocumentStorage getDocumentRepository() {
        return session.getDocumentRepository();
    }

    /** Whether the shared document's preview is on (the drawing menu's preview control follows it). */
    public kotlinx.coroutines.flow.Flow<Boolean> getLiveAudioState() {
        return session.getDocumentOpener().getPreviewEnabledFlow();
    }

    /** Shows or hides the shared document's preview for everyone (the drawing menu's preview control). */
    public void setMicState(boolean enabled) {
        session.setDocumentPreview(enabled);
    }

    /** A new render of the opened document for a viewer. */
    public DocumentRender createDocumentRender() {
        return session.createDocumentRender();
    }

    public int getSelfIndex() {
        return session.getSelfIndex();
    }

    public Conference.MediaState getMicState() {
        return session.getMicState();
    }

    public void setKeepScreenOn(boolean keepOn) {
        session.setKeepScreenOn(keepOn);
    }

    public void sendMessage(String target, String message) {
        session.sendChatMessage(target, message);
    }

    @Nullable
    public String getSessionMessage() {
        return session.getSessionMessage();
    }

    public String getSelfDisplayName() {
        return session.getParticipantManager().getDisplayName();
    }

    public boolean isGuest() {
        return session.isGuest();
    }

    public String getSelfUserKey() {
        return session.getParticipantManager().getAuthString();
    }

    /**
     * The gain data always goes to the pin manager first. Its result counts only in the
     * active-speaker layout.
     */
    public boolean isVoiceGainTarget(VoiceAdminGainData data) {
        return endpointManager.handleAdminGain(data) && session.getLayoutMode() == ConferenceLayoutMode.ACTIVE_SPEAKER_LAYOUT;
    }

    public void setAudioOutput(boolean speaker) {
        session.setAudioOutput(speaker);
    }

    public CaptionController getCaptionController() {
        return session.getCaptionController();
    }

    public SpeakerController getSpeakerController() {
        return session.getSpeakerController();
    }

    /**
     * Answers false only when the endpoint is listener-only and its mic is blocked. Any exception,
     * such as a missing session, leaves the answer at true.
     */
    public boolean canUnmute() {
        boolean allowed = true;
        try {
            if (session.isListenerOnly() && session.isMicBlocked()) {
                allowed = false;
            }
        } catch (Exception e) {
        }
        return allowed;
    }

    /**
     * Uploads the bytes as a screenshot through the shared requester.
     */
    public void uploadBytes(String fileName, byte[] bytes) {
        requester.uploadScreenshot(fileName, bytes, session);
    }

    public void setProximityEnabled(boolean enabled) {
        session.setProximityEnabled(enabled);
    }

    @NonNull
    public String getDisplayName(@NonNull String endpointId) {
        return session.getNameOf(endpointId);
    }

    public VoteController getVoteController() {
        return session.getVoteController();
    }

    /**
     * The id must not be null. A null sharer id simply gives false.
     */
    public boolean isSharer(String endpointId) {
        return endpointId.equals(getSharerId());
    }

    public void setPipMode(boolean enabled) {
        session.setPipMode(enabled);
    }

    public MediaControl getMediaControl() {
        return session;
    }

    public void setDocumentListener(DocumentListener listener) {
        session.setDocumentListener(listener);
    }

    public void attachRenderer(RendererType target, SurfaceViewRenderer renderer) {
        session.attachRenderer(target, renderer);
    }

    public TimelineRepository getTimelineRepository() {
        return session.getTimelineRepository();
    }

    public NoticeController getNoticeController() {
        return session.getNoticeController();
    }

    public void disconnect() {
        session.disconnect();
    }

    public MediaSession getMediaSession() {
        return session;
    }

    public void setPinList(List<Pin> pins) {
        session.setPinList(pins);
    }

    /**
     * Records whether the last request created or joined a conference. startMedia and the 1002
     * result read it.
     */
    private enum ChannelAction {
        CHANNEL_CREATE,
        CHANNEL_JOIN
    }


    // The conference screen's calls (ConferenceFragment)

    /** The main view follows the active speaker (true) or stays as pinned (false). */
    public void setSpeakerMode(boolean on) {
        if (session == null) {
            return;
        }

        session.setSpeakerView(on);
    }

    /** Whether this participant may use a feature that the conference allows at the given level. */
    public Conference.ChatAccess getSessionState(Conference.AccessLevel level) {
        return session.getAccess(level);
    }

    /** This endpoint's microphone state, to one endpoint (a newcomer) or (null) to everyone. */
    public void sendMicStatus(@Nullable String endpointId) {
        if (session != null) {
            session.sendMicStatus(endpointId);
        }
    }

    /** The camera counterpart of setAudioLockedFlag: asks an endpoint to switch its camera. */
    public void setVideoLocked(boolean locked, String endpointId) {
        session.setRemoteCamera(!locked, endpointId);
    }

    /** The host locked this endpoint's microphone. */
    public boolean isAudioLocked() {
        return session != null && session.isMicBlocked();
    }

    /** Takes (true) or gives up (false) the conference's admin role; every endpoint hears who holds it. */
    public void setVoiceAdmin(boolean enabled) {
        session.setVoiceAdmin(enabled);
    }

    /**
     * Forwards the flag to the session's layout lock, and does nothing without a session.
     */
    public void setLayoutEnabled(boolean locked) {
        if (session != null) {
            session.setLayoutLocked(locked);
        }
    }

    /** Sharing is no longer allowed: this endpoint's own share ends. */
    public void setSharingEnabled(boolean enabled) {
        if (!enabled) {
            stopSharingEndSignal();
        }
    }

    /** A participant stands at that index. */
    public boolean hasEndpoint(int index) {
        // Relies on getEndpointIdAt returning an empty string for a missing session or empty slot.
        return !getEndpointIdAt(index).isEmpty();
    }

    /** The conference's time limit in minutes (0: none given). */
    public int getTimeLimitMinutes() {
        if (session == null) {
            return 0;
        }

        return session.getTimeLimitMinutes();
    }

    /** The local camera on or off; before the media run, the state waits for them. */
    public void startCamera(EglBase.Context eglContext, boolean cameraOn) {
        session.startCamera(eglContext, cameraOn);
    }

    /** Switches between the front and back camera; the listener hears whether the front one runs. */
    public void switchCamera(LocalCaptureStream.StateListener listener) {
        // Picks the facing opposite to the current one, then reads the state again after the
        // switch, so the listener hears the new side.
        session.switchCamera(session.isFrontCamera() ? CameraConfig.Facing.BACK : CameraConfig.Facing.FRONT);
        listener.onStateChanged(session.isFrontCamera());
    }

    /** Plays a live meeting's video again (LiveMeetingVideoType value). */
    public void playLiveMeetingVideo(int type) {
        if (session != null) {
            session.playLiveMeetingVideo(type);
        }
    }

    /** Pins can be set from this device: not a box whose camera is its capture card (remote control). */
    public boolean isAllowed() {
        // Answers true when there is no session.
        return session == null || session.getCameraSourceType() != Conference.CameraSourceType.HDMI;
    }
}
