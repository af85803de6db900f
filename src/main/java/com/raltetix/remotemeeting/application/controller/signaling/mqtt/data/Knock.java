/*
 * Wraps one KnockData in a single public field that the constructor sets and getKnockData returns
 * unchanged.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class Knock {
    public KnockData knock;

    public Knock(KnockData knockData) {
        this.knock = knockData;
    }

    public KnockData getKnockData() {
        return knock;
    }
}
