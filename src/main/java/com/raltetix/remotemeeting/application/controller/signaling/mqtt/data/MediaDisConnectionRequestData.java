/*
 * Holds the session type and endpoint ID of a connection to end, both private and fixed at
 * construction.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaDisConnectionRequestData {
    private String sessionType;
    private String endpointID;


    public MediaDisConnectionRequestData(String sessionType,String endpointID) {
        this.sessionType = sessionType;
        this.endpointID = endpointID;
    }
}
