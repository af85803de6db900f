package unnamed

/**
 * The session state a reaction update is applied with (UserReactionChannel.applyUpdate); no file
 * reads a member of it.
 */
interface SessionParams
