/*
 * Builds a WebRTC audio track from the given factory. Echo cancellation, noise suppression and the
 * high-pass filter follow the noise-canceling flag, while typing-noise detection and gain control
 * are requested as on.
 */
package unnamed

import org.webrtc.AudioTrack
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnectionFactory

class AudioTrackProvider(
    val factory: PeerConnectionFactory,
    private val useNoiseCanceling: Boolean
) : TrackProvider {

    override fun createTrack(): AudioTrack {
        val audioConstraints = MediaConstraints().apply {
            // The flag is written into each constraint as the string "true" or "false".
            mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation", "$useNoiseCanceling"))
            mandatory.add(MediaConstraints.KeyValuePair("googEchoCancellation2", "$useNoiseCanceling"))
            mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "$useNoiseCanceling"))
            mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression2", "$useNoiseCanceling"))
            mandatory.add(MediaConstraints.KeyValuePair("googHighpassFilter", "$useNoiseCanceling"))
            mandatory.add(MediaConstraints.KeyValuePair("googTypingNoiseDetection", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl2", "true"))
        }
        val audioSource = factory.createAudioSource(audioConstraints)
        // Each call creates a new audio source and track, all under the same track id.
        return factory.createAudioTrack("AudioTrackID", audioSource)
    }
}
