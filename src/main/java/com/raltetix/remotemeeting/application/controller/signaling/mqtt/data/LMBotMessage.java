/*
 * Wraps one LMBotMessageData in a package-private field that only the constructor sets; there is
 * no getter.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class LMBotMessage {
    LMBotMessageData LMBotMessage;

    public LMBotMessage(LMBotMessageData LMBotMessageData) {
        this.LMBotMessage = LMBotMessageData;
    }

}
