package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/**
 * File-private, so only code in this file sees these.
 */
private const val ON_STR = "on"
private const val OFF_STR = "off"

data class Whisper(val whisper: WhisperData)

/**
 * A whisper between endpointID and targetEndpointID; action is "on" or "off".
 */
data class WhisperData(val endpointID: String, val targetEndpointID: String, val action: String) {
    fun isOn() = action == ON_STR

    companion object {
        @JvmStatic
        fun booleanActionToString(start: Boolean) = if (start) ON_STR else OFF_STR
    }
}
