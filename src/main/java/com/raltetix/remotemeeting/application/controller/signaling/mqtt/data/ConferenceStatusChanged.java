/*
 * Wraps one ConferenceStatusChangedData. The no-argument constructor leaves it null until the
 * setter is called.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class ConferenceStatusChanged {
    ConferenceStatusChangedData conferenceStatusChanged;
    public ConferenceStatusChanged() {

    }

    public ConferenceStatusChangedData getConferenceStatusChanged() {
        return conferenceStatusChanged;
    }

    public void setConferenceStatusChanged(ConferenceStatusChangedData conferenceStatusChangedData) {
        this.conferenceStatusChanged = conferenceStatusChangedData;
    }
}
