package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public final class zzav {
    private zzav() {
    }

    /** A list of one element. */
    public static <E> List<E> n(E element) {
        return Collections.singletonList(element);
    }
}
