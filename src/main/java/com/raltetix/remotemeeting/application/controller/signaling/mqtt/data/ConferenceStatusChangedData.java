package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class ConferenceStatusChangedData {
    /**
     * Status text with no default; it is null until set.
     */
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
