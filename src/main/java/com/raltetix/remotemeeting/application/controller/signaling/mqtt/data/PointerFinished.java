/*
 * Wraps a PointerFinishedElements under the field pointerFinished. The getter and setter read and
 * replace that one nested object, which is null if the constructor received null.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PointerFinished {
    private PointerFinishedElements pointerFinished;

    public PointerFinished(PointerFinishedElements pointerFinished) {
        this.pointerFinished = pointerFinished;
    }

    public PointerFinishedElements getPointerFinishedElements() {
        return this.pointerFinished;
    }

    public void setPointerFinished(PointerFinishedElements pointerFinished) {
        this.pointerFinished = pointerFinished;
    }
}
