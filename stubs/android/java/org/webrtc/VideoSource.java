// Stand-in for the WebRTC native media engine, which can't run here: a video source fed by a
// capturer through its observer, handing each frame to the tracks made from it.
package org.webrtc;

public class VideoSource {
    private final boolean isScreencast;

    public VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public boolean isScreencast() {
        return isScreencast;
    }

    private final java.util.List<VideoTrack> tracks = new java.util.concurrent.CopyOnWriteArrayList<>();

    void addTrack(VideoTrack track) {
        tracks.add(track);
    }

    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
            for (VideoTrack track : tracks) {
                track.deliver(frame);
            }
        }
    };

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public void dispose() {
    }
}
