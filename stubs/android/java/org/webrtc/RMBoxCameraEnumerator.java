// Stand-in for the app's capture-card enumerator of its WebRTC engine build (box devices: camera
// on port "3", screen on port "0"), which can't run here: the capturers open no device.
package org.webrtc;

public class RMBoxCameraEnumerator {
    public CameraVideoCapturer createCapturer(String port, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CameraCapturer(port, eventsHandler, new String[]{port}, name -> false);
    }
}
