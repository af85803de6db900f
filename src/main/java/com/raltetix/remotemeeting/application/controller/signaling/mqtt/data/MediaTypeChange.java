/*
 * Wraps one MediaTypeChangedData in a package-private field set by the constructor.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaTypeChange {
    MediaTypeChangedData mediaTypeChanged;

    public MediaTypeChange(MediaTypeChangedData mediaTypeChanged) {
        this.mediaTypeChanged = mediaTypeChanged;
    }
}
