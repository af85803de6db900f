package unnamed

import android.os.Handler

/**
 * Returns the posted runnable so callers can later remove exactly that one.
 */
fun Handler.postAtTime(uptimeMillis: Long, token: Any? = null, action: ValueProvider2<Unit>): Runnable {
    val runnable = PostAtTimeRunnable(action)
    this.postAtTime(runnable, token, uptimeMillis)

    return runnable
}

fun Handler.postDelayed(delayInMillis: Long, token: Any? = null, action: ValueProvider2<Unit>): Runnable {
    val runnable = PostDelayedRunnable(action)
    // Without a token, the plain Handler.postDelayed is used.
    if (token != null) {
        vi2.d(this, runnable, token, delayInMillis)
    } else {
        postDelayed(runnable, delayInMillis)
    }

    return runnable
}
