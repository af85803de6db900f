// Stand-in for the WebRTC native media engine, which can't run here: a video source fed by a
// capturer through its observer.
package org.webrtc;

public class VideoSource {
    private final boolean isScreencast;

    public VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public boolean isScreencast() {
        return isScreencast;
    }

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public void dispose() {
    }
}
