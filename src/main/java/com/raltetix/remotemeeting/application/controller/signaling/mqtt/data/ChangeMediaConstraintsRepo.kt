package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class ChangeMediaConstraintsRepo(val changeMediaConstraints: ChangeMediaConstraints)

/**
 * The media server asks for other capture limits of the camera stream, the screen stream, or both.
 */
data class ChangeMediaConstraints(
    val mainVideo: MediaConstraint?,
    val screenShare: MediaConstraint?
)

data class MediaConstraint(val videoWidth: Int, val videoHeight: Int, val frameRate: Int)
