/*
 * Tracks a current and a previous speaker endpoint ID as two private strings with plain getters
 * and setters.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MainSpeakerStateRes {

    private String previousSpeakerEndpointID;

    private String mainSpeakerEndpointID;


    /**
     * Only the current ID is set here, and the previous ID stays null until
     * setPreviousSpeakerEndpointID runs. No method moves the current value into the previous slot,
     * so a caller switching speakers copies it across before overwriting.
     */
    public MainSpeakerStateRes(String currentEndpointId) {
        this.mainSpeakerEndpointID = currentEndpointId;
    }

    public String getMainSpeakerEndpointID() {
        return mainSpeakerEndpointID;
    }

    public String getPreviousSpeakerEndpointID() {
        return previousSpeakerEndpointID;
    }


    public void setMainSpeakerEndpointID(String mainSpeakerEndpointID) {
        this.mainSpeakerEndpointID = mainSpeakerEndpointID;
    }

    public void setPreviousSpeakerEndpointID(String previousSpeakerEndpointID) {
        this.previousSpeakerEndpointID = previousSpeakerEndpointID;
    }
}
