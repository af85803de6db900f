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

    /** The room of the entered access code can be joined: the screen joins it with that code. */
    default void onReadyToJoin() {
        onAccessCodeRetry();
    }

    // Answers of the login, guest and session requests: HomeFragment makes none of those but the
    // logout, whose end (onSessionCleared) comes when it already leaves for the login screen.
    default void onRoomExpired(String roomCode) {
    }

    default void onRoomAccessDenied(String roomCode) {
    }

    default void onAuthorizationKeyReceived(String authorizationKey) {
    }

    default void onSessionCleared() {
    }

    default void onSessionClosed() {
    }

    default void onRemoteDisconnect() {
    }

    default void onConnectionLost() {
    }
}
