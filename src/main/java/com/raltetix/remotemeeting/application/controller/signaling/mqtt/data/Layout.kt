package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/**
 * The layout part of a layout description: the mode, its owners, and the areas in layout pixels.
 */
data class Layout(
    val mode: String?,
    val layoutOwnerID: String,
    val pinOwnerID: String?,
    val layoutID: String?,
    val width: Int,
    val height: Int,
    val pinArea: PinArea?,
    val userArea: UserArea?
) {
    data class Area(val x: Int, val y: Int, val width: Int, val height: Int)

    data class PinArea(val area: Area, val pin: List<FocusPin>)

    data class UserArea(val userView: Area?, val numOfColumn: Int, val numOfRow: Int)
}

/**
 * The order part of a layout description: endpoint IDs of the main pins, the pins and the other
 * users.
 */
data class Order(val mainPin: List<String>?, val pin: List<String>?, val user: List<String>?)
