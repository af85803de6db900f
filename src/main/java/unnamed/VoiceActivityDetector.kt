package unnamed

import com.konovalov.vad.Vad
import com.konovalov.vad.a
import kotlin.math.max

/**
 * The class [VoiceActivityDetector] detects when a user starts
 * and stops speaking.
 */
class VoiceActivityDetector(val sampleRate: Int,
                            val bufferSize: Int,
                            val vadCallback: AudioSamplesCallback? = null) : VoiceEventListener {

    /**
     * Voice activity detector used to determine if an audio frame represents speech.
     */
    private var vad: Vad? = null
    private var frameCount = 0

    /**
     * Flag indicating whether the speaker current speak or not.
     */
    private var speaking = false

    /**
     * Elapsed time of the processed audio buffers.
     */
    private var currentTimeMs: Long = 0
    private var lastSpeechMs: Long = 0
    private var lastTimeMs: Long = -1

    /**
     * Contains the counted number of sequential frames with voice inside.
     */
    private var consecutiveFrames = 0

    private var silenceThresholdMs = MAX_SILENCE_MS

    init {
        // This fixed configuration does not read the sampleRate or bufferSize constructor
        // arguments.
        val config = a.f()
            .i(a.e.SAMPLE_RATE_48K)
            .g(a.c.FRAME_SIZE_480)
            .h(a.d.VERY_AGGRESSIVE)
            .j(500)
            .k(500)
            .f()
        vad = Vad(config)
        vad?.h()
    }

    companion object {
        val tag: String = VoiceActivityDetector::class.java.name


        /**
         * Maximum gap in milliseconds between voice frames to count them as consecutive.
         */
        private const val MIN_VOICE_MS = 75

        /**
         * Minimum number of sequential voice fragments
         * to declare that the person started to speak.
         */
        private const val MIN_VOICE_FRAMES = 40


        /**
         * Lower bound of the silence threshold in milliseconds.
         */
        private const val SILENCE_SPLIT_MS = 800L

        /**
         * Initial silence threshold in milliseconds.
         */
        private const val MAX_SILENCE_MS = 3500L
        private const val SILENCE_DELTA_MS = MAX_SILENCE_MS - SILENCE_SPLIT_MS
    }


    /**
     * Handle that the person has started to speak.
     * This method calls the callback [onSpeakingChanged].
     */
    private fun notifySpeechStart() {
        speaking = true
        if (vadCallback != null)
            vadCallback.onSpeakingChanged(true)
    }

    /**
     * Already silent, so this resets the timing without invoking the callback.
     */
    private fun onSilence() {
        speaking = false
        reset()
    }

    /**
     * Handle that the person stopped to speak.
     * This method calls the callback [onSpeakingChanged]
     */
    private fun notifySpeechEnd() {
        speaking = false
        vadCallback?.onSpeakingChanged(speaking)
        reset()
    }

    private fun update(isVoice: Boolean) {
        val framePeriodMs = (bufferSize / 2)
        // Elapsed time is derived from frameCount. For example, bufferSize 960, sampleRate 48000
        // and frameCount 10 give 480*10*1000/48000 = 100 ms. The 1000L makes the remaining
        // multiplication Long.
        currentTimeMs = (framePeriodMs * frameCount * 1000L / sampleRate)
        when {
            isVoice -> {
                // A voice frame within 75 ms of the previous one extends the run. Otherwise the
                // run restarts at 1.
                if (lastTimeMs >= 0 && (currentTimeMs - lastTimeMs) < MIN_VOICE_MS) {
                    consecutiveFrames += 1
                    // Speaking starts at 40 consecutive voice frames. Each further voice frame
                    // cuts the threshold by 675 ms, so from 3500 it goes 2825, 2150, 1475, then
                    // holds at 800.
                    if (consecutiveFrames >= MIN_VOICE_FRAMES) {
                        if (!speaking)
                            notifySpeechStart()
                        lastSpeechMs = currentTimeMs // update last active stamp
                        // gradually shrink the silence threshold
                        silenceThresholdMs = max(SILENCE_SPLIT_MS, silenceThresholdMs - (SILENCE_DELTA_MS / 4))
                    }
                } else {
                    consecutiveFrames = 1
                }
                lastTimeMs = currentTimeMs
            }
            else -> {
                // Silence longer than the threshold since lastSpeechMs ends the utterance.
                // silenceThresholdMs is not restored, so it stays shrunk afterwards.
                if (currentTimeMs - lastSpeechMs > silenceThresholdMs) {
                    if (speaking) {
                        notifySpeechEnd()
                    } else {
                        onSilence()
                    }
                }
            }
        }
    }

    /**
     * This method will be called with audio samples buffer.
     * The samples will only be processed if the VAD is set and initialized.
     *
     * @param shorts The sample buffer with 16-bit data.
     */
    fun process(shorts: ShortArray) {
        // Counted before the detector call, so any callback triggered by this frame sees it in
        // currentTimeMs.
        frameCount++
        vad?.d(shorts, this)
    }

    /**
     * Restarts the frame clock. The speaking flag, lastSpeechMs and the threshold are left as they
     * are.
     */
    fun reset() {
        currentTimeMs = 0L
        frameCount = 0
        lastTimeMs = -1
    }

    override fun onVoiceDetected() {
        update(true)
    }

    /**
     * This callback is called when the frame represents silence or noise.
     */
    override fun onVoiceStopped() {
        update(false)
    }

    fun stop() {
        vad?.i()
    }
}
