package com.google.android.gms.internal.mlkit_vision_mediapipe;

/**
 * Stand-in for the packet creator of the MediaPipe engine bundled in ML Kit, which can't run here.
 */
public class zzfd {
    private final long timestamp;

    public zzfd(long timestamp) {
        this.timestamp = timestamp;
    }

    /** A packet holding a float. */
    public zzfn zzc(float value) {
        return new zzfn(value, 0, 0, timestamp);
    }

    /** A packet holding an int. */
    public zzfn zzd(int value) {
        return new zzfn(value, 0, 0, timestamp);
    }
}
