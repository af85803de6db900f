package unnamed

/**
 * Details of an app session that a [SessionDetailsHandler] handles.
 */
data class SessionDetails(val sessionId: String)
