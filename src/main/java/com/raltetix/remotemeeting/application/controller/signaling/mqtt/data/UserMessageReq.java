/*
 * A generic mutable holder of three values that share one type T: sender ID, type and body.
 * UserMessage uses it with T as String, so there all three are strings.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class UserMessageReq<T> {
    private T senderID;
    private T type;
    private T body;

    /**
     * No argument is checked, so nulls are stored as given.
     */
    public UserMessageReq(T senderID, T type, T body) {
        this.senderID = senderID;
        this.type = type;
        this.body = body;
    }

    public T getBody() {
        return this.body;
    }

    public T getSenderID() {
        return this.senderID;
    }

    public T getType() {
        return this.type;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public void setSenderID(T senderID) {
        this.senderID = senderID;
    }

    public void setType(T type) {
        this.type = type;
    }
}
