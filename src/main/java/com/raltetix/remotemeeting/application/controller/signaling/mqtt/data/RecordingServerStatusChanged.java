/*
 * Wraps a RecordingServerStatusChangedData and exposes its owner ID and status string.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class RecordingServerStatusChanged {
    private RecordingServerStatusChangedData recordingServerStatusChanged;

    public RecordingServerStatusChanged(RecordingServerStatusChangedData data) {
        this.recordingServerStatusChanged = data;
    }

    public String getOwnerId() {
        RecordingServerStatusChangedData recordingServerStatusChangedData = this.recordingServerStatusChanged;
        // A null wrapped object yields an empty owner ID rather than null.
        return recordingServerStatusChangedData != null ? recordingServerStatusChangedData.getOwnerID() : "";
    }

    /**
     * Unlike getOwnerId, this has no null guard, so the wrapped data must be non-null or a
     * NullPointerException is thrown.
     */
    public String getRecordingStatusString() {
        return this.recordingServerStatusChanged.getStatus();
    }
}
