/*
 * Wraps a PointerStartedElements under the field pointerStarted, using the same single-field
 * wrapper pattern as PointerFinished and PointerPos, with a getter and a setter for the nested
 * object.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PointerStarted {
    private PointerStartedElements pointerStarted;

    public PointerStarted(PointerStartedElements pointerStarted) {
        this.pointerStarted = pointerStarted;
    }

    public PointerStartedElements getPointerStartedElements() {
        return this.pointerStarted;
    }

    public void setPointerStarted(PointerStartedElements pointerStarted) {
        this.pointerStarted = pointerStarted;
    }
}
