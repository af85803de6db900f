package unnamed

/**
 * Where UserReactionChannel.applyUpdate keeps reactions; no file reads a member of it.
 */
interface ReactionStore
