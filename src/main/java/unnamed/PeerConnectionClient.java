/*
 * Drives one WebRTC peer connection for a session type. createPeerConnection records the settings
 * and posts creation of the connection, its tracks and its senders to a per-instance serial
 * executor. createOffer, createAnswer and setRemoteDescription queue their library calls behind
 * that. Most library callbacks re-post their work to the same executor before touching state or
 * calling PeerConnectionEvents. Local SDP is rewritten to put Opus and the chosen video codec
 * first and gains start-bitrate and bandwidth lines. Remote ICE candidates are buffered until a
 * local description is set, a Timer drives stats through StatsTask, and close tears everything
 * down on the executor.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoTrack;

/**
 * Peer connection client implementation.
 *
 * <p>Work is run on a serial executor, and PeerConnectionEvents callbacks are invoked from it.
 */
public class PeerConnectionClient implements SdpObserver, PeerConnection.Observer {
    /**
     * Used by createPeerConnection as both the first delay and the period of stats polling, so the
     * first request comes after 5 s and then one every 5 s.
     */
    public static final int STATS_INTERVAL_MS = 5000;
    private static final String TAG = "PeerConnectionClient";
    private static final String VIDEO_TRACK_KIND = "video";
    private static final String AUDIO_TRACK_KIND = "audio";
    private static final String VIDEO_CODEC_H264 = "H264";
    private static final String AUDIO_CODEC_OPUS = "opus";
    private static final String AUDIO_CODEC_ISAC = "ISAC";
    /**
     * Tasks posted here run one at a time in posting order. This ordering lets later calls such as
     * createOffer rely on the connection created by an earlier createPeerConnection.
     */
    final SerialExecutor executor;
    /**
     * Cancelled by close. A cancelled java.util.Timer cannot schedule again, so stats polling
     * cannot be restarted on this instance.
     */
    private final Timer statsTimer = new Timer();
    private PeerConnectionEvents events;
    /**
     * Written by onCreateSuccess into the b=AS line that follows the video mid line of the local
     * SDP.
     */
    private int bandwidthKbps;
    private MediaConstraints sdpConstraints;
    /**
     * Holds the rewritten SDP handed to setLocalDescription. onSetSuccess reports this copy, not
     * the one the library created.
     */
    private SessionDescription localDescription;
    private PeerConnection peerConnection;
    /**
     * While null, remote candidates go straight to peerConnection; while non-null, they are
     * buffered here. createPeerConnection opens the list, and drainQueuedCandidates closes it once
     * a local description exists.
     */
    private LinkedList<IceCandidate> queuedRemoteCandidates = null;
    /**
     * Passed to every events callback so the listener can tell sessions apart.
     */
    private SessionType sessionType = SessionType.ST_VIDEO_SEND;
    private String videoCodec = VIDEO_CODEC_H264;
    /**
     * Starts true and is cleared by disableSending. close removes the senders' tracks only while
     * it is true.
     */
    private boolean sendingEnabled = true;
    private MediaStream localStream = null;
    private VideoTrack remoteVideoTrack = null;
    private AudioTrack remoteAudioTrack = null;

    private final int channelCount = 8;

    private static final int START_BITRATE_KBPS = 1000;
    private static final int MAX_BITRATE_KBPS = 1000;

    private RtpSender videoSender = null;
    private RtpSender audioSender = null;
    /**
     * Used as the single stream id for each track that addLocalTracks adds.
     */
    private String trackLabel = "DEFAULT_TRACK_NAME";

    {

        Log.d(TAG, "PeerConnectionClient ctor : " + ThreadInfo.get());

        // The initializer runs for every constructor, so the executor is started before any method
        // can post to it.
        executor = new SerialExecutor();
        executor.start();
    }

    /**
     * Must run on the executor after peerConnection exists. Buffered candidates are applied in
     * arrival order, then the list is nulled so addRemoteIceCandidate stops buffering; a second
     * call does nothing.
     */
    private void drainQueuedCandidates()
    {
        Log.d(TAG, "drainCandidates : " + ThreadInfo.get());

        if (queuedRemoteCandidates != null) {

            Log.d(TAG, "drainCandidates Add " + queuedRemoteCandidates.size() + " remote candidates");

            for (IceCandidate candidate : queuedRemoteCandidates) {

                peerConnection.addIceCandidate(candidate);
            }

            queuedRemoteCandidates = null;
        }
    }

