/*
 * Builds notification keys as compile-time constants by joining a shared prefix, an optional
 * screenshare or timeout segment, and a final word. Because they are const, each key is inlined at
 * its use sites, so callers must be recompiled after a prefix changes.
 */
package unnamed

object NotificationKeys {
    private const val NOTIFICATION_PREFIX = "com.raltetix.remotemeeting.notification."

    private const val SCREENSHARE_PREFIX = "screenshare."
    private const val TIMEOUT_PREFIX = "timeout."

    const val FINISH = "${NOTIFICATION_PREFIX}finish"

    const val SCREENSHARE_FINISH = "${NOTIFICATION_PREFIX}${SCREENSHARE_PREFIX}finish"
    const val SCREENSHARE_ORIENTATION = "${NOTIFICATION_PREFIX}${SCREENSHARE_PREFIX}orientation"

    const val SCREENSHARE_STARTED = "${NOTIFICATION_PREFIX}${SCREENSHARE_PREFIX}started"
    const val SCREENSHARE_FINISHED = "${NOTIFICATION_PREFIX}${SCREENSHARE_PREFIX}finished"

    const val TIMEOUT_STOP = "${NOTIFICATION_PREFIX}${TIMEOUT_PREFIX}stop"
    const val TIMEOUT_START = "${NOTIFICATION_PREFIX}${TIMEOUT_PREFIX}start"
}
