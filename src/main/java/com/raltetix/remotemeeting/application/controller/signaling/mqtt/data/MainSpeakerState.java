/*
 * Envelope holding one MainSpeakerStateRes in a private field; the getter returns that same
 * object, so changes made through it show in this wrapper.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MainSpeakerState {

    private MainSpeakerStateRes mainSpeakerState;

    public MainSpeakerState(MainSpeakerStateRes mainSpeakerStateRes) {
        this.mainSpeakerState = mainSpeakerStateRes;
    }

    public MainSpeakerStateRes getMainSpeakerState() {
        return mainSpeakerState;
    }

    public void setMainSpeakerState(MainSpeakerStateRes mainSpeakerState) {
        this.mainSpeakerState = mainSpeakerState;
    }
}
