package com.google.android.gms.internal.mlkit_vision_mediapipe;

/**
 * Stand-in for the packet of the MediaPipe engine bundled in ML Kit, which can't run here: a value
 * with its image size (0 for non-images) and timestamp.
 */
public class zzfn {
    final Object value;
    final int width;
    final int height;
    final long timestamp;

    public zzfn(Object value, int width, int height, long timestamp) {
        this.value = value;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
    }
}
