/*
 * Holds one control-message string that is given at construction and can be replaced through
 * setControlMessage; no getter reads it back, so only same-package code or reflection sees it.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class LMBotMessageData {
    String controlMessage;

    public LMBotMessageData(String controlMessage) {
        this.controlMessage = controlMessage;
    }

    public void setControlMessage(String controlMessage) {
        this.controlMessage = controlMessage;
    }


}
