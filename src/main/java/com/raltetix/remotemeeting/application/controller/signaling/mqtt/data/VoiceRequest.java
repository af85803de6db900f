/*
 * Wraps one VoiceRequestData in a field set only by the constructor and read through
 * getVoiceRequest.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class VoiceRequest {
    VoiceRequestData voiceRequest;

    public VoiceRequest(VoiceRequestData voiceRequestData) {
        this.voiceRequest = voiceRequestData;
    }

    public VoiceRequestData getVoiceRequest() {
        return voiceRequest;
    }
}
