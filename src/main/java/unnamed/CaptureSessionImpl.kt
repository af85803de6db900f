package unnamed

import javax.inject.Inject

/**
 * Keeps the callback of the screen that owns the session; cancel() runs it once, when the user
 * leaves the activity.
 */
class CaptureSessionImpl @Inject constructor() : CaptureSession {
    private var callback: (() -> Unit)? = null

    override fun setCallback(callback: (() -> Unit)?) {
        this.callback = callback
    }

    override fun cancel() {
        callback?.invoke()
    }
}
