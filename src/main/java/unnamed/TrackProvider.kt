package unnamed

import org.webrtc.AudioTrack

/**
 * Makes the local audio track that goes with a capture stream.
 */
interface TrackProvider {
    fun createTrack(): AudioTrack
}
