/*
 * Wraps a String-typed StatusChangedReq under the field statusChanged. The getter and setter read
 * and replace the nested request as a whole.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class StatusChanged {

    private StatusChangedReq<String> statusChanged;

    public StatusChanged(StatusChangedReq<String> statusChangedReq) {
        this.statusChanged = statusChangedReq;
    }

    public StatusChangedReq<String> getStatusChanged() {
        return this.statusChanged;
    }

    public void setStatusChanged(StatusChangedReq<String> statusChangedReq) {
        this.statusChanged = statusChangedReq;
    }
}
