/*
 * Keeps one PeerConnectionClient per session type and drives each from the control session's
 * signaling: an offer creates or replaces the client, sets the remote offer and creates an answer,
 * while answers and ICE candidates go by session type to the existing client. Local answers and
 * candidates flow back through the Events callbacks to the current ControlServiceManager. Public
 * methods and ICE callbacks share the clients and connected maps under the manager's monitor, and
 * the handler is told of offers, ICE success, failures and stats. Bitrate and frame-rate caps
 * reach the send clients only, and screen disconnects are queued on the serial executor.
 */
package unnamed;

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateInfo;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionAnswer;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionOffer;

import java.util.EnumMap;
import java.util.Map;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoTrack;

/**
 * The media-server (AMS) sessions of one endpoint: one PeerConnectionClient per session type.
 * The media server offers each session the endpoint requested; the answer and the local
 * candidates go back to it through the control session. P2P sessions are left to P2pConnection.
 */
public class ConnectionManager {
    /**
     * At most one client per type, since onSessionOffer closes an existing one before putting a
     * new one.
     */
    private final Map<SessionType, PeerConnectionClient> clients = new EnumMap<>(SessionType.class);
    /**
     * True after onIceConnected, false after a disconnect or failure, removed with the client;
     * isConnected is true while any entry is true.
     */
    private final Map<SessionType, Boolean> connected = new EnumMap<>(SessionType.class);
    private final WebRtcEventHandler handler;
    private final String roomId;
    private final String userId;
    private final SerialExecutor executor;
    private final String videoCodec;
    private final String screenCodec;
    /**
     * Not final: attachSession swaps it and onSignalingReady nulls it; the Events callbacks copy
     * it to a local so the null check and the call see the same reference.
     */
    private ControlServiceManager session;

    public ConnectionManager(ControlServiceManager session, WebRtcEventHandler handler, String roomId, String userId,
                             SerialExecutor executor, String videoCodec, String screenCodec) {
        this.session = session;
        this.handler = handler;
        this.roomId = roomId;
        this.userId = userId;
        this.executor = executor;
        this.videoCodec = videoCodec;
        this.screenCodec = screenCodec;
    }

    public void attachSession(ControlServiceManager session) {
        this.session = session;
    }

    /**
     * Called once released: nothing is sent to the control session after this.
     */
    public void onSignalingReady() {
        session = null;
    }

