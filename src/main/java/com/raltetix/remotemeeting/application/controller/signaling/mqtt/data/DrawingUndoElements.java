/*
 * Undo details: the endpoint ID, a page number that is 0 until set, and an undo type string that
 * is null until set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DrawingUndoElements {
    private String endpointID;
    private int page;
    private String undoType;

    public String getEndpointID() {
        return endpointID;
    }

    public int getPage() {
        return page;
    }

    public String getUndoType() {
        return undoType;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUndoType(String undoType) {
        this.undoType = undoType;
    }
}
