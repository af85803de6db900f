package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

/**
 * Asks the web server whether the meeting in a channel can be joined: Ready when it is not locked,
 * NeedPassword (with the meeting's id) when a password opens it, Idle when it is locked otherwise,
 * CheckError with the server's message when the lookup fails.
 */
public class PasswordChecker {

    public void check(int channelNumber, final JoinStateListener listener) {
        new WebServiceManager(reporter(listener)).getConferenceInfoByChannel(channelNumber);
    }

    /** The same check for the meeting that an access code (or a reservation's code) opens. */
    public void checkNeedPassword(String code, final JoinStateListener listener) {
        new WebServiceManager(reporter(listener)).getConferenceInfoByAccessCode(code);
    }

    /**
     * Whether the password opens the meeting that asked for one: the meeting's lock is fetched again
     * and its password compared; a failed lookup counts as a wrong password.
     */
    public void checkPassword(JoinState.NeedPassword state, String password, PasswordResultListener listener) {
        new WebServiceManager(matcher(password, listener)).getConferenceInfo(state.getConferenceID());
    }

    /** The same for the meeting in a channel. */
    public void checkChannelPassword(int channelNumber, String password, PasswordResultListener listener) {
        new WebServiceManager(matcher(password, listener)).getConferenceInfoByChannel(channelNumber);
    }

    private WebServiceListener matcher(final String password, final PasswordResultListener listener) {
        return new WebServiceListener() {
            @Override
            public void onResult(int task, int event, Object data) {
                if (!(data instanceof RCDRepoData)) {
                    listener.onResult(false);
                    return;
                }
                LockData lock = ((RCDRepoData) data).getConference().getLockData();
                listener.onResult(!lock.isLocked() || password.equals(lock.getPassword()));
            }

            @Override
            public void onFailureMessage(int task, int event, String message) {
                listener.onResult(false);
            }

            @Override
            public void onFailure(int task, int event) {
                listener.onResult(false);
            }

            @Override
            public void onHeader(ResponseHeader header) {
            }

            @Override
            public void onData(Object data) {
            }
        };
    }

    /** The answer comes on the web thread; its listener is handed it on the main thread (its notices need a Looper). */
    private WebServiceListener reporter(final JoinStateListener target) {
        final Handler main = new Handler(Looper.getMainLooper());
        final JoinStateListener listener = state -> main.post(() -> target.onResult(state));
        return new WebServiceListener() {
            @Override
            public void onResult(int task, int event, Object data) {
                if (!(data instanceof RCDRepoData)) {
                    return;
                }
                ConferenceDataRepo conference = ((RCDRepoData) data).getConference();
                if (!conference.getLockData().isLocked()) {
                    listener.onResult(JoinState.Ready.INSTANCE);
                } else if (AuthTypes.isPassword(conference.getLockData().getLockType())) {
                    listener.onResult(new JoinState.NeedPassword(conference.getConferenceID()));
                } else {
                    listener.onResult(JoinState.Idle.INSTANCE);
                }
            }

            @Override
            public void onFailureMessage(int task, int event, String message) {
                listener.onResult(new JoinState.CheckError(message));
            }

            @Override
            public void onFailure(int task, int event) {
                listener.onResult(new JoinState.CheckError(null));
            }

            @Override
            public void onHeader(ResponseHeader header) {
            }

            @Override
            public void onData(Object data) {
            }
        };
    }
}
