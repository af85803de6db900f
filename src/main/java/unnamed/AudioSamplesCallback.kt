package unnamed

/** Told by VoiceActivityDetector when the local user starts or stops speaking. */
fun interface AudioSamplesCallback {
    fun onSpeakingChanged(speaking: Boolean)
}
