package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * The login screen's ResultProcessor: a refused web call (OnFail) or an exception is an error,
 * carrying the server's message; any other result completes.
 */
class LoginResultProcessor(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val callback: ResultProcessor.Callback,
) : ResultProcessor {

    override fun process(result: Any?) {
        when (result) {
            is OnFail -> callback.onError(result.errMessage)
            is Throwable -> callback.onError(result.message)
            else -> callback.onComplete()
        }
    }
}
