/*
 * Wraps a RecordingChangedReq under the field recordingChanged. There is no setter, so the
 * constructor argument is the only way to set it.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class RecordingChanged {
    private RecordingChangedReq recordingChanged;

    public RecordingChanged(RecordingChangedReq recordingChangedReq) {
        this.recordingChanged = recordingChangedReq;
    }

    public RecordingChangedReq getRecordingChanged() {
        return this.recordingChanged;
    }
}
