/*
 * Wraps one peer connection of the P2P session type and ties it to the control session. connect
 * builds the PeerConnectionClient from what handler supplies for TYPE and, on the offering side,
 * starts the offer. The Events listener sends the local offer or answer and local candidates to
 * peerId through session. handleOffer, handleAnswer and handleCandidate feed the client only
 * messages that isFromPeer accepts. The public methods are synchronized and share client and
 * peerId, which are null before connect and after dispose; in that state every call is ignored.
 */
package unnamed;

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.CandidateInfo;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionAnswer;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionData;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SessionOffer;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoTrack;

/**
 * A direct session with one other endpoint. The side that makes the connection offers; offer,
 * answer and candidates travel to the peer endpoint over the control session, and only the
 * peer's own messages of the P2P session type are taken in.
 */
public class P2pConnection {
    /**
     * TYPE does two jobs: it picks the stream, constraints and options that handler hands out, and
     * it filters incoming messages, so messages of any other session type are dropped.
     */
    private static final SessionType TYPE = SessionType.ST_P2P_CONNECT;
    private final WebRtcEventHandler handler;
    private final String roomId;
    private final String userId;
    private final SerialExecutor executor;
    private final String videoCodec;
    /**
     * Not final, because attachSession can replace it; the Events callbacks read it afresh on each
     * call.
     */
    private ControlServiceManager session;
    /**
     * Null until connect and again after dispose; each public method checks it first, so calls
     * outside that window do nothing.
     */
    private PeerConnectionClient client;
    /**
     * Addresses every outgoing offer, answer and candidate, and is the only endpoint whose
     * incoming messages are accepted.
     */
    private String peerId;

    /**
     * The video width is set by the capturer of the local stream, so mediaWidth is not kept.
     */
    public P2pConnection(ControlServiceManager session, WebRtcEventHandler handler, String roomId, String userId,
                         SerialExecutor executor, int mediaWidth, String videoCodec) {
        this.session = session;
        this.handler = handler;
        this.roomId = roomId;
        this.userId = userId;
        this.executor = executor;
        this.videoCodec = videoCodec;
    }

    public void attachSession(ControlServiceManager session) {
        this.session = session;
    }

    public synchronized void connect(String peerId, boolean makeOffer) {
        this.peerId = peerId;
        // Each connect builds a new client and a new Events listener; the stream, constraints,
        // factory, ICE servers and session options all come from handler for TYPE.
        client = new PeerConnectionClient();
        client.createPeerConnection(TYPE, handler.getMediaStream(TYPE), handler.getMediaConstraints(TYPE),
                handler.getPeerConnectionFactory(), handler.getIceServers(), new Events(),
                handler.getSessionOption(TYPE), videoCodec);
        // Only the offering side creates the offer here; its SDP returns through
        // onLocalDescription and goes to peerId. The other side waits for handleOffer.
        if (makeOffer) {
            client.createOffer();
        }
    }

    public synchronized void handleOffer(SessionOffer offer) {
        SessionData data = offer.getSessionData();
        // Offers that arrive before connect, carry another session type or come from an endpoint
        // other than peerId are dropped without notice.
        if (client != null && isFromPeer(data.getSessionType(), data.getEndpointID())) {
            // The remote offer has to be set before createAnswer, because the answer is built
            // against it; the answer returns through onLocalDescription and, not being an OFFER,
            // goes out as sessionAnswer.
            client.setRemoteDescription(new SessionDescription(SessionDescription.Type.OFFER, data.getSDP()));
            client.createAnswer();
        }
    }

    public synchronized void handleAnswer(SessionAnswer answer) {
        SessionData data = answer.getSessionData();
        if (client != null && isFromPeer(data.getSessionType(), data.getEndpointID())) {
            client.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, data.getSDP()));
        }
    }

    public synchronized void handleCandidate(CandidateInfo info) {
        CandidateData data = info.getCandidateInfo();
        if (client != null && isFromPeer(data.getSessionType(), data.getEndpointID())) {
            client.addRemoteIceCandidate(new IceCandidate(data.getSdpMid(), data.getSdpMLineIndex(), data.getCandidate()));
        }
    }

    public synchronized VideoTrack getRemoteVideoTrack(SessionType type) {
        // Only the P2P session has a track here; a request for any other type gets null, as it
        // does before connect.
        return client == null || type != TYPE ? null : client.getRemoteVideoTrack();
    }

    public synchronized void setVideoEnabled(boolean enabled) {
        if (client == null) {
            return;
        }
        if (enabled) {
            client.enableSending();
        } else {
            client.disableSending();
        }
    }

    /** Bitrate of the sent video in kbps; 0 lifts the limit. */
    public synchronized void setSendLevel(int kbps) {
        if (client != null) {
            client.setVideoMaxBitrateKbps(kbps);
        }
    }

    /** Frame rate of the sent video. */
    public synchronized void setReceiveLevel(int fps) {
        if (client != null) {
            client.setVideoMaxFpsAsync(fps);
        }
    }

    /**
     * Closes the client but keeps the client reference and peerId; only dispose clears them.
     */
    public synchronized void stop() {
        if (client != null) {
            client.close();
        }
    }

    public synchronized void dispose() {
        // Only drops the references, so stop has to come first for the client to be closed.
        client = null;
        peerId = null;
    }

    private boolean isFromPeer(String sessionType, String endpointId) {
        // The session type is compared by its string value; a null peerId, before connect or after
        // dispose, rejects everything.
        return TYPE.getValue().equals(sessionType) && peerId != null && peerId.equals(endpointId);
    }

    private class Events implements PeerConnectionClient.PeerConnectionEvents {
        @Override
        public void onLocalDescription(SessionType sessionType, SessionDescription sdp) {
            // These callbacks are not synchronized; session and peerId are read once into locals,
            // so the null check and the send use the same values.
            ControlServiceManager s = session;
            String peer = peerId;
            if (s == null || peer == null) {
                return;
            }
            // An OFFER goes out as sessionOffer, and any other description type goes out as
            // sessionAnswer.
            if (sdp.type == SessionDescription.Type.OFFER) {
                s.sessionOffer(sessionType, peer, sdp);
            } else {
                s.sessionAnswer(sessionType, peer, sdp);
            }
        }

        @Override
        public void onLocalIceCandidate(SessionType sessionType, IceCandidate candidate) {
            ControlServiceManager s = session;
            String peer = peerId;
            if (s != null && peer != null) {
                s.sendIceCandidate(sessionType, peer, candidate);
            }
        }

        /**
         * A disconnect is not reported; only a failure reaches handler.
         */
        @Override
        public void onIceDisconnected(SessionType sessionType) {
        }

        @Override
        public void onIceFailed(SessionType sessionType) {
            handler.onIceConnectFail(sessionType);
        }

        @Override
        public void onIceConnected(SessionType sessionType) {
            // Read once; after dispose the client is null and handler gets a null track.
            PeerConnectionClient c = client;
            handler.onIceConnected(sessionType, c == null ? null : c.getRemoteVideoTrack());
        }

        @Override
        public void onStats(SessionType sessionType, StatsReport[] reports) {
            handler.onStatsReports(sessionType, reports);
        }

        @Override
        public void onError(SessionType sessionType, String description) {
            Logger.error("P2pConnection " + sessionType + ": " + description);
        }
    }
}
