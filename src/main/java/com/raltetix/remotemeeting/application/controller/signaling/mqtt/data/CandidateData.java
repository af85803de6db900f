/*
 * Plain holder for one connectivity candidate: the candidate string, conference and endpoint IDs,
 * media line index, mid and session type, each with a getter and setter. getType/setType and
 * getSessionType/setSessionType read and write the same field, so either pair sees the other's
 * value.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class CandidateData {
    private String candidate;
    private String conferenceID;
    private String endpointID;
    private int sdpMLineIndex;
    private String sdpMid;
    private String sessionType;

    public String getCandidate() {
        return candidate;
    }

    public String getConferenceID() {
        return conferenceID;
    }

    public String getEndpointID() {
        return endpointID;
    }

    public int getSdpMLineIndex() {
        return sdpMLineIndex;
    }

    public String getSdpMid() {
        return sdpMid;
    }

    public String getSessionType() {
        return sessionType;
    }

    /**
     * Alias of getSessionType; it returns the same field.
     */
    public String getType() {
        return sessionType;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setSdpMLineIndex(int sdpMLineIndex) {
        this.sdpMLineIndex = sdpMLineIndex;
    }

    public void setSdpMid(String sdpMid) {
        this.sdpMid = sdpMid;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Alias of setSessionType; it overwrites the same field.
     */
    public void setType(String sessionType) {
        this.sessionType = sessionType;
    }
}
