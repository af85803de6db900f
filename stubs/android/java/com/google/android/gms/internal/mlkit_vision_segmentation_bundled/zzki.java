package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzki {
    private zzki() {
    }

    public static zzki d(zzhy event) {
        return new zzki();
    }
}
