package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzjt {
    private zzjt() {
    }

    /** The current time in microseconds. */
    public static long a() {
        return System.currentTimeMillis() * 1000L;
    }
}
