package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/**
 * One pinned user's place in a layout description's pin area, in layout pixels.
 */
data class FocusPin(val x: Int, val y: Int, val width: Int, val height: Int)
