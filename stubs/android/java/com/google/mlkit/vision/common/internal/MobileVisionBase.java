package com.google.mlkit.vision.common.internal;

/**
 * Stand-in for the base of ML Kit's vision detectors, whose served build needs ML Kit's component
 * runtime: only the constant that {@code unnamed.NullCallable} reads.
 */
public class MobileVisionBase {
    public static final int zza = 1;

    private MobileVisionBase() {
    }
}
