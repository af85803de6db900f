/*
 * Declares a view contract that reports per-InsetType on/off flags to one optional listener, with
 * a companion helper for deferred main-thread work.
 */
package unnamed

import android.os.Handler
import android.os.Looper

interface DocumentView {
    companion object {
        // Runs [f] on the main thread after a 100 ms delay.
        fun runOnMainThread(f: () -> Unit) {
            // A new Handler bound to the main Looper is made on each call, so callers on any
            // thread may use it.
            Handler(Looper.getMainLooper()).postDelayed({ runAction(f) }, 100L)
        }
        private fun runAction(action: () -> Unit) {
            action()
        }
    }

    fun show()
    fun hide()
    val featureStates: MutableMap<InsetType, Boolean>
    fun enable()
    fun disable()
    fun reset()
    fun setFeatureListener(listener: ((InsetType?, Boolean?) -> Unit)?)
    fun release()
}
