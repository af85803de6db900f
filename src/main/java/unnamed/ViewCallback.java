package unnamed;

/**
 * The screen that UserManager reports to (HomeFragment): server results and errors of the account
 * requests, the guest room checks and the session's end.
 */
public interface ViewCallback {
    /** A data event of a request, handed on as it came. */
    void onEventReceived(Object value);

    /** A response header (version and notice data) to show. */
    void onPopupMessage(Object value);

    void onErrorMessage(String errorMessage);

    /** A server or login error code, with the server's message when it sent one. */
    void onErrorCode(int code, String message);

    void onPromotionChanged(Boolean isPromotion);

    /** The server ended the login (logout request refused): log in again. */
    void onLogout();

    void onAccessCodeRetry();

    String getLogTag();

    /** The guest room can be joined. */
    void onReadyToJoin();

    void onRoomExpired(String roomCode);

    void onRoomAccessDenied(String roomCode);

    void onAuthorizationKeyReceived(String authorizationKey);

    void onSessionCleared();

    void onSessionClosed();

    void onRemoteDisconnect();

    void onConnectionLost();
}
