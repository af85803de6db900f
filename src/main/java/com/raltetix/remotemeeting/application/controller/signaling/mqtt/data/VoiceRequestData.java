/*
 * Pairs an endpoint ID with a voice-request flag stored as text. getVoiceRequestEnabled converts
 * that text on each read with AppUtils.parseBooleanOrDefault, passing false as the fallback.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import unnamed.AppUtils;

public class VoiceRequestData {
    String endpointID;
    String voiceRequestEnabled;

    public VoiceRequestData(String endpointID, String voiceRequestEnabled) {
        this.endpointID = endpointID;
        this.voiceRequestEnabled = voiceRequestEnabled;
    }

    public String getEndpointID() {
        return endpointID;
    }

    public boolean getVoiceRequestEnabled() {
        return AppUtils.parseBooleanOrDefault(voiceRequestEnabled, false);
    }
}
