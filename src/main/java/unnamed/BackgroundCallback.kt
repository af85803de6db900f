/*
 * Callbacks for start and stop, for timeline count changes and for recording state changes.
 */
package unnamed

interface BackgroundCallback {

    fun onStart()

    fun onStop()

    fun onTimelineCountChanged(count: Int)

    fun onRecordingStateChanged(recording: Boolean)
}