    /**
     * Senders without a track are skipped. If none carries an audio track, audioSender keeps its
     * previous value.
     */
    private void findAudioSender() {

        for (RtpSender sender : peerConnection.getSenders()) {

            if ((sender.track() != null) && sender.track().kind().equals(AUDIO_TRACK_KIND)) {

                audioSender = sender;

                break;
            }
        }
    }

    /** Returns the index of the first "m=audio" or "m=video" line, or -1 if there is none. */
    private int findMediaLineIndex(
            boolean isAudio,
            String[] sdpLines) {

        for (int i = 0; i < sdpLines.length; ++i) {

            if ( isAudio) {
                // The space after the media type keeps lines whose type merely begins with audio
                // or video from matching.
                if (sdpLines[i].startsWith("m=audio "))
                    return i;
            } else {
                if (sdpLines[i].startsWith("m=video "))
                    return i;
            }
        }

        return -1;
    }

    /**
     * Runs after addLocalTracks and caches the first video sender and the first audio sender that
     * carry a track. The bitrate, framerate and active-state setters act only on these cached
     * senders. An exception is printed, and the fields keep whatever was assigned before it.
     */
    private void findSenders() {

        try {

            List<RtpSender> senders = peerConnection.getSenders();

            for (RtpSender sender : senders) {

                if ((sender.track() != null) && sender.track().kind().equals(VIDEO_TRACK_KIND)) {

                    videoSender = sender;

                    break;
                }
            }

            for (RtpSender sender : senders) {

                if ((sender.track() != null) && sender.track().kind().equals(AUDIO_TRACK_KIND)) {

                    audioSender = sender;

                    break;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty iterable gives an empty string, even with trailingSeparator set. For example, items
     * a and b joined with CRLF and a trailing separator give a, CRLF, b, CRLF.
     */
    private String joinLines(
            Iterable<? extends CharSequence> sdpLines,
            String separator,
            boolean trailingSeparator) {

        StringBuilder builder;

        Iterator<? extends CharSequence> it = sdpLines.iterator();

        if ( ! it.hasNext() )
            return "";

        builder = new StringBuilder(it.next());

        while (it.hasNext() )
            builder.append(separator).append(it.next());

        if ( trailingSeparator )
            builder.append(separator);

        return builder.toString();
    }

    /**
     * Peer connection events.
     */
    public interface PeerConnectionEvents {

        /**
         * Callback fired once local SDP is created and set.
         */
        void onLocalDescription(SessionType sessionType, final SessionDescription sdp);

        /**
         * Callback fired once local Ice candidate is generated.
         */
        void onLocalIceCandidate(SessionType sessionType, final IceCandidate candidate);

        /**
         * Callback fired once ice connection is lost
         */
        void onIceDisconnected(SessionType sessionType);


        /**
         * Callback fired once the ICE connection fails.
         */
        void onIceFailed(SessionType sessionType);

        /**
         * Callback fired once the ICE connection is established.
         */
        void onIceConnected(SessionType sessionType);

        /**
         * Callback fired once there's a statistics report.
         */
        void onStats(SessionType sessionType, StatsReport[] reports);

        /**
         * Callback fired once there's an error message.
         */
        void onError(SessionType sessionType, final String description);
    }

    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }

    /**
     * New local Ice candidate generated.
     */
    @Override
    public void onIceCandidate(final IceCandidate candidate) {

        // Posted so the listener hears of the candidate on the executor, in order with other
        // queued work.
        executor.execute(
            new Runnable() {

                @Override
                public void run() {

                    Log.d(TAG, "PeerConnectionClient onIceCandidate : " + candidate.toString());

                    events.onLocalIceCandidate(sessionType, candidate);
                }
            }
        );
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
    }

    @Override
    public void onAddStream(final MediaStream stream) {

        Log.d(TAG, "onAddStream : " + ThreadInfo.get());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // closeInternal may have disposed and nulled the connection before this task runs.
                if (peerConnection == null) {
                    return;
                }
                // A stream with zero or several tracks of a kind leaves the stored remote track
                // for that kind unchanged.
                if (stream.videoTracks.size() == 1) {
                    remoteVideoTrack = stream.videoTracks.get(0);
                }

                if (stream.audioTracks.size() == 1) {

                    remoteAudioTrack = stream.audioTracks.get(0);
                }
            }
        });
    }

