/*
 * Generic request body for a participant in a conference, made of eight fields of type T plus a
 * numeric expiry time. ParticipantsRequest fixes T to String and wraps it under a single field, so
 * the shape is reused without casts.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class ParticipantsReq<T> {

    /**
     * T is unbound, so the class does no type checks; with T as String, each field carries raw
     * text exactly as set.
     */
    private T conferenceID;
    private T customerID;
    private T deviceType;
    private T email;
    /**
     * expiryTimeUTC is a primitive long, so it is 0 when never set. It has a setter but no getter,
     * so it is read only by code that accesses the field directly, such as a serializer.
     */
    private long expiryTimeUTC;
    private T imageURL;
    private T nickName;
    private T userID;
    private T userType;

    public T getConferenceID() {
        return this.conferenceID;
    }

    public T getCustomerID() {
        return this.customerID;
    }

    public T getDeviceType() {
        return this.deviceType;
    }

    public T getEmail() {
        return this.email;
    }

    public T getImageURL() {
        return this.imageURL;
    }

    public T getNickName() {
        return this.nickName;
    }

    public T getUserID() {
        return this.userID;
    }

    public T getUserType() {
        return this.userType;
    }

    public void setConferenceID(T conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setCustomerID(T customerID) {
        this.customerID = customerID;
    }

    public void setDeviceType(T deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(T email) {
        this.email = email;
    }

    public void setExpiryTimeUTC(long expiryTimeUTC) {
        this.expiryTimeUTC = expiryTimeUTC;
    }

    public void setImageURL(T imageURL) {
        this.imageURL = imageURL;
    }

    public void setNickName(T nickName) {
        this.nickName = nickName;
    }

    public void setUserID(T userID) {
        this.userID = userID;
    }

    public void setUserType(T userType) {
        this.userType = userType;
    }
}
