/*
 * Holds a participant list and a PipItem list as two public fields with getters only, so they are
 * filled by direct field assignment and stay null otherwise.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint;

import java.util.List;

public class PipIndexChangedElements {
    public List<Endpoint> participants;
    public List<PipItem> pipList;

    public List<Endpoint> getParticipants() {
        return this.participants;
    }

    public List<PipItem> getPipList() {
        return this.pipList;
    }
}