    public synchronized void onSessionOffer(SessionOffer offer) {
        SessionData data = offer.getSessionData();
        SessionType type = typeOf(data.getSessionType());
        // Unknown session type strings and P2P offers are ignored; typeOf returns null for any
        // string that matches no SessionType value.
        if (type == null || type == SessionType.ST_P2P_CONNECT) {
            return;
        }
        // A repeated offer for the same type replaces the client: the old one is closed and its
        // connected entry dropped first.
        closeSession(type);
        PeerConnectionClient client = new PeerConnectionClient();
        clients.put(type, client);
        // The codec depends on the type: screen send and receive use screenCodec, every other type
        // videoCodec.
        client.createPeerConnection(type, handler.getMediaStream(type), handler.getMediaConstraints(type),
                handler.getPeerConnectionFactory(), handler.getIceServers(), new Events(type),
                handler.getSessionOption(type), isScreen(type) ? screenCodec : videoCodec);
        // The offer is set as remote description before createAnswer; the answer returns through
        // Events.onLocalDescription and goes to the control session.
        client.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, data.getSDP()));
        client.createAnswer();
        handler.onSessionEvent(type);
    }

    public synchronized void onSessionAnswer(SessionAnswer answer) {
        SessionData data = answer.getSessionData();
        // Answers and candidates for a type with no live client are dropped; an unknown type gives
        // null, and EnumMap.get(null) returns null, so that case is dropped too.
        PeerConnectionClient client = clients.get(typeOf(data.getSessionType()));
        if (client != null) {
            client.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, data.getSDP()));
        }
    }

    public synchronized void onCandidateInfo(CandidateInfo info) {
        CandidateData data = info.getCandidateInfo();
        PeerConnectionClient client = clients.get(typeOf(data.getSessionType()));
        if (client != null) {
            client.addRemoteIceCandidate(new IceCandidate(data.getSdpMid(), data.getSdpMLineIndex(), data.getCandidate()));
        }
    }

    public synchronized VideoTrack getVideoTrack(SessionType type) {
        PeerConnectionClient client = clients.get(type);
        // Null when no client exists for the type.
        return client == null ? null : client.getRemoteVideoTrack();
    }

    public synchronized boolean isConnected() {
        return connected.containsValue(Boolean.TRUE);
    }

    public synchronized void setVideoSendEnabled(boolean enabled) {
        PeerConnectionClient client = clients.get(SessionType.ST_VIDEO_SEND);
        // No-op until a video send client exists.
        if (client == null) {
            return;
        }
        if (enabled) {
            client.enableSending();
        } else {
            client.disableSending();
        }
    }

    public void stopLocalMedia() {
        setVideoSendEnabled(false);
    }

    /** Frame rate of the camera stream. */
    public synchronized void setVideoReceiveLevel(int fps) {
        // The cap goes to the ST_VIDEO_SEND client; with none, nothing happens.
        PeerConnectionClient client = clients.get(SessionType.ST_VIDEO_SEND);
        if (client != null) {
            client.setVideoMaxFpsAsync(fps);
        }
    }

    /** Frame rate of the screen stream. */
    public synchronized void setScreenReceiveLevel(int fps) {
        // The cap goes to the ST_SCREEN_SEND client; with none, nothing happens.
        PeerConnectionClient client = clients.get(SessionType.ST_SCREEN_SEND);
        if (client != null) {
            client.setVideoMaxFpsAsync(fps);
        }
    }

    /** Bitrate of the camera stream in kbps; 0 lifts the limit. */
    public synchronized void setVideoSendLevel(int kbps) {
        PeerConnectionClient client = clients.get(SessionType.ST_VIDEO_SEND);
        if (client != null) {
            client.setVideoMaxBitrateKbps(kbps);
        }
    }

    /** Bitrate of the screen stream in kbps; 0 lifts the limit. */
    public synchronized void setScreenSendLevel(int kbps) {
        PeerConnectionClient client = clients.get(SessionType.ST_SCREEN_SEND);
        if (client != null) {
            client.setVideoMaxBitrateKbps(kbps);
        }
    }

    public void disconnectScreenReceiveAsync() {
        // Runs on the serial executor, so queued disconnects run in order and the caller does not
        // wait for the manager's lock.
        executor.execute(() -> disconnect(SessionType.ST_SCREEN_RECEIVE));
    }

    public void disconnectScreenSendAsync() {
        executor.execute(() -> disconnect(SessionType.ST_SCREEN_SEND));
    }

    public synchronized void disconnectAll() {
        // Iterates a copy of the keys because disconnect removes entries from clients as it goes.
        for (SessionType type : clients.keySet().toArray(new SessionType[0])) {
            disconnect(type);
        }
    }

    public synchronized void release() {
        // Unlike disconnectAll, release closes the clients without telling the control session.
        for (SessionType type : clients.keySet().toArray(new SessionType[0])) {
            closeSession(type);
        }
    }

    /**
     * The monitor is reentrant, so disconnectAll can call this while holding it. Only a type that
     * still has a client sends mediaConnectionTerminate, so a second call for the same type sends
     * nothing.
     */
    private synchronized void disconnect(SessionType type) {
        if (clients.containsKey(type)) {
            closeSession(type);
            if (session != null) {
                session.mediaConnectionTerminate(userId, type);
            }
        }
    }

    /**
     * Called only from synchronized methods; clears both maps for the type even when no client was
     * present.
     */
    private void closeSession(SessionType type) {
        PeerConnectionClient client = clients.remove(type);
        connected.remove(type);
        if (client != null) {
            client.close();
        }
    }

    private static boolean isScreen(SessionType type) {
        return type == SessionType.ST_SCREEN_SEND || type == SessionType.ST_SCREEN_RECEIVE;
    }

    /**
     * Linear search over SessionType values by their string value; a null or unmatched value gives
     * null.
     */
    static SessionType typeOf(String value) {
        for (SessionType type : SessionType.values()) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

    /**
     * One per client, bound to the type it was created for; connected is updated with that stored
     * type, while the callbacks' sessionType argument goes to the handler.
     */
    private class Events implements PeerConnectionClient.PeerConnectionEvents {
        private final SessionType type;

        Events(SessionType type) {
            this.type = type;
        }

        @Override
        public void onLocalDescription(SessionType sessionType, SessionDescription sdp) {
            ControlServiceManager s = session;
            // Only an ANSWER is forwarded; any other local description is dropped.
            if (s != null && sdp.type == SessionDescription.Type.ANSWER) {
                s.sessionAnswerLocal(sessionType, sdp);
            }
        }

        @Override
        public void onLocalIceCandidate(SessionType sessionType, IceCandidate candidate) {
            ControlServiceManager s = session;
            if (s != null) {
                s.iceCandidate(sessionType, candidate);
            }
        }

        @Override
        public void onIceDisconnected(SessionType sessionType) {
            // Takes the manager's lock because every other access to connected is synchronized on
            // it.
            synchronized (ConnectionManager.this) {
                connected.put(type, false);
            }
        }

        @Override
        public void onIceFailed(SessionType sessionType) {
            synchronized (ConnectionManager.this) {
                connected.put(type, false);
            }
            // The handler is called after the lock is released.
            handler.onIceConnectFail(sessionType);
        }

        @Override
        public void onIceConnected(SessionType sessionType) {
            PeerConnectionClient client;
            synchronized (ConnectionManager.this) {
                connected.put(type, true);
                // The client is read under the lock and the handler called outside it; the track
                // is null when the client was closed in the meantime.
                client = clients.get(type);
            }
            handler.onIceConnected(sessionType, client == null ? null : client.getRemoteVideoTrack());
        }

        @Override
        public void onStats(SessionType sessionType, StatsReport[] reports) {
            handler.onStatsReports(sessionType, reports);
        }

        @Override
        public void onError(SessionType sessionType, String description) {
            Logger.error("ConnectionManager " + sessionType + ": " + description);
        }
    }
}
