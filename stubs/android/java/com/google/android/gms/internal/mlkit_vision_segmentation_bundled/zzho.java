package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzho {
    public zzho a(Boolean value) {
        return this;
    }

    public zzho b(Boolean value) {
        return this;
    }

    public zzho c(long latencyMs) {
        return this;
    }

    public zzho d(zzhv error) {
        return this;
    }

    public zzho e(boolean firstInference) {
        return this;
    }

    public zzho f() {
        return this;
    }
}
