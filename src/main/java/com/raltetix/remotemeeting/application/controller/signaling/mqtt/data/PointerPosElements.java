/*
 * One pointer position of an endpoint, held in public integer fields x and y.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class PointerPosElements {
    public String endpointID;
    public int x;
    public int y;
}
