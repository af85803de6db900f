/*
 * Carries the endpoint ID of a stop-translation message. isAMSMsg checks for the "ams" marker.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class TranslateStopData(
    val endpointID: String
) {
    private val SEND_AMS_STRING = "ams"

    fun isAMSMsg(): Boolean {
        return endpointID == SEND_AMS_STRING
    }
}
