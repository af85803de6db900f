package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class SpeechToText(val speechToText: SpeechToTextData)

/** One recognised sentence: the log's seq, text and time, and how sure the recogniser is (1 = final). */
data class SpeechToTextData(
    val endpointID: String?, val sentenceID: String?, val text: String?, val language: String?,
    val seq: Int = 0, val sentence: String? = null, val timestamp: Long = 0L, val confidence: Float = 0F,
)
