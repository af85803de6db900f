package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The conference's emoji reactions: the one this endpoint picks goes out over the signalling, and
 * each reaction the signalling brings is emitted to the screens.
 */
class ReactionManagerImpl : UserReactionChannel {

    private val reactions = MutableSharedFlow<UserReaction>(extraBufferCapacity = 16)
    private var session: SessionParams? = null
    private var sender: ReactionStore? = null

    override fun getUserReactions(): Flow<UserReaction> = reactions

    /** Sends the emoji with this id as this endpoint's reaction (nothing before applyUpdate). */
    override fun setDisplayMode(mode: Int) {
        val session = session ?: return
        sender?.userReaction(REACTION_TYPE, session.endpointId, mode)
    }

    override fun applyUpdate(status: SessionParams, store: ReactionStore) {
        session = status
        sender = store
    }

    /** A reaction (its emoji id) of an endpoint arrived. */
    override fun setEndpointStatus(endpointId: String, status: Int) {
        reactions.tryEmit(UserReaction(REACTION_TYPE, endpointId, status))
    }

    companion object {
        const val REACTION_TYPE = "emoji"
    }
}
