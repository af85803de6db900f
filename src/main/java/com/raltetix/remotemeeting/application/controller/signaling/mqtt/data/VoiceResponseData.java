/*
 * Holds only a voice-response flag as text. Each read turns it into a boolean through
 * AppUtils.parseBooleanOrDefault, with false as the fallback.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import unnamed.AppUtils;

public class VoiceResponseData {
    String voiceResponseEnabled;

    public VoiceResponseData(String voiceResponseEnabled) {
        this.voiceResponseEnabled = voiceResponseEnabled;
    }

    public boolean getVoiceResponseEnabled() {
        return AppUtils.parseBooleanOrDefault(voiceResponseEnabled, false);
    }
}
