/*
 * Keeps the sinks attached to one WebRTC video track in step with a list of renderer types.
 * sinkRegistry holds the sinks currently attached and renderers the types they belong to.
 * updateRenderers diffs a new list against renderers and uses the given map to find the sinks to
 * detach and attach. removeSink and removeAllSinks detach one sink or all of them. Every change
 * locks on the track, and a null track throws before anything is touched.
 */
package unnamed

import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class VideoSinkManager(
    /**
     * Track which this object handles
     */
    val videoTrack: VideoTrack?

) {

    var sinkRegistry = SinkRegistry()
    var renderers: ArrayList<RendererType?> = arrayListOf()

    private fun hasSink(selRenderer: VideoSink): Boolean {
        return sinkRegistry?.contains(selRenderer) ?: false
    }

    @Synchronized
    fun removeAllSinks() {
        synchronized(videoTrack!!) {
            try {
                sinkRegistry.sinks().forEach {
                    videoTrack.removeSink(it)
                }
                // The registry and the renderer list are cleared only after every sink is removed,
                // so an exception partway leaves both unchanged.
                sinkRegistry.clear()
                renderers.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun removeSink(sink: VideoSink?, rendererType: RendererType?) {
        synchronized(videoTrack!!) {
            try {
                if (sink != null) {
                    // A sink not in the registry is ignored, and its renderer type then stays in
                    // renderers.
                    if (hasSink(sink)) {
                        sinkRegistry.remove(sink)
                        videoTrack?.removeSink(sink)
                        renderers.remove(rendererType)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateRenderers(renderList: List<RendererType?>, hashMap: Map<RendererType?, VideoSink?>) {
        synchronized(videoTrack!!) {
            // With renderers [A, B] and renderList [B, C], A is queued for removal and C for
            // addition, and B stays attached.
            val pendingRemove = arrayListOf<RendererType?>()
            renderers.forEach {
                if (!renderList.contains(it)) {
                    pendingRemove.add(it)
                }
            }

            val pendingAdd = arrayListOf<RendererType?>()
            renderList.forEach {
                if (!renderers.contains(it)) {
                    pendingAdd.add(it)
                }
            }

            pendingRemove.forEach {
                // A type that is missing from the map or maps to null is skipped here, yet
                // renderers is still replaced by renderList at the end.
                val sink = hashMap[it]
                sink?.let { thisSink ->
                    try {
                        sinkRegistry.remove(thisSink)
                        videoTrack.removeSink(thisSink)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            pendingAdd.forEach {
                val sink = hashMap[it]
                sink?.let { thisSink ->
                    try {
                        sinkRegistry.add(thisSink)
                        videoTrack.addSink(thisSink)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // The copy keeps later changes to the caller's list from altering this state.
            renderers = ArrayList(renderList)
        }
    }
}
