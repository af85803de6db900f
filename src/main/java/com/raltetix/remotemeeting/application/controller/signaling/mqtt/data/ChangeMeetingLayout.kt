/*
 * Wraps a layout change under the changeMeetingLayout key: a mode, an endpoint ID, an optional
 * layout ID and a starting-mode flag.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class ChangeMeetingLayout(val changeMeetingLayout: ChangeMeetingLayoutData)

data class ChangeMeetingLayoutData(
    val mode: String,
    val endpointID: String,
    val layoutID: String?,
    val isStartingMode: Boolean
)
