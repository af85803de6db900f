package unnamed;

/**
 * Receives the media-session messages of the control server: 1 channel not created, 2 channel
 * created, 3 session offer, 4 session answer, 5 candidate.
 */
public interface SignalingMessageHandler {
    void onSignalingMessage(int identifier, Object object);
}
