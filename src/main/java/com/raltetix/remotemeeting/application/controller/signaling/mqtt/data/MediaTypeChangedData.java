/*
 * Holds an endpoint ID, a mode and a reason; the constructor sets only the first two and leaves
 * reason null.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaTypeChangedData {
    String endpointID;
    String mode;
    String reason;

    public MediaTypeChangedData(String endPointID,String mode) {
        this.endpointID = endPointID;
        this.mode = mode;
    }
}
