/*
 * Envelope around one KnockResponseData; no constructor or setter assigns it, so
 * getKnockResponseData returns null until the public field is assigned.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class KnockResponse {

    public KnockResponseData knockResponse;

    public KnockResponseData getKnockResponseData(){
        return knockResponse;
    }
}
