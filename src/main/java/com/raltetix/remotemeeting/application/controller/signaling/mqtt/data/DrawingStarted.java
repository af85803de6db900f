/*
 * Wraps one DrawingStartedElements under drawingStarted. The reference passed to the constructor
 * or the setter is stored as given.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DrawingStarted {
    private DrawingStartedElements drawingStarted;

    public DrawingStarted(DrawingStartedElements drawingStarted) {
        this.drawingStarted = drawingStarted;
    }

    public DrawingStartedElements getDrawingStartedElements() {
        return drawingStarted;
    }

    public void setDrawingStarted(DrawingStartedElements drawingStarted) {
        this.drawingStarted = drawingStarted;
    }
}
