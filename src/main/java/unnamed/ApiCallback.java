package unnamed;

/** Hears that a web call failed: the HTTP status or the server's return code, and its message. */
public interface ApiCallback {
    void onError(int code, String message);
}
