package unnamed

/** What the voice activity detector (com.konovalov.vad) says of each audio frame. */
interface VoiceEventListener {
    fun onVoiceDetected()

    fun onVoiceStopped()
}
