/*
 * Envelope for one MediaProcessingReadyRes; the empty constructor leaves it null and nothing here
 * assigns it.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaProcessingReady {
    MediaProcessingReadyRes mediaProcessingReady;

    public MediaProcessingReady() {
    }

    public MediaProcessingReadyRes getMediaProcessingReady() {
        return mediaProcessingReady;
    }
}
