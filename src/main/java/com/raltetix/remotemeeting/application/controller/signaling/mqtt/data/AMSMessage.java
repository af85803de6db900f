/*
 * Holds one AMSMessageData, readable only through its getter; nothing here sets it.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class AMSMessage {
    private AMSMessageData AMSMessage;

    public AMSMessageData getAMSMessage() {
        return AMSMessage;
    }
}
