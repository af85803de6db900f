package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class HostPin(val setHostPins: SetHostPins)

/**
 * The host's pins: pinList names each pinned endpoint with its place.
 */
data class SetHostPins(val endpointID: String, val targetEndpointID: String? = null, val pinList: List<Pin>? = null) {
    constructor(endpointID: String, pinList: List<Pin>) : this(endpointID, null, pinList)
}

data class Pin(val endpointID: String, val index: Int)
