/*
 * Carries only the ID of the endpoint whose share finished; it is null until set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DocumentShareFinishedElements {
    private String endpointID;

    public String getEndpointID() {
        return endpointID;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }
}
