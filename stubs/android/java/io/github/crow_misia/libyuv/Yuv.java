package io.github.crow_misia.libyuv;

import java.nio.ByteBuffer;

/**
 * Stand-in for the JNI entry points of libyuv, whose native library can't be loaded here. The
 * frame buffers here are direct buffers that the garbage collector frees, so freeing one needs no
 * native call.
 */
public final class Yuv {
    private Yuv() {
    }

    public static void freeNativeBuffer(ByteBuffer buffer) {
    }
}
