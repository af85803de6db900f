package unnamed;

import com.google.android.gms.internal.mlkit_vision_mediapipe.zzfn;

/**
 * Stand-in for a packet of the MediaPipe engine that ML Kit's segmenter feeds, which can't run here.
 */
public class Packet extends zzfn {
    final Object content;

    Packet(Object value, int width, int height, long timestamp) {
        super(value, width, height, timestamp);
        this.content = value;
    }
}
