/*
 * Carries a conference's participant state: conference ID, media type and status, an optional
 * single Endpoint with an action string, a PipItem list, the full list of participant Endpoint
 * records and a timestamp. ParticipantsResponse and PipIndexChanged both wrap this same class
 * under different outer field names.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import com.google.gson.GsonBuilder;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint;

import java.util.ArrayList;
import java.util.List;

public class ParticipantsRes {
    private String conferenceID;
    private String conferenceMediaType;
    private String conferenceStatus;
    private Endpoint endpoint;
    private String endpointAction;
    /**
     * pipList is public and has no accessor here, so it is read and written by field; it stays
     * null unless something assigns it.
     */
    public List<PipItem> pipList;
    private ArrayList<Endpoint> participants;
    /**
     * timestamp is a primitive long, so getTimestamp returns 0 when the field was never filled.
     */
    private long timestamp;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getParticipants.
     */
    public ParticipantsRes(ArrayList<Endpoint> participants) {
        new ArrayList<>();
        this.participants = participants;
    }

    private String toJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    public String getConferenceID() {
        return this.conferenceID;
    }

    public String getConferenceMediaType() {
        return this.conferenceMediaType;
    }

    public String getConferenceStatus() {
        return this.conferenceStatus;
    }

    public Endpoint getEndpoint() {
        return this.endpoint;
    }

    public String getEndpointAction() {
        return this.endpointAction;
    }

    public ArrayList<Endpoint> getParticipants() {
        return this.participants;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setConferenceID(String conferenceID) {
        this.conferenceID = conferenceID;
    }
}
