package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

import android.content.Context;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzkh {
    private zzkh() {
    }

    public static zzkh a(Context context) {
        return new zzkh();
    }

    public void c(int apiId, int errorCode, long startMs, long endMs) {
    }
}
