/*
 * One drawing position of an endpoint, held in public integer fields x and y.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DrawingPosElements {
    public String endpointID;
    public int x;
    public int y;
}
