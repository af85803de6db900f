/*
 * Wraps one DrawingUndoElements under drawingUndo, settable by the constructor or the setter.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DrawingUndo {
    private DrawingUndoElements drawingUndo;

    public DrawingUndo(DrawingUndoElements drawingUndo) {
        this.drawingUndo = drawingUndo;
    }

    public DrawingUndoElements getDrawingUndoElements() {
        return drawingUndo;
    }

    public void setDrawingUndo(DrawingUndoElements drawingUndo) {
        this.drawingUndo = drawingUndo;
    }
}
