/*
 * Wraps a VoiceAdminGainData in a mutable voiceAdminGain property.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

class VoiceAdminGain (var voiceAdminGain: VoiceAdminGainData) {

}
