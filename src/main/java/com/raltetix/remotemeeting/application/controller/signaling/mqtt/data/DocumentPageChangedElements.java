/*
 * Page-change details: the endpoint ID and a page number that is 0 until set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DocumentPageChangedElements {
    private String endpointID;
    private int page;

    public String getEndpointID() {
        return endpointID;
    }

    public int getPage() {
        return page;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
