package unnamed

import android.content.Context

/** Whether this build looks for app updates: it does; the block hears the answer. */
object ReleaseFlag {
    fun check(context: Context, block: (Boolean) -> Unit) {
        block(true)
    }
}
