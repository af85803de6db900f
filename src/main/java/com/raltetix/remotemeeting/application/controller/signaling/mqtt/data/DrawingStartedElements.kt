/*
 * The start of an endpoint's drawing: type, colour array, thickness, screen size, point and page,
 * each number 0 until set.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

class DrawingStartedElements {
    var endpointID: String? = null
    var drawingType: String? = null
    var color: IntArray? = null
    var thickness: Int = 0
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var x: Int = 0
    var y: Int = 0
    var page: Int = 0
}
