package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzja {
    public zzja c(zzjf options) {
        return this;
    }

    public zzja d(zzhj imageInfo) {
        return this;
    }

    public zzja e(zzho inference) {
        return this;
    }

    public zzja f() {
        return this;
    }
}
