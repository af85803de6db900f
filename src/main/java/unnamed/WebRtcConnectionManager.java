/*
 * Coordinates one meeting's media connections: a media-server session in mediaSession and an
 * optional peer-to-peer client in p2pClient, with connectionState bits recording what was
 * requested. Instances are made only through WebRtcConnectionBuilder; the constructor starts a
 * SerialExecutor, creates the media session and registers itself as the signaling listener.
 * Signaling messages, screen requests and P2P level changes run on that executor in order, while
 * ICE results, stats and connection steps go back to the ConnectionEventListener. close ends
 * connections but keeps the instance usable, whereas release shuts the executor down for good.
 */
package unnamed;

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateInfo;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionAnswer;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionOffer;
import com.raltetix.remotemeeting.application.controller.web.transactions.MediaServer;

import java.util.ArrayList;

import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.StatsReport;
import org.webrtc.VideoTrack;

//Webrtc 계열 responsibility와는 관련 없이 Connection에 필요한 세션간 로직 수행 담당
public class WebRtcConnectionManager implements WebRtcEventHandler, SignalingMessageHandler {
    /**
     * These are bits of connectionState. connectP2p sets P2P_FLAG and disconnectP2p clears it, and
     * it gates all P2P handling; connectAmsConference is the only place that sets AMS_FLAG.
     */
    private static final int P2P_FLAG = 1;
    private static final int AMS_FLAG = 2;

    /**
     * After ST_VIDEO_SEND connects, ICE_DELAY_MS becomes the media session's video receive level;
     * after ST_P2P_CONNECT it becomes the P2P receive level. After ST_SCREEN_SEND connects,
     * SCREEN_DELAY_MS becomes the screen receive level; it is fixed at class load from
     * isBoxDevice, 5 on box devices and 10 otherwise.
     */
    private static final int ICE_DELAY_MS = 24;
    private static final int SCREEN_DELAY_MS = ServerConfig.isBoxDevice() ? 5 : 10;

    private P2pConnection p2pClient;
    private ConnectionManager mediaSession;

    /**
     * Holds P2P_FLAG and AMS_FLAG as a bit set; 0 means neither has been requested.
     */
    private int connectionState = 0;

    private ControlServiceManager session;
    private String roomId;
    private String userId;
    private String deviceId;
    private SerialExecutor executor;  // Signal Message 처리 코드는 모두 Executor로 수행됨. Main 이벤트와 별개
    private ConnectionEventListener listener;
    private ConnectionStatsTracker stats;
    // WebRTC 연결에 필요한 자원..
    ArrayList<PeerConnection.IceServer> iceServers;
    /**
     * These are package-visible and are returned as they are by getIceServers and
     * getPeerConnectionFactory.
     */
    PeerConnectionFactory peerConnectionFactory;
    MediaServer mediaServer;
    private String sendStreamId;
    private int mediaWidth;
    private int mediaHeight;
    private String videoCodec;
    private String audioCodec;

    /**
     * Sends three media connection requests in this order: video send with sendStreamId, then
     * video receive, then PIP. It runs from connectAms(false) on the caller's thread, or from
     * signaling identifier 2 on the executor.
     */
    private void connectAmsConference() {
        Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager connectAMSConference" );
        connectionState|= AMS_FLAG;
        // SEND
        reportConnectionStep(ServerConfig.ConnectionStep.ConnectAMS);
        session.mediaConnectionRequest(userId, deviceId, SessionType.ST_VIDEO_SEND, null,sendStreamId);
        // RECEIVE
        session.mediaConnectionRequest(userId, deviceId, SessionType.ST_VIDEO_RECEIVE, null,null);
        // PIP
        session.mediaConnectionRequest(userId, deviceId, SessionType.ST_PIP, null,null);
    }

    /**
     * Synchronized with disconnectP2p and with the signaling handler's locked blocks, so p2pClient
     * can't be set to null between their null check and their use; stop runs before dispose.
     */
    private synchronized void closeP2pClient() {
        if (p2pClient != null) {
            p2pClient.stop();
            p2pClient.dispose();
            p2pClient = null;
        }
    }


