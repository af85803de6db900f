package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzjd {
    public zzjd a(zzje mode) {
        return this;
    }

    public zzjd b(Float smoothingRatio) {
        return this;
    }

    public zzjd c(Boolean rawSizeMask) {
        return this;
    }

    public zzjf e() {
        return new zzjf();
    }
}
