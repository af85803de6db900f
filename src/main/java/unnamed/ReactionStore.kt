package unnamed

/**
 * Where UserReactionChannel.applyUpdate sends the local reactions: the conference signalling's
 * userReaction (SignalSender.userReaction).
 */
fun interface ReactionStore {
    fun userReaction(type: String, endpointID: String, reaction: Int)
}
