package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Phone call state: the home screen refuses to join a meeting while a call is going on.
 */
public final class CallStateUtils {

    private CallStateUtils() {
    }

    /**
     * A call is going on when the audio mode is a call's of a phone call (ringing or in call);
     * a meeting's own audio (in communication) does not count..
     */
    public static boolean isInCall(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) return false;
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL;
    }
}
