/*
 * Plays short sounds through one lazily built SoundPool that all static methods share, set up with
 * alarm usage and a single stream. load prepares a sample for later play calls, while
 * playAtMaxVolume loads and plays at once, briefly changing the alarm stream volume. Each call to
 * load or playAtMaxVolume installs its own load listener on the shared pool, replacing the
 * previous one.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

public class SoundPlayer {
    private static SoundPool soundPool;
    /**
     * Stays -1 until a load started by load completes.
     */
    private static int loadedSoundId = -1;
    public static final int MAX_STREAMS = 6;

    static final float VOLUME = 0.7f;
    static final int STREAM_TYPE = AudioManager.STREAM_ALARM;

    private static SoundPool getSoundPool() {
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN).build();
            // setMaxStreams(1) lets only one sound play at a time.
            return soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(1).build();
        }
        return soundPool;
    }

    public static void load(Context context, int soundId) {
        soundPool = getSoundPool();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loadedSoundId = sampleId;
            }
        });
        soundPool.load(context, soundId, 1);
    }

    public static void play(Context context) {
        // Does nothing if the pool was never built or no sample has finished loading yet.
        if (soundPool == null) return;
        if (loadedSoundId == -1) return;
        soundPool.play(loadedSoundId, 1f, 1f, 0, 0, 1);
    }

    public static void playAtMaxVolume(final Context context, int soundId, boolean loop) {
        SoundPool soundpool = getSoundPool();
        soundpool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                AudioManager audioManager;
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int previousVolume = audioManager.getStreamVolume(STREAM_TYPE);
                // Example: a maximum of 15 gives (int)(15 * 0.7) = 10.
                int systemVolume = (int) (audioManager.getStreamMaxVolume(STREAM_TYPE) * VOLUME);
                audioManager.setStreamVolume(STREAM_TYPE, systemVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                soundPool.play(sampleId, 1f, 1f, 0, 0, 1);
                // Restore the previous stream volume once the sound has played
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        audioManager.setStreamVolume(STREAM_TYPE, previousVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    }
                }, 2000);
            }
        });
        soundpool.load(context, soundId, 1);
    }

}
