/*
 * Wraps one endpoint's camera-enabled state, held as text, under the cameraGroupChanged key.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class CameraGroupChanged(val cameraGroupChanged: CameraGroupChangedData)

data class CameraGroupChangedData(val endpointID: String, val cameraEnabled: String)
