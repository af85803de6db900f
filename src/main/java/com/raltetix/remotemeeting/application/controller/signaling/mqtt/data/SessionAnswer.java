/*
 * Wraps a SessionData under the field sessionAnswer; SessionOffer uses the same SessionData type
 * under a different field name.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class SessionAnswer {
    private SessionData sessionAnswer;

    public SessionAnswer(SessionData sessionAnswerReq) {
        this.sessionAnswer = sessionAnswerReq;
    }

    public SessionData getSessionData() {
        return this.sessionAnswer;
    }

    public void setSessionData(SessionData sessionAnswerReq) {
        this.sessionAnswer = sessionAnswerReq;
    }
}
