/*
 * Holds a public, mutable list of image strings and has no behavior of its own.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import java.util.ArrayList;

public class ImageShareData {

    public ArrayList<String> images;
}
