// Stand-in for the WebRTC native media engine, which can't run here: what a capturer tells the
// video source it feeds.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
