/*
 * Pairs an integer index with an endpoint ID, both replaceable through setters.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PipItem {

    String endpointID;
    int index;

    /**
     * The constructor takes the index first and the ID second, the reverse of the field order; new
     * PipItem(0, id) gives index 0 and endpointID id.
     */
    public PipItem(int index, String endpointID) {
        this.index = index;
        this.endpointID = endpointID;
    }

    public String getEndpointID() {
        return this.endpointID;
    }

    public int getIndex() {
        return this.index;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
