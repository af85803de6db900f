/*
 * Keeps each VideoSink at most once, in the order it was first added. sinks returns a new list, so
 * callers may iterate it while the set changes.
 */
package unnamed

import org.webrtc.VideoSink

/**
 * The sinks attached to one video track.
 */
class SinkRegistry {
    private val sinks = LinkedHashSet<VideoSink>()

    fun contains(sink: VideoSink): Boolean = sinks.contains(sink)

    fun add(sink: VideoSink) {
        sinks.add(sink)
    }

    fun remove(sink: VideoSink) {
        sinks.remove(sink)
    }

    fun sinks(): List<VideoSink> = sinks.toList()

    fun clear() {
        sinks.clear()
    }
}
