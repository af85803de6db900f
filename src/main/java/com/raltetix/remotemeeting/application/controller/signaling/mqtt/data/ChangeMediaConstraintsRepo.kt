package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class ChangeMediaConstraintsRepo(val changeMediaConstraints: ChangeMediaConstraints)

/**
 * The media server asks for other capture limits.
 */
data class ChangeMediaConstraints(
    val sessionType: String?,
    val maxWidth: Int,
    val maxHeight: Int,
    val maxFrameRate: Int,
    val maxBitrate: Int
)
