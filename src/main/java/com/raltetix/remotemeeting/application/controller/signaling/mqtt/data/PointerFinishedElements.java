/*
 * Holds only the endpoint ID carried by this message, null until set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PointerFinishedElements {
    private String endpointID;

    public String getEndpointID() {
        return this.endpointID;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }
}
