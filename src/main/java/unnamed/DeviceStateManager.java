package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The device's audio state that a meeting changes: when the meeting screen goes, the speaker
 * phone is switched off and the audio mode is back to normal.
 */
public final class DeviceStateManager {
    private static DeviceStateManager instance;
    private final AudioManager audioManager;

    private DeviceStateManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized DeviceStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceStateManager(context);
        }
        return instance;
    }

    public void release() {
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
