/*
 * Holds one ImageShareData. The no-argument constructor leaves it null, and no setter exists.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class ImageShare {
    private ImageShareData imageShare;

    public ImageShare() {

    }

    public ImageShareData getImageShareData() {
        return imageShare;
    }
}
