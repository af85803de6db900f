package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

import unnamed.SharedInstance;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzkf {
    public void d(zzki event, zzhw type) {
    }

    public void b(zzkd event, zzhw type) {
    }

    public void f(zzct metric, long latencyMs, zzhw type, SharedInstance aggregator) {
    }
}
