/*
 * Holds a recording server status, its owner ID and a display name.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class RecordingServerStatusChangedData {
    public String displayName;
    public String ownerID;
    public String status;

    /**
     * Arguments come as status, ownerID, displayName, the reverse of the field order; displayName
     * has no getter and is read by field.
     */
    public RecordingServerStatusChangedData(String status, String ownerID, String displayName) {
        this.status = status;
        this.ownerID = ownerID;
        this.displayName = displayName;
    }

    public String getOwnerID() {
        return this.ownerID;
    }

    public String getStatus() {
        return this.status;
    }
}
