/*
 * Receives playback commands: speed changes, stop, and seeking to a millisecond range.
 */
package unnamed

interface PlaybackCallback {

    fun setSpeed(speed: Float)
    fun stop()
    fun seekRange(rangeStartMs: Long, rangeEndMs: Long)
}
