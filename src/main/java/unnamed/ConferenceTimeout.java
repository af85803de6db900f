package unnamed;

/**
 * The meeting screen's idle time-out (it asks, after a while alone in the meeting, whether to
 * stay): expired once the user was told and the notice ran out unanswered.
 */
public class ConferenceTimeout {
    private boolean notified;

    public boolean isExpired() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
