package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/**
 * An admin change: state "true" gains admin, "false" releases it, and no state changes only the
 * options.
 */
data class VoiceAdminGainData(
    val endpointID: String,
    val state: String?,
    val adminControlOptionData: AdminData?
) {
    fun type(): AdminGainDataType = when (state) {
        "true" -> AdminGainDataType.GAIN_ADMIN
        "false" -> AdminGainDataType.RELEASE_ADMIN
        else -> AdminGainDataType.OPTION_CHANGED
    }
}
