/*
 * Wraps a text camera-enabled flag under the cameraStatusChanged key, naming no endpoint.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class CameraStatusChanged(val cameraStatusChanged: CameraStatusChangedData)

data class CameraStatusChangedData(val cameraEnabled: String)
