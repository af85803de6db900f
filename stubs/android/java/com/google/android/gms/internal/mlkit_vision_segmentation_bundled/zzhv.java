package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public enum zzhv {
    NO_ERROR(0),
    MEDIAPIPE_ERROR(1);

    private final int code;

    zzhv(int code) {
        this.code = code;
    }

    /** The numeric error code. */
    public int zza() {
        return code;
    }
}
