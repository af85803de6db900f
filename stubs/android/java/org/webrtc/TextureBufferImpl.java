// Stand-in for the WebRTC media engine's texture frame buffer, which can't run here: a frame of the
// texture's size; with no GL on this host its pixels can't be read back.
package org.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width;
    private final int height;
    private final Runnable releaseCallback;
    private int refCount = 1;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix,
                             Handler toI420Handler, YuvConverter yuvConverter, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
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

    /** Reading a texture needs GL, which this host lacks. */
    @Override
    public VideoFrame.I420Buffer toI420() {
        return null;
    }
}
