/*
 * Wraps a String-typed SpeakingStateChangedReq under the field speakingStateChanged. The getter
 * and setter replace the nested request as a whole.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class SpeakingStateChanged {
    private SpeakingStateChangedReq<String> speakingStateChanged;

    public SpeakingStateChanged(SpeakingStateChangedReq<String> speakingStateChangedReq) {
        this.speakingStateChanged = speakingStateChangedReq;
    }

    public SpeakingStateChangedReq<String> getSpeakingStateChanged() {
        return this.speakingStateChanged;
    }

    public void setSpeakingStateChanged(SpeakingStateChangedReq<String> speakingStateChangedReq) {
        this.speakingStateChanged = speakingStateChangedReq;
    }
}
