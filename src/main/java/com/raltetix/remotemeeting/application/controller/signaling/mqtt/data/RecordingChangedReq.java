/*
 * Describes a recording state change for one endpoint in a conference, using public fields and
 * setters that assign them directly.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class RecordingChangedReq {
    public String conferenceID;
    public String displayName;
    public String endpointID;
    /**
     * The two boolean flags default to false, so a message built without their setters reports not
     * recording and no consent needed.
     */
    public boolean isRecording;
    public boolean needRecordingConsent;
    /**
     * resolution is free text; nothing here checks its format.
     */
    public String resolution;

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setIsRecording(boolean isRecording) {
        this.isRecording = isRecording;
    }

    public void setNeedRecordingConsent(boolean needRecordingConsent) {
        this.needRecordingConsent = needRecordingConsent;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
