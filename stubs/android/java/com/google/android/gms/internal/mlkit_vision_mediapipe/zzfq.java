package com.google.android.gms.internal.mlkit_vision_mediapipe;

import java.nio.ByteBuffer;

/**
 * Stand-in for the packet getter of the MediaPipe engine bundled in ML Kit, which can't run here:
 * it reads the image packets that the stand-in graph produces, one float per pixel.
 */
public final class zzfq {
    private zzfq() {
    }

    /** Image height. */
    public static int zza(zzfn packet) {
        return packet.height;
    }

    /** Image width. */
    public static int zzb(zzfn packet) {
        return packet.width;
    }

    /** Copies the image's pixels into the buffer; false when the packet holds no image. */
    public static boolean zzc(zzfn packet, ByteBuffer buffer) {
        if (!(packet.value instanceof float[])) {
            return false;
        }
        for (float pixel : (float[]) packet.value) {
            buffer.putFloat(pixel);
        }
        buffer.rewind();
        return true;
    }
}
