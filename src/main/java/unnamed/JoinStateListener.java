package unnamed;

/** Receives the outcome of a password check before joining a meeting. */
public interface JoinStateListener {
    void onResult(JoinState result);
}
