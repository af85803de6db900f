/*
 * Carries a message code that stays 0 unless set from outside these methods.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class AMSMessageData {
    private int messageCode;

    public int getMessageCode() {
        return messageCode;
    }
}