    /**
     * 자원 해제 관련 함수로 CleanUp
     * 여기서 해제한 후에는 새롭게 객체를 만들어야함
     * */
    public synchronized void release() {
        // The executor, which both connections were given, is shut down only after they are torn
        // down. After this, connectP2p, onSignalingMessage and the screen-connect methods would
        // hit a null executor.
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession.onSignalingReady();
            mediaSession = null;
        }
        closeP2pClient();
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Drops the screen-receive session asynchronously; does nothing once mediaSession is null.
     */
    public void pauseMedia() {
        if (mediaSession != null) {
            mediaSession.disconnectScreenReceiveAsync();
        }
    }

    /**
     * Drops the screen-send session asynchronously; does nothing once mediaSession is null.
     */
    public void resumeMedia(){
        if (mediaSession != null) {
            mediaSession.disconnectScreenSendAsync();
        }
    }

    /**
     * AMS 연결을 요청한다.
     * */
    public void connectAms(boolean webRtcMake) {
        // true asks the server to create a media channel from mediaServer's IPv4 address and port
        // plus the builder's size and codecs, so mediaServer must be set; the conference requests
        // follow when signaling identifier 2 arrives. false sends the conference requests at once.
        if (webRtcMake) {
            Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager connectAMS sendMediaChannelCreateRequest : " + webRtcMake);
            reportConnectionStep(ServerConfig.ConnectionStep.RequestMediaCreate);
            session.mediaChannelCreate(roomId, userId, deviceId, mediaServer.getIPv4(), mediaServer.getPort(), mediaWidth, mediaHeight, videoCodec, audioCodec);
        } else {
            Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager connectAMS connectAMSConference : " + webRtcMake);
            connectAmsConference();
        }
    }

    public void connectP2p(String peerId, boolean webRtcMake) {
        // While P2P is active, a second call returns before touching the client, until
        // disconnectP2p clears the bit.
        if ((connectionState & P2P_FLAG) != 0) {
            return;
        }
        connectionState |= P2P_FLAG;
        // Any leftover client is closed before a new one is made. The new client shares session
        // and executor and takes the camera width and video codec.
        closeP2pClient();
        Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager connectP2PClient sendOffer : " + webRtcMake );
        p2pClient = new P2pConnection(this.session, this, roomId, userId, executor, this.mediaWidth, this.videoCodec);
        p2pClient.connect(peerId, webRtcMake);
        // The tracker stays suspended until close lifts the suspension; meanwhile the P2P bit
        // makes onStatsReports forward only ST_P2P_CONNECT reports.
        stats.setSuspended(true);
    }

    public synchronized void disconnectP2p() {
        Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager disconnectP2P");
        if ((connectionState & P2P_FLAG) == 0) {
            return;
        }
        // XOR clears the bit, because the check above proved it was set.
        connectionState ^= P2P_FLAG;
        closeP2pClient();
    }

    public VideoTrack getVideoTrack(SessionType sessionType) {
        // Cases fall through. A receive, screen-receive or PIP type with no media session drops
        // into the P2P case, so ST_PIP then returns p2pClient.getRemoteVideoTrack(ST_PIP) if a P2P
        // client exists. Send types return null.
        switch (sessionType) {
            case ST_VIDEO_RECEIVE:
            case ST_SCREEN_RECEIVE:
            case ST_PIP: {
                if (mediaSession != null) {
                    return mediaSession.getVideoTrack(sessionType);
                }
            }
            case ST_P2P_CONNECT: {
                if (p2pClient != null) {
                    return p2pClient.getRemoteVideoTrack(sessionType);
                }
            }
        }
        return null;
    }

    public boolean isMediaConnected() {
        if (mediaSession == null) {
            return false;
        }
        return mediaSession.isConnected();
    }

    public void setMediaEnabled(boolean enabled) {
        // The P2P client is toggled only while the P2P bit is set; the media session's video send
        // is toggled whenever the session exists.
        if ((connectionState & P2P_FLAG) > 0) {
            if (p2pClient != null) {
                p2pClient.setVideoEnabled(enabled);
            }
        }
        if (mediaSession != null) {
            mediaSession.setVideoSendEnabled(enabled);
        }
    }

    public void stopSendLocalMediaStream() {
        Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager stopSendLocalMediaStream sendOffer");
        // This needs mediaSession, so call it only before release.
        mediaSession.stopLocalMedia();
    }

