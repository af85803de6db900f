package unnamed

import androidx.fragment.app.Fragment
import com.raltetix.remotemeeting.application.presenter.fragment.AutoClearedValue

/**
 * Each call creates a new AutoClearedValue bound to this fragment.
 */
inline fun <T> Fragment.autoClearedValue(): AutoClearedValue<T> {
    return AutoClearedValue(this)
}

/**
 * Runs block only while this fragment is added to its activity.
 */
fun Fragment.runWhenAttached(block: () -> Unit) {
    if (isAdded) block()
}
