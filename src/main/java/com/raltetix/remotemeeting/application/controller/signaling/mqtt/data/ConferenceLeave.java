/*
 * Wraps one ConferenceLeaveReq under the field conferenceLeave; the reference passed to the
 * constructor or the setter is stored as given.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class ConferenceLeave {
    private ConferenceLeaveReq conferenceLeave;

    public ConferenceLeave(ConferenceLeaveReq conferenceLeave) {
        this.conferenceLeave = conferenceLeave;
    }

    public ConferenceLeaveReq getConferenceLeave() {
        return conferenceLeave;
    }

    public void setConferenceLeave(ConferenceLeaveReq conferenceLeave) {
        this.conferenceLeave = conferenceLeave;
    }
}
