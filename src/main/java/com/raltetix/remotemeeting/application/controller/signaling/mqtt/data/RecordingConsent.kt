/*
 * Wraps one endpoint's yes-or-no recording consent under the recordingConsent key.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class RecordingConsentData(val recordingConsent: RecordingConsent)

data class RecordingConsent(val endpointID: String, val isConsented: Boolean)
