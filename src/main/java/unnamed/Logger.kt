/*
 * Passes each message straight to android.util.Log at verbose, debug, info or error level, and the
 * one-argument overloads use the shared TAG instead of a caller's tag.
 */
package unnamed

import android.util.Log

/**
 * The app's trace log, written to the platform log.
 */
object Logger {
    private const val TAG = "RemoteMeeting"

    /**
     * JvmStatic lets Java callers write Logger.log without going through INSTANCE.
     */
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.v(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
