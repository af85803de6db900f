/*
 * Holds only a reason string, readable but not settable here.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class SessionTerminateData {

    private String reason;

    public String getReason() {
        return this.reason;
    }
}
