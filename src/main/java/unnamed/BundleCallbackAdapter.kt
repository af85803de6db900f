/*
 * Adapts a Kotlin lambda to FragmentResultListener, passing each request key and result bundle
 * straight through.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

internal class BundleCallbackAdapter(private val handler: (requestKey: String, result: Bundle) -> Unit) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        handler(requestKey, result)
    }
}
