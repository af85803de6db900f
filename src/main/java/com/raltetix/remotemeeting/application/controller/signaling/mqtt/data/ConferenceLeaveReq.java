/*
 * Leave request naming a conference, a user and a list of sessions, with a getter and setter for
 * each.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import java.util.ArrayList;

public class ConferenceLeaveReq {
    private String conferenceID;
    private String userID;
    /**
     * Starts as an empty list, so getSessions returns a list until setSessions replaces it,
     * possibly with null. The getter hands out the live list, so adding to it changes this
     * request.
     */
    private ArrayList<Sessions<String>> sessions = new ArrayList<>();

    public String getConferenceID() {
        return conferenceID;
    }

    public ArrayList<Sessions<String>> getSessions() {
        return sessions;
    }

    public String getUserID() {
        return userID;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setSessions(ArrayList<Sessions<String>> sessions) {
        this.sessions = sessions;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