    /**
     * applyScreenDelay and applyIceDelay run on the calling thread and need a non-null
     * mediaSession; the P2P variants below post to the executor instead.
     */
    private void applyScreenDelay(final int delay) {
        mediaSession.setScreenReceiveLevel(delay);
    }

    private void applyIceDelay(final int delay) {
        mediaSession.setVideoReceiveLevel(delay);
    }

    private void postP2pDelay(final int delay) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The client is checked when the task runs, because it may have been closed after
                // the task was posted.
                if (p2pClient != null) {
                    p2pClient.setSendLevel(delay);
                }
            }
        });
    }

    private void postP2pTimeout(final int delay) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (p2pClient != null) {
                    p2pClient.setReceiveLevel(delay);
                }
            }
        });
    }

    /**
     * The request is posted to the executor so it is sent in order with signaling handling.
     */
    public void connectReceiveScreen() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager connectReceiveScreen");
                session.mediaConnectionRequest(userId, deviceId, SessionType.ST_SCREEN_RECEIVE, null,null);
            }
        });
    }

    /** The codec the camera's video is sent with. */
    public String getVideoCodec() {
        return videoCodec;
    }

    public void connectSendScreen() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.debug("JacksTrace-P2P", "WebRtcConnectionManager connectSendScreen");
                // Screen sending always requests "h264", whatever videoCodec the builder set.
                session.mediaConnectionRequest(userId, deviceId, SessionType.ST_SCREEN_SEND, "h264", null);
            }
        });
    }

    public void close() {
        // Unlike release, this keeps the media session and the executor, so the same instance can
        // connect again. Stats are reset, and any suspension from connectP2p is lifted.
        if (mediaSession != null) {
            mediaSession.disconnectAll();
        }
        disconnectP2p();
        if (stats != null) {
            stats.reset();
            stats.setSuspended(false);
        }
    }

    public void reset() {
    }

    public void setMaxBitrate(final int level) {
        // setMaxBitrate sets the video send level and setSendBitrate sets the screen send level;
        // both do nothing once mediaSession is null.
        if (mediaSession != null) {
            mediaSession.setVideoSendLevel(level);
        }
    }

    public void setSendBitrate(final int level) {
        if (mediaSession != null) {
            mediaSession.setScreenSendLevel(level);
        }
    }

    public void setSession(ControlServiceManager session){
        // The new session is pushed into whichever connections exist now; a P2P client made later
        // picks it up from this field.
        this.session = session;
        if(mediaSession != null){
            mediaSession.attachSession(session);
        }
        if(p2pClient != null){
            p2pClient.attachSession(session);
        }
    }

    @Override
    public void reportConnectionStep(ServerConfig.ConnectionStep step) {
        // listener must be set on the builder, because it is used here without a null check.
        listener.onConnectionStep(step);
    }

    @Override
    public void onStatsReports(SessionType sessionType, StatsReport[] reports) {
        // While P2P is active, reports from media-server sessions are dropped, so the tracker
        // counts only the P2P connection.
        if ((connectionState & P2P_FLAG) >0 && sessionType != SessionType.ST_P2P_CONNECT) {
            return;
        }
        stats.onStatsReport(sessionType, reports);
    }

    @Override
    public void onIceConnected(SessionType sessionType, MediaStreamTrack track) {
        new StringBuilder().append("WebRtcConnectionManager onICEConnected sessionType : ").append(sessionType);
        // Each connected session type maps to its own listener callback; send and P2P types also
        // apply their level from ICE_DELAY_MS or SCREEN_DELAY_MS.
        switch(sessionType) {
            case ST_VIDEO_RECEIVE: {
                listener.onVideoReceiveConnected(track);
                break;
            }
            case ST_SCREEN_RECEIVE: {
                listener.onScreenReceiveConnected(track);
                break;
            }
            case ST_PIP: {
                listener.onPipConnected(track);
                break;
            }
            case ST_P2P_CONNECT: {
                listener.onP2pConnected(track);
                postP2pTimeout(ICE_DELAY_MS);
                break;
            }
            case ST_VIDEO_SEND: {
                listener.onVideoSendConnected();
                applyIceDelay(ICE_DELAY_MS);
                break;
            }
            case ST_SCREEN_SEND: {
                listener.onScreenSendConnected();
                applyScreenDelay(SCREEN_DELAY_MS);
                break;
            }
        }
    }

    @Override
    public void onIceConnectFail(SessionType sessionType) {
        new StringBuilder().append("WebRtcConnectionManager onICEConnectFail sessionType : ").append(sessionType);
        // Video send, video receive and PIP failures all report through onVideoConnectFailed; any
        // type not listed is ignored.
        switch (sessionType) {
            case ST_VIDEO_SEND:
            case ST_VIDEO_RECEIVE:
            case ST_PIP:
                listener.onVideoConnectFailed();
                break;
            case ST_SCREEN_RECEIVE:
                listener.onScreenReceiveFailed();
                break;
            case ST_SCREEN_SEND:
                listener.onScreenSendFailed();
                break;
            case ST_P2P_CONNECT:
                listener.onP2pConnectFailed();
                break;
        }
    }

    @Override
    public PeerConnectionFactory getPeerConnectionFactory() {
        return peerConnectionFactory;
    }

    @Override
    public ArrayList<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    @Override
    public void onSignalingMessage(int identifier, Object object) {
        // Every message is handled on the executor, one at a time in arrival order. Identifiers 3
        // (offer), 4 (answer) and 5 (candidate) go to the P2P client when the P2P bit is set, and
        // then to the media session; 2 starts the conference requests, 1 notifies the listener,
        // and any other value is ignored.
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (identifier == 3) {
                    // The lock stops closeP2pClient from nulling p2pClient in the middle of the
                    // call; the media session is reached outside the lock.
                    synchronized (WebRtcConnectionManager.this) {
                        if((connectionState & P2P_FLAG) > 0){
                            if(p2pClient != null){
                                p2pClient.handleOffer((SessionOffer) object);
                            }
                        }
                    }
                    if(mediaSession != null){
                        mediaSession.onSessionOffer((SessionOffer) object);
                    }

                } else if (identifier == 4) {
                    synchronized (WebRtcConnectionManager.this) {
                        if((connectionState & P2P_FLAG) > 0){
                            if(p2pClient != null){
                                p2pClient.handleAnswer((SessionAnswer) object);
                            }
                        }
                    }
                    if(mediaSession != null){
                        mediaSession.onSessionAnswer((SessionAnswer) object);
                    }
                } else if (identifier == 5) {
                    synchronized (WebRtcConnectionManager.this) {
                        if((connectionState & P2P_FLAG) > 0){
                            if(p2pClient != null){
                                p2pClient.handleCandidate((CandidateInfo) object);
                            }
                        }
                    }
                    if(mediaSession != null){
                        mediaSession.onCandidateInfo((CandidateInfo) object);
                    }
                } else if (identifier == 2) {
                    connectAmsConference();
                } else if (identifier == 1) {
                    listener.onSignalingNotice();
                }
            }
        });
    }

    @Override
    public int getSessionOption(SessionType sessionType) {
        return this.listener.provideSessionOption(sessionType);
    }

    @Override
    public MediaConstraints getMediaConstraints(SessionType sessionType) {
        return this.listener.provideMediaConstraints(sessionType);
    }

    @Override
    public MediaStream getMediaStream(SessionType sessionType) {
        return this.listener.provideMediaStream(sessionType);
    }

    @Override
    public void onSessionEvent(SessionType sessionType) {
        switch(sessionType)
        {
            case ST_VIDEO_SEND:
            case ST_SCREEN_SEND:
        }
    }

    /**
     * Fields left unset stay null or 0, and the codecs default to "H264" and "VP8". session must
     * be set before build, because the constructor calls setConnectionListener on it.
     */
    public static class WebRtcConnectionBuilder{
        private ControlServiceManager session;
        private String roomId;
        private String userId;
        private String deviceId;
        private SerialExecutor executor;
        private ConnectionEventListener listener;

        // WebRTC 연결에 필요한 자원..
        ArrayList<PeerConnection.IceServer> iceServers;
        PeerConnectionFactory peerConnectionFactory;
        MediaServer mediaServer;

        private String sendStreamId;
        private int mediaWidth;
        private int mediaHeight;
        private String videoCodec = "H264";
        private String audioCodec = "VP8";

        public WebRtcConnectionBuilder setSession(ControlServiceManager session){
            this.session = session;
            return this;
        }

        public WebRtcConnectionBuilder setRoomId(String roomId){
            this.roomId = roomId;
            return this;
        }

        public WebRtcConnectionBuilder setUserId(String userId){
            this.userId = userId;
            return this;
        }

        public WebRtcConnectionBuilder setDeviceId(String deviceId){
            this.deviceId = deviceId;
            return this;
        }

        public WebRtcConnectionBuilder setListener(ConnectionEventListener conferenceWebRtcClientEventsListener){
            this.listener = conferenceWebRtcClientEventsListener;
            return this;
        }

        public WebRtcConnectionBuilder setIceServers(ArrayList<PeerConnection.IceServer> iceServers) {
            this.iceServers = iceServers;
            return this;
        }

        public WebRtcConnectionBuilder setPeerConnectionFactory(PeerConnectionFactory peerConnectionFactory) {
            this.peerConnectionFactory = peerConnectionFactory;
            return this;
        }

        public WebRtcConnectionBuilder setMediaServer(MediaServer mediaServer) {
            this.mediaServer = mediaServer;
            return this;
        }

        public WebRtcConnectionBuilder setVideoCodec(String videoCodec) {
            this.videoCodec = videoCodec;
            return this;
        }

        public WebRtcConnectionBuilder setAudioCodec(String audioCodec) {
            this.audioCodec = audioCodec;
            return this;
        }

        public WebRtcConnectionBuilder setSendStreamId(String sendStreamId) {
            this.sendStreamId = sendStreamId;
            return this;
        }

        public WebRtcConnectionBuilder setMediaWidth(int mediaWidth) {
            this.mediaWidth = mediaWidth;
            return this;
        }

        public WebRtcConnectionBuilder setMediaHeight(int mediaHeight) {
            this.mediaHeight = mediaHeight;
            return this;
        }

        public WebRtcConnectionManager build(){
            return new WebRtcConnectionManager(session, roomId, userId, deviceId, listener, iceServers,
                    peerConnectionFactory, mediaServer
                    , sendStreamId, mediaWidth, mediaHeight, videoCodec, audioCodec);
        }
    }

    private WebRtcConnectionManager(ControlServiceManager session,
                                    String roomId, String userId, String deviceId, ConnectionEventListener conferenceWebRtcClientEventsListener,
                                    ArrayList<PeerConnection.IceServer> iceServers, PeerConnectionFactory peerConnectionFactory, MediaServer mediaServer,
                                    String sendStreamId, int mediaWidth, int mediaHeight, String videoCodec, String audioCodec){

        this.session = session;
        this.roomId = roomId;
        this.userId = userId;
        this.deviceId = deviceId;
        // The executor is started before the media session and the P2P client receive it.
        this.executor = new SerialExecutor();
        this.executor.start();
        this.listener = conferenceWebRtcClientEventsListener;
        this.iceServers = iceServers;
        this.peerConnectionFactory = peerConnectionFactory;
        this.mediaServer = mediaServer;
        this.sendStreamId = sendStreamId;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.videoCodec = videoCodec;
        this.audioCodec = audioCodec;
        this.mediaSession = new ConnectionManager(this.session, this, this.roomId, this.userId, this.executor, this.videoCodec, this.audioCodec);
        // This registration happens only after mediaSession exists, so signaling that arrives
        // straight away finds the session.
        this.session.setConnectionListener(this); //Signaling Message가 오고 가는 걸 source->sink로 만든 Interface로 저장한다.

        // Each tracker callback is forwarded to the matching listener method.
        this.stats = new ConnectionStatsTracker(new ConnectionStatsTracker.StatsListener() {
            @Override
            public void onPipBytesDelta(long bytesDelta) {
                listener.onPipBytes(bytesDelta);
            }

            @Override
            public void onReceivedBytesDelta(long bytesDelta) {
                listener.onReceivedBytes(bytesDelta);
            }

            @Override
            public void onSentFrameStats(int framesDelta, int framesDropped, long bytesDelta) {
                listener.onSentFrames(framesDelta, framesDropped, bytesDelta);
            }

            @Override
            public void onResolutionSwapped(boolean swapped) {
                listener.onResolutionChanged(swapped);
            }
        });
    }
}
