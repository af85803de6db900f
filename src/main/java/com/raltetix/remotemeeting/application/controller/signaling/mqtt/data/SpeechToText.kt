package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class SpeechToText(val speechToText: SpeechToTextData)

data class SpeechToTextData(val endpointID: String?, val sentenceID: String?, val text: String?, val language: String?)
