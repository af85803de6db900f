// Stand-in for the WebRTC media engine's capturer, which can't run here. The app's engine build
// adds mirroring, refresh, format change and segmentation to the capturer; they are kept here.
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    boolean isScreencast();

    void switchingMirror();

    void reFresh();

    void setSegmentAble(boolean enabled, String backgroundName, String codec);
}
