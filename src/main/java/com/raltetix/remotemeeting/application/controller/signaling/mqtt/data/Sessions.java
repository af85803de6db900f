/*
 * Records one session between a sender and a receiver: creation and expiry times, a byte count for
 * each direction, and T-typed sender, receiver, media type and session type. All long fields are 0
 * and all T fields are null until their setters run.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class Sessions<T> {

    /**
     * createdTimeUTC and expiredTimeUTC are plain longs; the class neither checks that expiry
     * follows creation nor fixes a time unit.
     */
    private long createdTimeUTC;
    private long expiredTimeUTC;
    private T mediaType;
    /**
     * receivedBytesInKilo and sentBytesInKilo are stored as given; no unit conversion happens
     * here.
     */
    private long receivedBytesInKilo;
    private T receiverID;
    private T senderID;
    private long sentBytesInKilo;
    private T sessionType;

    /**
     * SetSessionType starts with a capital S, unlike the other setters. Callers must use this
     * exact name, because a lookup by the name setSessionType finds no method.
     */
    public void SetSessionType(T type) {
        this.sessionType = type;
    }

    public long getCreatedTimeUTC() {
        return this.createdTimeUTC;
    }

    public long getExpiredTimeUTC() {
        return this.expiredTimeUTC;
    }

    public T getMediaType() {
        return this.mediaType;
    }

    public long getReceivedBytesInKilo() {
        return this.receivedBytesInKilo;
    }

    public T getReceiverID() {
        return this.receiverID;
    }

    public T getSenderID() {
        return this.senderID;
    }

    public long getSentBytesInKilo() {
        return this.sentBytesInKilo;
    }

    public T getSessionType() {
        return this.sessionType;
    }

    public void setCreatedTimeUTC(long createdTimeUTC) {
        this.createdTimeUTC = createdTimeUTC;
    }

    public void setExpiredTimeUTC(long expiredTimeUTC) {
        this.expiredTimeUTC = expiredTimeUTC;
    }

    public void setMediaType(T mediaType) {
        this.mediaType = mediaType;
    }

    public void setReceivedBytesInKilo(long receivedBytesInKilo) {
        this.receivedBytesInKilo = receivedBytesInKilo;
    }

    public void setReceiverID(T receiverID) {
        this.receiverID = receiverID;
    }

    public void setSenderID(T senderID) {
        this.senderID = senderID;
    }

    public void setSentBytesInKilo(long sentBytesInKilo) {
        this.sentBytesInKilo = sentBytesInKilo;
    }
}
