/*
 * Declares a contract for streaming user reactions as a Flow and for pushing display-mode, session
 * and per-endpoint status updates into the channel.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import kotlinx.coroutines.flow.Flow

interface UserReactionChannel {
    fun getUserReactions(): Flow<UserReaction>
    fun setDisplayMode(mode: Int)
    fun applyUpdate(status: SessionParams, store: ReactionStore)
    fun setEndpointStatus(endpointId: String, status: Int)
}
