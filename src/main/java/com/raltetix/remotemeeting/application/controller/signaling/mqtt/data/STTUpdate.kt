package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/** A recognised sentence that was edited (the control server's sentenceUpdated message). */
data class STTUpdate(val sentenceUpdated: STTUpdateData)

data class STTUpdateData(
    val endpointID: String?, val sentenceID: String?, val text: String?, val language: String?,
    val seq: Int = 0, val sentence: String? = null, val timestamp: Long = 0L,
) {
    /** The edited sentence as a recognised one. */
    fun toSpeechToTextData() = SpeechToTextData(endpointID, sentenceID, text, language, seq, sentence, timestamp)
}
