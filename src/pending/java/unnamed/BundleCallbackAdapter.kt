package unnamed

import android.os.Bundle

/**
 * Forwards each bundle result unchanged to the given lambda, on the calling thread.
 */
internal class BundleCallbackAdapter(private val handler: (requestKey: String, result: Bundle) -> Unit) : BundleResultListener {
    override fun onBundle(requestKey: String, result: Bundle) {
        handler(requestKey, result)
    }
}
