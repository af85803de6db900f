package com.google.mlkit.vision.mediapipe.utils;

import unnamed.InputImage;

/**
 * Stand-in for ML Kit's native image conversion, which can't run here. The native code turns
 * byte-buffer and camera images into NV21 bytes and gives null for bitmaps; {@link InputImage}
 * here holds only bitmaps, so the answer is always null and the caller sends the bitmap.
 */
public final class ImageConvertNativeUtils {
    private ImageConvertNativeUtils() {
    }

    public static byte[] a(InputImage image) {
        return null;
    }
}
