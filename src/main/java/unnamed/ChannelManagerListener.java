package unnamed;

/**
 * What ChannelManager reports to the channel screen: channel events (1 list loaded or changed, with
 * the changed channel; 2 one channel changed; 3 the room limit), the room limit of the channel list,
 * failures, the push connection (connected: the refresh count is reset; lost: the list is polled
 * again), and the update and notice data of the web answers.
 */
public interface ChannelManagerListener {
    void onRoomAction(int actionType, Object arg, Object payload);

    void updateRoomLimit(int limit);

    void onRoomError(int errorCode, String message);

    void onRoomNotice(int errorCode, String message);

    void onRoomWarning(int errorCode, String message);

    void onRoomClosed();

    void onRoomDisconnected();

    void resetCountdown();

    void scheduleRefresh();

    void onRoomEvent(Object header);

    void onRoomMessage(Object data);
}
