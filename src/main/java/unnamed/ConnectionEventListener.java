/*
 * Receive callbacks carry the remote MediaStreamTrack where one exists, while the failure
 * callbacks carry nothing. The three provide methods are keyed by SessionType, so each session can
 * get its own option bits, constraints and stream. Statistic callbacks report changes as deltas,
 * and onResolutionChanged only says whether the sides swapped.
 */
package unnamed;

import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;

/**
 * The conference side of WebRtcConnectionManager: it supplies the local media of each session
 * and hears which sessions connected or failed.
 */
public interface ConnectionEventListener {
    void onConnectionStep(ServerConfig.ConnectionStep step);

    void onVideoSendConnected();

    void onVideoReceiveConnected(MediaStreamTrack track);

    void onScreenSendConnected();

    void onScreenReceiveConnected(MediaStreamTrack track);

    void onPipConnected(MediaStreamTrack track);

    void onP2pConnected(MediaStreamTrack track);

    void onVideoConnectFailed();

    void onScreenReceiveFailed();

    void onScreenSendFailed();

    void onP2pConnectFailed();

    void onSignalingNotice();

    int provideSessionOption(SessionType sessionType);

    MediaConstraints provideMediaConstraints(SessionType sessionType);

    MediaStream provideMediaStream(SessionType sessionType);

    void onPipBytes(long bytesDelta);

    void onReceivedBytes(long bytesDelta);

    void onSentFrames(int framesDelta, int framesDropped, long bytesDelta);

    void onResolutionChanged(boolean swapped);
}
