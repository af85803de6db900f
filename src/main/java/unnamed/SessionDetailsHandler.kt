package unnamed

/**
 * Defines a callback function that handles [SessionDetails][SessionDetails].
 */
interface SessionDetailsHandler {
  /**
   * Callback function that handles the given [SessionDetails][SessionDetails].
   *
   * @param sessionDetails the [SessionDetails][SessionDetails] to handle.
   */
  suspend fun handleSessionDetails(sessionDetails: SessionDetails)
}
