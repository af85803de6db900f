/*
 * Wraps the ID of one endpoint under the outOfConferenceUser key.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class OutOfConferenceUser(val outOfConferenceUser: OutOfConferenceUserData)

data class OutOfConferenceUserData(val endpointID: String)
