// Stand-in for the WebRTC native media engine, which can't run here: receives video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
