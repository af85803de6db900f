/*
 * Wraps a String-typed ParticipantsReq in one field named participantsRequest. When the object is
 * serialized by field name, as Gson does by default, that name becomes the single top-level key.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class ParticipantsRequest {

    private ParticipantsReq<String> participantsRequest;

    public ParticipantsRequest(ParticipantsReq<String> participantsRequest) {
        this.participantsRequest = participantsRequest;
    }

    public ParticipantsReq<String> getParticipantsReq() {
        return this.participantsRequest;
    }

    public void setParticipantsReq(ParticipantsReq<String> participantsRequest) {
        this.participantsRequest = participantsRequest;
    }
}
