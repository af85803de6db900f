/*
 * Wraps one VoiceGroupChangedData in a field set by the constructor and read through
 * getVoiceGroupChanged; no setter exists.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class VoiceGroupChanged {
    VoiceGroupChangedData voiceGroupChanged;

    public VoiceGroupChanged(VoiceGroupChangedData voiceGroupChangedData) {
        this.voiceGroupChanged = voiceGroupChangedData;
    }

    public VoiceGroupChangedData getVoiceGroupChanged() {
        return voiceGroupChanged;
    }
}