    /**
     * SDP created successfully.
     */
    @Override
    public void onCreateSuccess(final SessionDescription origSdp) {

        Log.d(TAG, "onCreateSuccess : " + ThreadInfo.get());

        // This check and the SDP rewriting run on the library's callback thread, not on the
        // executor; only setLocalDescription is posted.
        if (peerConnection == null) {

            return;
        }


        // Rewrite order: Opus goes first on the audio m-line, then videoCodec goes first on the
        // video m-line. Next comes a start-bitrate fmtp line after videoCodec's first rtpmap, then
        // a b=AS line after the video mid line. Each step returns its input unchanged when the
        // line it needs is missing.
        String opusCodecLocalSdp = preferCodec(origSdp.description, AUDIO_CODEC_OPUS, true);

        String codecLocalSdp = preferCodec(opusCodecLocalSdp, videoCodec, false);

        String startBitrateLocalSdp  = addStartBitrateLine( videoCodec, codecLocalSdp, START_BITRATE_KBPS);

        String bandwidthLocalSdp = addBandwidthLine( videoCodec, startBitrateLocalSdp, bandwidthKbps );

        // Kept in localDescription so that onSetSuccess can report exactly this rewritten SDP.
        final SessionDescription localSdp = (localDescription = new SessionDescription(origSdp.type, bandwidthLocalSdp));

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "peerConnection.setLocalDescription : " + ThreadInfo.get());

                // Re-checked because close may have run between posting and running this task.
                if (peerConnection == null) {
                    return;
                }

