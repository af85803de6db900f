// Stand-in for the WebRTC media engine's capturers, which can't run here: tells the source and the
// events handler when capture starts and stops, and keeps the format and options it is given. No
// frames are produced.
package org.webrtc;

import android.content.Context;

class BaseCapturer implements VideoCapturer {
    final String deviceName;
    final CameraVideoCapturer.CameraEventsHandler events;
    private final boolean screencast;
    private CapturerObserver observer;
    boolean capturing;
    int width;
    int height;
    int framerate;
    boolean mirrored;
    boolean segmentation;
    String backgroundName;

    BaseCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler events, boolean screencast) {
        this.deviceName = deviceName;
        this.events = events;
        this.screencast = screencast;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer) {
        this.observer = observer;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        changeCaptureFormat(width, height, framerate);
        if (events != null) {
            events.onCameraOpening(deviceName);
        }
        // Start is reported at once on the calling thread and always as a success. WebRTC's camera
        // capturer reports it from its camera thread once the camera opens, with false on failure.
        capturing = true;
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
    }

    @Override
    public void stopCapture() {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (observer != null) {
            observer.onCapturerStopped();
        }
        if (events != null) {
            events.onCameraClosed();
        }
    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {
        // The format is only stored; WebRTC's camera capturer restarts its session in the new
        // format.
        this.width = width;
        this.height = height;
        this.framerate = framerate;
    }

    @Override
    public void dispose() {
        stopCapture();
        observer = null;
    }

    @Override
    public boolean isScreencast() {
        return screencast;
    }

    @Override
    public void switchingMirror() {
        mirrored = !mirrored;
    }

    @Override
    public void reFresh() {
        if (capturing) {
            stopCapture();
            startCapture(width, height, framerate);
        }
    }

    @Override
    public void setSegmentAble(boolean enabled, String backgroundName, String codec) {
        this.segmentation = enabled;
        this.backgroundName = backgroundName;
    }
}
