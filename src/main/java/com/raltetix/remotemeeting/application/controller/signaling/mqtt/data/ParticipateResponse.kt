/*
 * Wraps a participate reply under the participateResponse key; returnCode and errorMessage are
 * null unless the constructor is given them.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class ParticipateResponse(val participateResponse: ParticipateResponseData)

data class ParticipateResponseData(
    val endpointID: String?,
    val result: String?,
    val returnCode: String? = null,
    val errorMessage: String? = null,
)
