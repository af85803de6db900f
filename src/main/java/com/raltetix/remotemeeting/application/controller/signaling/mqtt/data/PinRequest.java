/*
 * Wraps one PinRequestData under the public field pinRequest, so the outer object serializes as a
 * single keyed object.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PinRequest {
    public PinRequestData pinRequest;

    public PinRequest(PinRequestData data) {
        this.pinRequest = data;
    }

    public PinRequestData getPinRequestData() {
        return this.pinRequest;
    }
}
