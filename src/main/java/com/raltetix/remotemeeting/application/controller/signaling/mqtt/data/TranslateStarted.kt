package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class TranslateStarted(val translateStarted: TranslateStartedData)

data class TranslateStartedData(val endpointID: String?, val language: String?) {
    /** Speech-to-text started: the server names the language it listens for (a refused start names none). */
    val isStartOk: Boolean get() = !language.isNullOrEmpty()
}
