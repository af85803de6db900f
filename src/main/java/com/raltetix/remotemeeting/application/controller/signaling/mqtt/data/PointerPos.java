/*
 * Wraps a PointerPosElements under the field pointerPos, the single key a field-name serializer
 * would write. The setter replaces the nested object wholesale.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PointerPos {
    private PointerPosElements pointerPos;

    public PointerPos(PointerPosElements pointerPos) {
        this.pointerPos = pointerPos;
    }

    public PointerPosElements getPointerPosElements() {
        return this.pointerPos;
    }

    public void setPointerPos(PointerPosElements pointerPos) {
        this.pointerPos = pointerPos;
    }
}
