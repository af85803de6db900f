/*
 * Wraps a ParticipantsRes under the public field pipIndexChanged. Despite their names, getPipList
 * and setPipList read and replace that whole object, not only its pipList field.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import com.google.gson.GsonBuilder;

public class PipIndexChanged {

    public ParticipantsRes pipIndexChanged;

    public PipIndexChanged(ParticipantsRes pipIndexChanged) {
        this.pipIndexChanged = pipIndexChanged;
    }

    private String toJson() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    public ParticipantsRes getPipList() {
        return this.pipIndexChanged;
    }

    public void setPipList(ParticipantsRes value) {
        this.pipIndexChanged = value;
    }
}