                // This object is also the SdpObserver, so the outcome arrives in onSetSuccess or
                // onSetFailure.
                peerConnection.setLocalDescription(PeerConnectionClient.this, localSdp);
            }
        });
    }

    @Override
    public void onCreateFailure(final String error) {
        // reportError posts the listener call, so onError runs on the executor, not on the
        // library's thread.
        reportError("SDP - createSDP error: " + error);
    }


    @Override
    public void onDataChannel(final DataChannel dc) {

        Log.d(TAG, "onDataChannel : " + ThreadInfo.get());

    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {

        Log.d(TAG, "onIceConnectionChange : " + newState + " : " + ThreadInfo.get() + " sessionType : " + sessionType);

        executor.execute(
            new Runnable() {

                @Override
                public void run() {

                    if (newState == PeerConnection.IceConnectionState.CONNECTED) {

                        events.onIceConnected(sessionType);
                    }
                    else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                        events.onIceDisconnected(sessionType);
                    }
                    else if (newState == PeerConnection.IceConnectionState.FAILED) {
                        // onIceFailed is called within this task. onError follows as a separate
                        // task posted by reportError, so it always runs after this one.
                        events.onIceFailed(sessionType);
                        reportError("ICE connection failed.");
                    }
                    else if (newState == PeerConnection.IceConnectionState.CLOSED) {
                        // not used
                    }
                }
            }
        );
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {

        Log.d(TAG, "onIceConnectionReceivingChange : " + receiving + " : " + ThreadInfo.get());
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        Log.d(TAG, "onIceGatheringChange : " + ThreadInfo.get());
        Log.d(TAG, "onIceGatheringChange: " + newState);
    }

    @Override
    public void onRemoveStream(final MediaStream stream) {

        Log.d(TAG, "onRemoveStream : " + ThreadInfo.get());

        executor.execute(
            new Runnable() {

                @Override
                public void run() {

                    if (peerConnection == null)

                        return;

                    // Disposes the stream's first video track. An empty track list or a failed
                    // dispose is swallowed, and remoteVideoTrack is cleared either way.
                    try {

                        stream.videoTracks.get(0).dispose();
                    }
                    catch (Exception e) {}

                    remoteVideoTrack = null;
                }
            }
        );
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(TAG, "onRenegotiationNeeded : " + ThreadInfo.get());

    }

    /**
     * SDP set successfully.
     */
    @Override
    public void onSetSuccess() {

        Log.d(TAG, "onSetSuccess : " + ThreadInfo.get());

        executor.execute(new Runnable() {
            @Override
            public void run() {

                if (peerConnection == null) {
                    return;
                }

                // onSetSuccess also fires after setRemoteDescription. If a local description
                // already exists, the listener is told again, while draining does nothing because
                // the queue is already null.
                if (peerConnection.getLocalDescription() != null) {

                    // Reports the rewritten localDescription rather than the object
                    // getLocalDescription returns.
                    events.onLocalDescription(sessionType, localDescription);

                    drainQueuedCandidates();
                }
            }
        });
    }

    @Override
    public void onSetFailure(final String error) {

        reportError("SDP - setSDP error: " + error);

    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {

        Log.d(TAG, "onSignalingChange : " + ThreadInfo.get());
        Log.d(TAG, "onSignalingChange: " + newState);

        // A local provisional answer triggers a full answer. createAnswer posts its own task, so
        // the library call runs after any work queued before it.
        if (newState == PeerConnection.SignalingState.HAVE_LOCAL_PRANSWER) {

            executor.execute(
                new Runnable() {

                    @Override
                    public void run() {

                        createAnswer();
                    }
                }
            );
        }
    }

    /**
     * Adds a remote Ice candidate, queuing it while the queue is still open.
     */
    public void addRemoteIceCandidate(final IceCandidate candidate) {

        Log.d(TAG, "addRemoteIceCandidate : " + ThreadInfo.get());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "peerConnection.addRemoteIceCandidate : " + ThreadInfo.get());

                // The queue is open from createPeerConnection until onSetSuccess sees a local
                // description. Until then, candidates wait instead of reaching the connection.
                if (queuedRemoteCandidates != null) {

                    queuedRemoteCandidates.add(candidate);

                } else {

                    // Precondition: createPeerConnection must have been called first. Otherwise
                    // the queue and peerConnection are both null, and this call throws a
                    // NullPointerException on the executor.
                    peerConnection.addIceCandidate(candidate);
                }
            }
        });
    }

    /**
     * Adds the stream's first audio track (if any) and first video track to the peer connection.
     */
    RtpSender addLocalTracks(
            final MediaStream mediaStream) {

        // A null stream adds nothing and returns null.
        if ( mediaStream == null )
            return null;

        if ( mediaStream.audioTracks.size() > 0 )
            peerConnection.addTrack(
                mediaStream.audioTracks.get(0),
                new ArrayList<>(Arrays.asList(trackLabel))
            );

        // The stream needs at least one video track, or get(0) throws. The returned sender is the
        // video one; createPeerConnectionInternal ignores it and relies on findSenders instead.
        return peerConnection.addTrack(

            mediaStream.videoTracks.get(0),
            new ArrayList<>(Arrays.asList(trackLabel))
        );
    }

    public void close() {

        Log.d(TAG, "close : sessionType=" + sessionType + " : " + ThreadInfo.get());

        try {

            // Detaches each sender's track while the connection still exists. This step is skipped
            // when sending was disabled.
            if ((peerConnection != null) && sendingEnabled ) {

                try {

                    for (RtpSender sender : peerConnection.getSenders())
                        peerConnection.removeTrack(sender);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Both branches end in statsTimer.cancel(), since startStatsTimer(false, ...) only
            // cancels.
            if (sessionType.hasStats())

                startStatsTimer(false, 0, localStream);
            else
                statsTimer.cancel();

            // Disposal runs on the executor, after the work already posted, so no task uses a
            // disposed connection.
            executor.execute(()-> this.closeInternal());
        }
        catch (Exception e) {
            // trace but not throw
            e.printStackTrace();
        }
    }

    /**
     * The answer arrives in onCreateSuccess, which rewrites it before setting it locally.
     * peerConnection exists when the task runs only if createPeerConnection's creation task was
     * queued ahead of it.
     */
    public void createAnswer() {

        Log.d(TAG, "createAnswer : " + ThreadInfo.get());

        executor.execute(
            new Runnable() {

                @Override
                public void run() {

                    Log.d(TAG, "peerConnection.createAnswer : " + ThreadInfo.get());

                    peerConnection.createAnswer( PeerConnectionClient.this, sdpConstraints );
                }
            }
        );
    }

    /**
     * Marks the senders' encodings active again.
     */
    public void enableSending(){

        // The active flag reaches the encodings later on the executor, but sendingEnabled changes
        // at once; close reads it to decide whether to remove tracks.
        setSendersActiveAsync( true );

        sendingEnabled = true;
    }


    /**
     * Marks the senders' encodings inactive; tracks are neither stopped nor removed.
     */
    public synchronized void disableSending(){

        // If sending is already disabled or there is no connection yet, nothing changes and the
        // flag stays as it is.
        if (!sendingEnabled)

            return;

        if (peerConnection == null)

            return;

        setSendersActiveAsync( false );

        sendingEnabled = false;
    }

    /**
     * Same flow as createAnswer. The offer uses the sdpConstraints built in createPeerConnection
     * and comes back through onCreateSuccess.
     */
    public void createOffer() {

        Log.d(TAG, "createOffer : " + ThreadInfo.get());

        executor.execute(
            new Runnable() {

                @Override
                public void run() {

                    Log.d(TAG, "peerConnection.createOffer : " + ThreadInfo.get());

                    peerConnection.createOffer(PeerConnectionClient.this, sdpConstraints);
                }
            }
        );
    }

    /**
     * Set by onAddStream on the executor. It is null until a stream with exactly one video track
     * arrives, and null again after onRemoveStream.
     */
    public VideoTrack getRemoteVideoTrack() {

        return remoteVideoTrack;
    }

    public void createPeerConnection(
            final SessionType type,
            final MediaStream stream,
            final MediaConstraints constraints,
            final PeerConnectionFactory factory,
            final ArrayList<PeerConnection.IceServer> iceServers,
            final PeerConnectionEvents eventsIn,
            final int kbps,
            final String codec)
    {

        Log.d(TAG, "createPeerConnection : " + ThreadInfo.get());

        // Settings are stored on the caller's thread. The real creation is posted below, so it
        // runs after any work already queued and before anything posted later.
        sessionType = type;
        events = eventsIn;
        localStream = stream;
        bandwidthKbps = kbps;
        videoCodec = codec;

        sdpConstraints = new MediaConstraints();

        // Receive constraints are added only for session types that receive media. Video is always
        // requested, but audio only when the type has audio; send-only types get empty
        // constraints.
        if (type.receivesMedia()) {

            sdpConstraints
                .mandatory
                .add(
                    new MediaConstraints.KeyValuePair(
                        "OfferToReceiveAudio",
                        type.hasAudio() ? "true" : "false"
                    )
                );

            sdpConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        }

        // Polling may start before the connection exists; requestStats returns early until it
        // does. Because the stream is null, getStats is not tied to any track.
        if (type.hasStats())

            startStatsTimer(true, STATS_INTERVAL_MS, null);

        // Opened before the connection exists, so candidates that arrive early are buffered rather
        // than lost.
        queuedRemoteCandidates = new LinkedList<>();

        executor.execute(
            new Runnable()  {

                @Override
                public void run() {

                    PeerConnectionClient.this.createPeerConnectionInternal(factory, iceServers, stream, constraints);
                }
            }
        );
    }

    /**
     * Runs on the executor through StatsRunnable. The StatsObserver passes reports to onStats on
     * whatever thread the library calls it from. A non-null stream must have a video track, or
     * get(0) throws.
     */
    public void requestStats(MediaStream stream) {

        if (peerConnection == null)

            return;

        peerConnection.getStats(

            new StatsObserver() {

                @Override
                public void onComplete(StatsReport[] reports) {

                    events.onStats(sessionType, reports);
                }
            },

            stream == null ? null : stream.videoTracks.get(0)
        );
    }

    public void setVideoMaxBitrateKbps( int kbps ) {

        // 0 maps to 1,000,000 bps (1000 kbps); otherwise the value is kbps times 1000, so 300
        // gives 300,000 bps.
        int valueBps = ( kbps == 0 ) ? ( 1000 * 1000 ) : (kbps * 1000 );

        setVideoMaxBitrateAsync( valueBps );
    }

    private void setSendersActiveAsync( boolean isActive ) {

        executor.execute(()-> this.setSendersActive( isActive ));
    }

    private void setVideoMaxBitrateAsync( int valueBps ) {

        executor.execute(()-> this.setVideoMaxBitrate( valueBps ));
    }

    /**
     * Sets active on every encoding of the cached video sender, then of the audio sender, writing
     * each back with setParameters. A sender with no encodings returns from the method, so an
     * empty video list also leaves the audio sender untouched.
     */
    private void setSendersActive( boolean active ) {

        try {

            if (peerConnection == null)

                return;

            RtpSender sender = videoSender;

            if (sender != null) {

                RtpParameters params = sender.getParameters();

                if (params.encodings.size() == 0)

                    return;

                for (RtpParameters.Encoding encoding : params.encodings) {
                    encoding.active = active;
                }

                sender.setParameters(params);
            }

            sender = audioSender;

            if ( sender != null ) {

                RtpParameters params = sender.getParameters();

                if (params.encodings.size() == 0)

                    return;

                for (RtpParameters.Encoding encoding : params.encodings) {
                    encoding.active = active;
                }

                sender.setParameters(params);
            }
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Writes valueBps as maxBitrateBps on every encoding of the cached video sender. The
     * completion log prints on success and after a caught exception, but not after an early
     * return.
     */
    private void setVideoMaxBitrate( int valueBps ) {

        try {

            if (peerConnection == null)

                return;

            RtpSender sender = videoSender;

            if (sender == null)

                return;

            RtpParameters params = sender.getParameters();

            if (params.encodings.size() == 0)

                return;

            for (RtpParameters.Encoding encoding : params.encodings) {
                encoding.maxBitrateBps = valueBps;
            }

            sender.setParameters(params);
        }
        catch (Exception e) {

            e.printStackTrace();
        }

        Log.d( TAG, "setVideoMaxBitrate complete : " + valueBps );
    }

    public void clearVideoMaxBitrate() {

        // Passes 0 straight through, so maxBitrateBps becomes 0 without the 1,000,000 mapping that
        // setVideoMaxBitrateKbps applies to 0.
        setVideoMaxBitrateAsync(
            0
        );
    }

    private void setLocalTrackEnabled( boolean enable ) {

        // Acts on the first audio track of localStream, and does nothing when there is none.
        if (localStream == null || localStream.audioTracks.isEmpty())

            return;

        localStream.audioTracks.get(0).setEnabled( enable );
    }

    public void setLocalTrackEnabledAsync( boolean enable ) {

        // Posted so the change is ordered with the other work on the executor.
        executor.execute(()-> this.setLocalTrackEnabled( enable ));
    }

    public void setVideoMaxFpsAsync( int valueFps ) {

        executor.execute(()-> this.setVideoMaxFps( valueFps ));
    }

    /**
     * Sets maxFramerate on every encoding of the cached video sender. Nothing happens until
     * findSenders has cached a video sender.
     */
    private void setVideoMaxFps( int valueFps ) {

        if (peerConnection == null)

            return;

        RtpSender sender = videoSender;

        if (sender == null)

            return;

        try {

            RtpParameters params = sender.getParameters();

            if (params.encodings.size() == 0)

                return;

            for (RtpParameters.Encoding encoding : params.encodings) {

                encoding.maxFramerate = valueFps;
            }

            sender.setParameters(params);

            Log.d( TAG, "setVideoMaxFps complete : " + valueFps );
        }
        catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Puts the given payload types right after the three header fields, followed by the remaining
     * types in their original order. For example, "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" with [98]
     * gives "m=video 9 UDP/TLS/RTP/SAVPF 98 96 97". A line with no payload types returns null.
     */
    private String setMediaPayloads(List<String> payloadsList, String mLine) {

        List
            origPayloads
            =
            Arrays.asList(
                mLine.split(" ")
            );

        if (origPayloads.size() <= 3) {
            Log.d(TAG, "Wrong SDP media description format: " + mLine);
            return null;
        }

        List<String> header = origPayloads.subList(0, 3);

        List<String> unpreferredPayloads = new ArrayList<>(origPayloads.subList(3, origPayloads.size()));

        // Removing the preferred types from the rest first keeps each from appearing twice.
        unpreferredPayloads.removeAll(payloadsList);

        List<String> newPayloads = new ArrayList<>();
        newPayloads.addAll(header);
        newPayloads.addAll(payloadsList);
        newPayloads.addAll(unpreferredPayloads);

        return joinLines(newPayloads, " ", false);
    }

    /**
     * Moves the payload types of the given codec to the front of the audio or video media line.
     */
    private String preferCodec(String sdp, String codec, boolean isAudio) {

        // split drops the trailing empty element, so joining with a trailing CRLF restores the
        // SDP's final line break.
        String[] lines = sdp.split("\r\n");

        int mLineIndex = findMediaLineIndex( isAudio, lines);

        if (mLineIndex == -1) {
            Log.w(TAG, "No mediaDescription line, so can't prefer " + codec);
            return sdp;
        }

        // A list with all the payload types with name |codec|, stored as strings.
        List<String> codecPayloadTypes = new ArrayList<>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";

        // The pattern allows one or more /number parts and an optional trailing CR; for example,
        // "a=rtpmap:111 opus/48000/2" captures 111.
        Pattern p = Pattern.compile(pattern);
        // Scans every line, not just the chosen media section, so all payload types whose rtpmap
        // names the codec are collected in SDP order.
        for (String line : lines) {

            Matcher m = p.matcher(line);

            if (m.matches())

                codecPayloadTypes.add(m.group(1));
        }

        if (codecPayloadTypes.isEmpty()) {
            Log.w(TAG, "No payload types with name " + codec);
            return sdp;
        }

        String newMLine = setMediaPayloads( codecPayloadTypes, lines[mLineIndex] );

        if (newMLine == null) {

            return sdp;
        }

        Log.d(TAG, "Change media description from: " + lines[mLineIndex] + " to " + newMLine);

        lines[mLineIndex] = newMLine;

        return joinLines(Arrays.asList(lines), "\r\n", true);
    }

    /**
     * Posts the listener call so onError runs on the executor, after the tasks already queued.
     */
    private void reportError(final String error) {
        Log.d(TAG, "reportError : " + ThreadInfo.get());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                events.onError(sessionType, error);
            }
        });
    }

    /**
     * After the video mid line ("a=mid:video" or "a=mid:1") adds a "b=AS:" bandwidth line.
     */
    private static String addBandwidthLine(String codec, final String sdpDescription, int kbps) {

        String[] lines = sdpDescription.split("\r\n");

        int midLineIndex = -1;

        String rtpmapLine = null;

        // Only the first line exactly equal to "a=mid:video" or "a=mid:1" counts. With neither
        // present, the SDP is returned unchanged.
        for (int i = 0; i < lines.length; ++i) {

            if ("a=mid:video".equals(lines[i]) || "a=mid:1".equals(lines[i])) {

                midLineIndex = i;

                break;
            }
        }

        if (midLineIndex == -1) {
            return sdpDescription;
        }

        Log.d(TAG, "Found " + codec + " rtpmap " + rtpmapLine + " at " + lines[midLineIndex]);

        StringBuilder newSdpDescription = new StringBuilder();

        // Rebuilds with a CRLF after every line, so the result ends with a line break. With kbps
        // 2000, "b=AS:2000" follows the mid line.
        for (int i = 0; i < lines.length; ++i) {

            newSdpDescription.append(lines[i]).append("\r\n");

            if (i == midLineIndex) {

                String
                    bwLine = "b=AS:" + kbps;

                Log.d(TAG, "Add remote SDP line: " + bwLine);

                newSdpDescription.append(bwLine).append("\r\n");
            }
        }

        return newSdpDescription.toString();
    }

    /**
     * Adds an x-google-start-bitrate fmtp line after the codec's rtpmap line.
     */
    private static String addStartBitrateLine(
            String codec,
            final String sdpDescription,
            int kbps) {

        String[] lines = sdpDescription.split("\r\n");

        String rtpmapLine = null;

        // Same rtpmap pattern as preferCodec. Only the first matching line is used, and the loop
        // leaves i pointing at it for the insertion below.
        final String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";

        Matcher matcher;

        Pattern pattern = Pattern.compile(regex);

        int i = 0;

        while (i < lines.length) {

            matcher = pattern.matcher(lines[i]);
            if (matcher.matches()) {
                rtpmapLine = matcher.group(1);
                break;
            }
            ++i;
        }

        if (rtpmapLine == null) {
            Log.w(TAG, "No rtpmap for " + codec + " codec");
            return sdpDescription;
        }

        Log.d(TAG, "Found " + codec + " rtpmap " + rtpmapLine + " at " + lines[i]);

        StringBuilder newSdpDescription = new StringBuilder();
        for (int m = 0; m < lines.length; ++m) {
            newSdpDescription.append(lines[m]).append("\r\n");
            if (m == i) {
                // For example, payload 98 and kbps 1000 give "a=fmtp:98
                // x-google-start-bitrate=1000" right after that rtpmap line.
                String bwLine = "a=fmtp:" + rtpmapLine + " x-google-start-bitrate=" + kbps;

                Log.d(TAG, "Add remote SDP line: " + bwLine);

                newSdpDescription.append(bwLine).append("\r\n");
            }
        }

        return newSdpDescription.toString();
    }

    /**
     * Runs as the last task posted by close. Nulling peerConnection makes the null checks in other
     * tasks skip it, and the executor is then shut down.
     */
    private void closeInternal() {

        Log.d(TAG, "closeInternal : " + ThreadInfo.get());

        if (peerConnection != null) {

            peerConnection.dispose();

            peerConnection = null;
        }

        executor.shutdown();
    }

    /**
     * Runs on the executor with this object as the connection's observer. findSenders must follow
     * addLocalTracks, because senders exist only once tracks are added.
     */
    private void createPeerConnectionInternal(
            PeerConnectionFactory factory,
            ArrayList<PeerConnection.IceServer> ice,
            MediaStream stream,
            MediaConstraints am) {

        Log.d(TAG, "createPeerConnectionClientInternal : " + ThreadInfo.get());

        peerConnection =
            factory.createPeerConnection(
                ice,
                PeerConnectionClient.this
            );

        addLocalTracks( stream );

        findSenders();
    }

    public void setRemoteDescription(final SessionDescription desc) {

        Log.d(TAG, "setRemoteDescription : " + ThreadInfo.get());

        executor.execute(

            new Runnable() {

                @Override
                public void run() {

                    Log.d(TAG, "peerConnection.setRemoteDescription : " + ThreadInfo.get());

                    // The remote SDP is reordered to prefer Opus and videoCodec on the executor;
                    // no bitrate lines are added to it. The outcome arrives in onSetSuccess or
                    // onSetFailure.
                    String
                        opusCodecRemoteSdp =
                        preferCodec( desc.description, AUDIO_CODEC_OPUS, true );

                    String
                        codecSetRemoteSdp =
                        preferCodec(
                            opusCodecRemoteSdp,
                            videoCodec,
                            false
                        );

                    SessionDescription
                        sessionDescription =
                        new SessionDescription(
                            desc.type,
                            codecSetRemoteSdp
                        );

                    peerConnection.setRemoteDescription(
                        PeerConnectionClient.this, sessionDescription);
                    }
                }
            );
    }

    /**
     * With enable set, a new StatsTask is scheduled to run first after intervalMs and then every
     * intervalMs; each call adds another task. Otherwise the Timer is cancelled for good, and
     * scheduling on it afterwards throws IllegalStateException.
     */
    public void startStatsTimer(
            boolean enable,
            int intervalMs,
            MediaStream stream) {

        if (enable) {

            statsTimer.schedule(
                new StatsTask(this, stream),
                intervalMs,
                intervalMs);
        }
        else {
            statsTimer.cancel();
        }
    }
}
