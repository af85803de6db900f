/*
 * One handler can serve several connections because most methods take a SessionType. Its getters
 * supply each connection's setup (factory, ICE servers, constraints, stream, option), and its on-
 * methods carry results back.
 */
package unnamed;

import java.util.ArrayList;

import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.StatsReport;

/**
 * What a media connection asks of, and reports to, the WebRtcConnectionManager that owns it.
 */
public interface WebRtcEventHandler {
    /**
     * Takes no SessionType, so a step is not tied to one connection.
     */
    void reportConnectionStep(ServerConfig.ConnectionStep step);

    void onStatsReports(SessionType sessionType, StatsReport[] reports);

    void onIceConnected(SessionType sessionType, MediaStreamTrack track);

    void onIceConnectFail(SessionType sessionType);

    PeerConnectionFactory getPeerConnectionFactory();

    ArrayList<PeerConnection.IceServer> getIceServers();

    int getSessionOption(SessionType sessionType);

    MediaConstraints getMediaConstraints(SessionType sessionType);

    MediaStream getMediaStream(SessionType sessionType);

    void onSessionEvent(SessionType sessionType);
}
