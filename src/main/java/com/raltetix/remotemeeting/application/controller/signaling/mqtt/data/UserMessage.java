/*
 * Wraps one string-typed UserMessageReq in a single mutable field. The accessors are named
 * getSendMessage and setSendMessage, while the field itself is userMessage.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class UserMessage {
    private UserMessageReq<String> userMessage;

    public UserMessage(UserMessageReq<String> userMessage) {
        this.userMessage = userMessage;
    }

    public UserMessageReq<String> getSendMessage() {
        return userMessage;
    }

    public void setSendMessage(UserMessageReq<String> userMessage) {
        this.userMessage = userMessage;
    }
}
