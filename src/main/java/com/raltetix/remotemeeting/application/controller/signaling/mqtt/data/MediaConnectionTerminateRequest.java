/*
 * Wraps one MediaDisConnectionRequestData in a private field named sessionTerminateRequest, set
 * only by the constructor and never read back here.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaConnectionTerminateRequest {
    private MediaDisConnectionRequestData sessionTerminateRequest;


    public MediaConnectionTerminateRequest(MediaDisConnectionRequestData sessionTerminateRequest) {
        this.sessionTerminateRequest = sessionTerminateRequest;
    }
}
