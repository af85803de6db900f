/*
 * Holds one result string; the empty constructor leaves it unset, so getResult returns null by
 * default.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaProcessingReadyRes {
    String result;

    public MediaProcessingReadyRes() {
    }

    public String getResult() {
        return result;
    }
}
