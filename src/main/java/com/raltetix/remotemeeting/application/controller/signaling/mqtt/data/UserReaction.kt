/*
 * Wraps an endpoint's reaction, its type and emoji number, under the userReaction key.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class UserReactionData(val userReaction: UserReaction)

data class UserReaction(val type: String, val endpointID: String, val emojiId: Int)
