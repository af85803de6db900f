/*
 * Wraps one VoiceResponseData in a field assigned by the constructor and exposed only through
 * getVoiceResponse, with no setter.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class VoiceResponse {
    VoiceResponseData voiceResponse;

    public VoiceResponse(VoiceResponseData voiceResponseData) {
        this.voiceResponse = voiceResponseData;
    }

    public VoiceResponseData getVoiceResponse() {
        return voiceResponse;
    }
}
