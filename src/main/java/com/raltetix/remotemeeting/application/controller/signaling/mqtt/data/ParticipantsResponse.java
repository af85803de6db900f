/*
 * Wraps a ParticipantsRes under the field name participantsResponse. This gives the same payload
 * as PipIndexChanged behind a different top-level key.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class ParticipantsResponse {

    private ParticipantsRes participantsResponse;

    public ParticipantsResponse(ParticipantsRes participantsResponse) {
        this.participantsResponse = participantsResponse;
    }

    public ParticipantsRes getParticipantsRes() {
        return this.participantsResponse;
    }

    /**
     * Despite its name, setParticipants replaces the whole wrapped ParticipantsRes, not a
     * participant list.
     */
    public void setParticipants(ParticipantsRes participantsResponse) {
        this.participantsResponse = participantsResponse;
    }
}
