/*
 * Wraps one MediaConnectionRequestData in a private field that only the constructor sets; with no
 * getter, nothing outside the class can read it back.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaConnectionRequest {

    private MediaConnectionRequestData mediaConnectionRequest;


    public MediaConnectionRequest(MediaConnectionRequestData mediaConnectionRequestData) {
        mediaConnectionRequest = mediaConnectionRequestData;
    }
}
