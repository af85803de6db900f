/*
 * Wraps a SessionData under the field sessionOffer; its only difference from SessionAnswer is that
 * key name.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class SessionOffer {
    private SessionData sessionOffer;

    public SessionOffer(SessionData sessionOfferReq) {
        this.sessionOffer = sessionOfferReq;
    }

    public SessionData getSessionData() {
        return this.sessionOffer;
    }

    public void setSessionData(SessionData sessionOfferReq) {
        this.sessionOffer = sessionOfferReq;
    }
}
