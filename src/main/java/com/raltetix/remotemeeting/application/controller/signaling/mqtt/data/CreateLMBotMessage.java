/*
 * Holds one CreateLMBotMessageData set only by the constructor; there are no getters.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class CreateLMBotMessage {
    CreateLMBotMessageData createLMBotMessage;
    public CreateLMBotMessage(CreateLMBotMessageData createLMBotMessage) {
        this.createLMBotMessage = createLMBotMessage;
    }
}
