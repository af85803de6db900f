// Stand-in for the WebRTC media engine's YUV helpers (libyuv, native), which can't run here: the
// conversion the app calls, done in plain code.
package org.webrtc;

import java.nio.ByteBuffer;

public class YuvHelper {
    /** Copies the Y plane, then interleaves U and V (in that order) after it. */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
                                  ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(row * width + col, srcY.get(row * srcStrideY + col));
            }
        }
        int chromaWidth = (width + 1) / 2;
        for (int row = 0; row < (height + 1) / 2; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                int at = width * height + row * chromaWidth * 2 + col * 2;
                dst.put(at, srcU.get(row * srcStrideU + col));
                dst.put(at + 1, srcV.get(row * srcStrideV + col));
            }
        }
    }
}
