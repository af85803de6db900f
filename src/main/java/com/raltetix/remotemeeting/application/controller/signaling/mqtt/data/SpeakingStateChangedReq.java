/*
 * Holds a conference ID, an endpoint ID and a speaking flag, all of type T.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class SpeakingStateChangedReq<T> {
    private T conferenceID;
    private T endpointID;
    /**
     * isSpeaking is T, not boolean. With T as String it carries text such as "true", so callers
     * must compare or parse it themselves; when unset it is null.
     */
    private T isSpeaking;

    public T getConferenceID() {
        return this.conferenceID;
    }

    public T getEndpointID() {
        return this.endpointID;
    }

    public T getIsSpeaking() {
        return this.isSpeaking;
    }

    public void setConferenceID(T conferenceID) {
        this.conferenceID = conferenceID;
    }

    public void setEndpointID(T endpointID) {
        this.endpointID = endpointID;
    }

    public void setIsSpeaking(T isSpeaking) {
        this.isSpeaking = isSpeaking;
    }
}
