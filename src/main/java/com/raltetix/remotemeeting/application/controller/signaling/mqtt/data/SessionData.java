/*
 * Holds one session description entry: an SDP string, conference and endpoint IDs and a session
 * type. SessionOffer and SessionAnswer both wrap this same class, so they share one payload shape.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class SessionData {

    /**
     * The SDP text is stored and returned exactly as given, with no parsing.
     */
    private String SDP;
    /**
     * conferenceID has a setter but no getter, so it is read only by direct field access, such as
     * serialization.
     */
    private String conferenceID;
    private String endpointID;
    private String sessionType;

    public String getEndpointID() {
        return this.endpointID;
    }

    public String getSDP() {
        return this.SDP;
    }

    public String getSessionType() {
        return this.sessionType;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setSDP(String SDP) {
        this.SDP = SDP;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }
}
