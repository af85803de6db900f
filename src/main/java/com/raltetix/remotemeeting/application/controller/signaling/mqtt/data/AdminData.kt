package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/**
 * The admin's control options sent with an admin change: whether participants may use their
 * microphones and cameras, as "true" or "false".
 */
data class AdminData(val micEnabled: String? = null, val cameraEnabled: String? = null)
