package com.google.android.gms.internal.mlkit_vision_mediapipe;

/**
 * Stand-in for a named entry of the MediaPipe engine bundled in ML Kit, which can't run here.
 */
public class zzdz {
    private final String name;

    public zzdz(String name) {
        this.name = name;
    }

    /** The entry's name. */
    public String B() {
        return name;
    }
}
