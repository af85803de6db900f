package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class TranslateUpdate(val translateUpdate: TranslateUpdateData)

data class TranslateUpdateData(val endpointID: String, val language: String) {
    /** The media server (not a participant) changed the language. */
    val isAMSMsg: Boolean get() = endpointID == "ams"
}
