/*
 * Wraps one DrawingPosElements under drawingPos, settable by the constructor or the setter.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DrawingPos {
    private DrawingPosElements drawingPos;

    public DrawingPos(DrawingPosElements drawingPos) {
        this.drawingPos = drawingPos;
    }

    public DrawingPosElements getDrawingPosElements() {
        return drawingPos;
    }

    public void setDrawingPos(DrawingPosElements drawingPos) {
        this.drawingPos = drawingPos;
    }
}
