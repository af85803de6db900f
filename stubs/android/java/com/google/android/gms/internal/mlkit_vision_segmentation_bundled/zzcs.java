package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzcs {
    public zzcs a(zzjf options) {
        return this;
    }

    public zzcs b(zzhv error) {
        return this;
    }

    public zzcs c(boolean firstInference) {
        return this;
    }

    public zzct d() {
        return new zzct();
    }
}
