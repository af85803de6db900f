package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * Stand-in for an internal telemetry class of ML Kit's bundled selfie segmentation, whose
 * logging service can't be reached here: it records nothing.
 */
public enum zzhw {
    ON_DEVICE_SEGMENTATION_LOAD,
    ON_DEVICE_SEGMENTATION_CLOSE,
    ON_DEVICE_SEGMENTATION_INFERENCE,
    AGGREGATED_ON_DEVICE_SEGMENTATION
}
