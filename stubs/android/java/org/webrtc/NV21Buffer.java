// Stand-in for the WebRTC media engine's NV21 frame buffer, which can't run here: holds the bytes
// and calls the release callback when the last reference is released; converts to I420 in plain
// code.
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;
    private int refCount = 1;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Splits the interleaved V, U plane into the U and V planes. */
    @Override
    public VideoFrame.I420Buffer toI420() {
        JavaI420Buffer out = JavaI420Buffer.allocate(width, height);
        java.nio.ByteBuffer y = out.getDataY();
        java.nio.ByteBuffer u = out.getDataU();
        java.nio.ByteBuffer v = out.getDataV();
        y.put(data, 0, width * height);
        int chromaWidth = (width + 1) / 2;
        for (int row = 0; row < (height + 1) / 2; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                int at = width * height + row * chromaWidth * 2 + col * 2;
                v.put(row * chromaWidth + col, data[at]);
                u.put(row * chromaWidth + col, data[at + 1]);
            }
        }
        y.rewind();
        return out;
    }

    @Override
    public synchronized void retain() {
        refCount++;
    }

    @Override
    public synchronized void release() {
        if (--refCount == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
