/*
 * Pairs a requesting endpoint ID with a target endpoint ID and an on/off flag, all set once
 * through the constructor.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PinRequestData {
    public String endpointID;
    public boolean isOn;
    public String targetEndpointID;

    /**
     * Arguments come in the order endpointID, targetEndpointID, isOn, which differs from the field
     * declaration order.
     */
    public PinRequestData(String endpointID, String targetEndpointID, boolean isOn) {
        this.endpointID = endpointID;
        this.targetEndpointID = targetEndpointID;
        this.isOn = isOn;
    }
}
