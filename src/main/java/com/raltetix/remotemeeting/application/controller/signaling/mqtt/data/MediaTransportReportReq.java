/*
 * Holds a user ID and a conference ID with plain getters and setters; no constructor takes them,
 * so both start null until set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaTransportReportReq {
    private String userID;
    private String conferenceID;


    public String getConferenceID() {
        return conferenceID;
    }

    public String getUserID() {
        return userID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
