/*
 * Wraps one MediaChannelCreateRequestData in a public field set by the constructor.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaChannelCreateRequest {
    public MediaChannelCreateRequestData mediaChannelCreateRequest;

    public MediaChannelCreateRequest(MediaChannelCreateRequestData data) {
        this.mediaChannelCreateRequest = data;
    }
}
