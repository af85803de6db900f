package unnamed

/**
 * The kind of a session event (SessionCallback.onSessionEvent); no file names a value of it.
 */
interface EventType
