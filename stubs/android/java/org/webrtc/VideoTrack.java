// Stand-in for the WebRTC native media engine, which can't run here: a video track that hands
// its frames to the sinks added to it.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
    private final List<VideoSink> sinks = new ArrayList<>();

    public VideoTrack(String id) {
        super(id, VIDEO_TRACK_KIND);
    }

    public void addSink(VideoSink sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void removeSink(VideoSink sink) {
        sinks.remove(sink);
    }

    public void deliver(VideoFrame frame) {
        for (VideoSink sink : new ArrayList<>(sinks)) {
            sink.onFrame(frame);
        }
    }
}
