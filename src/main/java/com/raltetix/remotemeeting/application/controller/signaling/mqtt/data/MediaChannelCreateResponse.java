/*
 * Envelope for one MediaChannelCreateResponseData; nothing here assigns the public field, so
 * getResponseData returns null until it is set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaChannelCreateResponse {
    public MediaChannelCreateResponseData mediaChannelCreateResponse;


    public MediaChannelCreateResponseData getResponseData(){
        return mediaChannelCreateResponse;
    }
}
