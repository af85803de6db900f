package unnamed

/**
 * The session a reaction update is applied with (UserReactionChannel.applyUpdate): the local
 * endpoint that sends the reactions.
 */
interface SessionParams {
    val endpointId: String
}
