// Stand-in for the WebRTC native media engine, which can't run here. It carries no media, but it
// does the session work the app relies on: it writes offers and answers as SDP text from its
// tracks and the remote description, moves through the signalling states, gathers one host
// candidate per media section on this machine, and reports ICE connected once both descriptions
// are set and a remote candidate has arrived.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    /**
     * Empty here; WebRTC's IceServer holds the server URLs and credentials and is built with
     * IceServer.builder.
     */
    public static class IceServer {
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final Random RANDOM = new Random();
    private static int nextPort = 50000;

    private final Observer observer;
    private final List<RtpSender> senders = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private MediaStream remoteStream;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        boolean audio = hasSender(MediaStreamTrack.AUDIO_TRACK_KIND) || wants(constraints, "OfferToReceiveAudio");
        boolean video = hasSender(MediaStreamTrack.VIDEO_TRACK_KIND) || wants(constraints, "OfferToReceiveVideo");
        StringBuilder sdp = header();
        int index = 0;
        if (audio) {
            section(sdp, MediaStreamTrack.AUDIO_TRACK_KIND, String.valueOf(index++), "111 103",
                    direction(MediaStreamTrack.AUDIO_TRACK_KIND, true));
        }
        if (video) {
            section(sdp, MediaStreamTrack.VIDEO_TRACK_KIND, String.valueOf(index), "96 98",
                    direction(MediaStreamTrack.VIDEO_TRACK_KIND, true));
        }
        // The observer runs before createOffer returns, on the calling thread; WebRTC reports the
        // offer later, from its signalling thread.
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
            return;
        }
        StringBuilder sdp = header();
        String kind = null;
        String mid = null;
        String payloads = null;
        boolean remoteSends = false;
        for (String line : remoteDescription.description.split("\r\n")) {
            if (line.startsWith("m=")) {
                if (kind != null) {
                    section(sdp, kind, mid, payloads, direction(kind, remoteSends));
                }
                // Payload types are copied from the offer unchanged, where WebRTC keeps only the
                // codecs it supports.
                String[] parts = line.substring(2).split(" ", 4);
                kind = parts[0];
                payloads = parts.length > 3 ? parts[3] : "";
                mid = null;
                remoteSends = true;
            } else if (line.startsWith("a=mid:")) {
                mid = line.substring(6);
            } else if (line.equals("a=recvonly") || line.equals("a=inactive")) {
                remoteSends = false;
            }
        }
        if (kind != null) {
            section(sdp, kind, mid, payloads, direction(kind, remoteSends));
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (!isSdp(sdp)) {
            sdpObserver.onSetFailure("Failed to parse the local description");
            return;
        }
        // Any type is taken in any state here; WebRTC fails a description that does not fit the
        // signalling state, such as an answer while stable.
        localDescription = sdp;
        changeSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER
                : sdp.type == SessionDescription.Type.PRANSWER ? SignalingState.HAVE_LOCAL_PRANSWER
                : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        gatherCandidates();
        checkConnectivity();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (!isSdp(sdp)) {
            sdpObserver.onSetFailure("Failed to parse the remote description");
            return;
        }
        remoteDescription = sdp;
        changeSignalingState(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER
                : sdp.type == SessionDescription.Type.PRANSWER ? SignalingState.HAVE_REMOTE_PRANSWER
                : SignalingState.STABLE);
        sdpObserver.onSetSuccess();
        addRemoteStream(sdp.description);
        checkConnectivity();
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (candidate == null || candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
            return false;
        }
        remoteCandidates.add(candidate);
        checkConnectivity();
        return true;
    }

    /**
     * No onRenegotiationNeeded call is made here, which WebRTC makes after a track is added.
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        return sender;
    }

    public boolean removeTrack(RtpSender sender) {
        return senders.remove(sender);
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public boolean getStats(StatsObserver statsObserver, MediaStreamTrack track) {
        List<StatsReport> reports = new ArrayList<>();
        for (RtpSender sender : senders) {
            MediaStreamTrack t = sender.track();
            if (t != null && (track == null || t == track)) {
                // Byte counts are fixed at 0, remote audio tracks get no report, and the callback
                // runs before getStats returns. WebRTC's legacy stats carry real counts and arrive
                // later.
                reports.add(new StatsReport("ssrc_" + t.id() + "_send", "ssrc", System.currentTimeMillis(),
                        new StatsReport.Value[]{new StatsReport.Value("bytesSent", "0"),
                                new StatsReport.Value("mediaType", t.kind())}));
            }
        }
        if (remoteStream != null) {
            for (VideoTrack t : remoteStream.videoTracks) {
                reports.add(new StatsReport("ssrc_" + t.id() + "_recv", "ssrc", System.currentTimeMillis(),
                        new StatsReport.Value[]{new StatsReport.Value("bytesReceived", "0"),
                                new StatsReport.Value("mediaType", t.kind())}));
            }
        }
        statsObserver.onComplete(reports.toArray(new StatsReport[0]));
        return true;
    }

    public void close() {
        if (signalingState != SignalingState.CLOSED) {
            changeSignalingState(SignalingState.CLOSED);
            changeIceState(IceConnectionState.CLOSED);
        }
    }

    public void dispose() {
        close();
        senders.clear();
    }

    private boolean hasSender(String kind) {
        for (RtpSender sender : senders) {
            if (sender.track() != null && kind.equals(sender.track().kind())) {
                return true;
            }
        }
        return false;
    }

    private static boolean wants(MediaConstraints constraints, String key) {
        if (constraints == null) {
            return false;
        }
        for (MediaConstraints.KeyValuePair pair : constraints.mandatory) {
            if (key.equals(pair.getKey())) {
                return "true".equals(pair.getValue());
            }
        }
        return false;
    }

    private String direction(String kind, boolean remoteMaySend) {
        boolean send = hasSender(kind);
        if (send && remoteMaySend) {
            return "sendrecv";
        }
        if (send) {
            return "sendonly";
        }
        return remoteMaySend ? "recvonly" : "inactive";
    }

    private static StringBuilder header() {
        return new StringBuilder()
                .append("v=0\r\n")
                .append("o=- ").append(Math.abs(RANDOM.nextLong())).append(" 2 IN IP4 127.0.0.1\r\n")
                .append("s=-\r\n")
                .append("t=0 0\r\n");
    }

    private static void section(StringBuilder sdp, String kind, String mid, String payloads, String direction) {
        // WebRTC's media sections also carry ice-pwd and DTLS fingerprint lines, and it refuses a
        // description that lacks them.
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(payloads).append("\r\n")
                .append("c=IN IP4 0.0.0.0\r\n")
                .append("a=ice-ufrag:").append(Integer.toHexString(RANDOM.nextInt())).append("\r\n")
                .append("a=mid:").append(mid).append("\r\n")
                .append("a=").append(direction).append("\r\n");
        for (String pt : payloads.split(" ")) {
            switch (pt) {
                case "111": sdp.append("a=rtpmap:111 opus/48000/2\r\n"); break;
                case "103": sdp.append("a=rtpmap:103 ISAC/16000\r\n"); break;
                case "96": sdp.append("a=rtpmap:96 VP8/90000\r\n"); break;
                case "98": sdp.append("a=rtpmap:98 H264/90000\r\n"); break;
                default: break;
            }
        }
    }

    private static boolean isSdp(SessionDescription sdp) {
        // Only the v=0 start is checked; WebRTC parses the whole description and fails on
        // malformed lines.
        return sdp != null && sdp.description != null && sdp.description.startsWith("v=0");
    }

    private void gatherCandidates() {
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        int index = 0;
        List<String> mids = new ArrayList<>();
        for (String line : localDescription.description.split("\r\n")) {
            if (line.startsWith("a=mid:") && !mids.contains(line)) {
                mids.add(line);
                int port;
                synchronized (PeerConnection.class) {
                    port = nextPort++;
                }
                // The address is always loopback, with ports counting up from 50000 across every
                // connection in the process; WebRTC gathers the device's interface addresses on
                // ports it picks.
                observer.onIceCandidate(new IceCandidate(line.substring(6), index++,
                        "candidate:" + index + " 1 udp 2122260223 127.0.0.1 " + port + " typ host"));
            }
        }
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void addRemoteStream(String description) {
        // Only the first description that sends media adds a stream, with a made-up id; WebRTC
        // takes ids from msid lines and also reports tracks added later.
        if (remoteStream != null) {
            return;
        }
        String kind = null;
        List<String> sending = new ArrayList<>();
        for (String line : description.split("\r\n")) {
            if (line.startsWith("m=")) {
                kind = line.substring(2, line.indexOf(' '));
            } else if (kind != null && (line.equals("a=sendrecv") || line.equals("a=sendonly"))) {
                sending.add(kind);
            }
        }
        if (sending.isEmpty()) {
            return;
        }
        remoteStream = new MediaStream("remote" + Math.abs(RANDOM.nextInt()));
        for (String k : sending) {
            MediaStreamTrack track;
            if (MediaStreamTrack.VIDEO_TRACK_KIND.equals(k)) {
                VideoTrack video = new VideoTrack(remoteStream.getId() + "v");
                remoteStream.addTrack(video);
                track = video;
            } else {
                AudioTrack audio = new AudioTrack(remoteStream.getId() + "a");
                remoteStream.addTrack(audio);
                track = audio;
            }
            observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{remoteStream});
        }
        observer.onAddStream(remoteStream);
    }

    private void checkConnectivity() {
        if (iceConnectionState == IceConnectionState.NEW && localDescription != null
                && remoteDescription != null && !remoteCandidates.isEmpty()) {
            // The state never becomes FAILED, DISCONNECTED or COMPLETED here, and
            // onIceConnectionReceivingChange is never called.
            changeIceState(IceConnectionState.CHECKING);
            changeIceState(IceConnectionState.CONNECTED);
        }
    }

    private void changeSignalingState(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void changeIceState(IceConnectionState state) {
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }
}
