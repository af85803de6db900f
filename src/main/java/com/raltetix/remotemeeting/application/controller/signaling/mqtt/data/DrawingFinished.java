/*
 * Wraps one DrawingFinishedElements under drawingFinished. The setter is named after the field,
 * and the getter after the element type.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DrawingFinished {
    private DrawingFinishedElements drawingFinished;

    public DrawingFinished(DrawingFinishedElements drawingFinished) {
        this.drawingFinished = drawingFinished;
    }

    public DrawingFinishedElements getDrawingFinishedElements() {
        return drawingFinished;
    }

    public void setDrawingFinished(DrawingFinishedElements drawingFinished) {
        this.drawingFinished = drawingFinished;
    }
}
