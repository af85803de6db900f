/*
 * Handler extensions that wrap a lambda in a Runnable and post it either at an uptime or after a
 * delay, optionally under a token. Each returns the Runnable so the caller can remove it later;
 * without a token, postDelayed uses the plain overload.
 */
package unnamed

import android.os.Handler
import androidx.core.os.HandlerCompat

fun Handler.postAtTime(uptimeMillis: Long, token: Any? = null, action: () -> Unit): Runnable {
    val runnable = PostAtTimeRunnable(action)
    this.postAtTime(runnable, token, uptimeMillis)

    return runnable
}

fun Handler.postDelayed(delayInMillis: Long, token: Any? = null, action: () -> Unit): Runnable {
    val runnable = PostDelayedRunnable(action)
    if (token != null) {
        HandlerCompat.postDelayed(this, runnable, token, delayInMillis)
    } else {
        postDelayed(runnable, delayInMillis)
    }

    return runnable
}
