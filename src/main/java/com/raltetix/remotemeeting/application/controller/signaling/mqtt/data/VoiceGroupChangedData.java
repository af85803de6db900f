/*
 * Carries an endpoint ID and a microphone flag kept as raw text. getMicEnabled turns that text
 * into a boolean through AppUtils.parseBooleanOrDefault, with false as the default.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import unnamed.AppUtils;

public class VoiceGroupChangedData {
    String endpointID;
    String micEnabled;

    public VoiceGroupChangedData(String endpointID, String micEnabled) {
        this.endpointID = endpointID;
        this.micEnabled = micEnabled;
    }

    public String getEndpointID() {
        return endpointID;
    }

    public boolean getMicEnabled() {
        return AppUtils.parseBooleanOrDefault(micEnabled, false);
    }

}
