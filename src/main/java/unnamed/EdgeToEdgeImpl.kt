/*
 * Contract for styling a window's system bars, given night-mode and tablet flags, and for undoing
 * that later.
 */
package unnamed

import android.view.View
import android.view.Window

interface EdgeToEdgeImpl {
    fun onWindowPrepared(
        params: SystemBarStyle,
        defaultParams: SystemBarStyle,
        window: Window,
        decorView: View,
        isNightMode: Boolean,
        isTablet: Boolean
    )

    fun onWindowRestored(window: Window)
}
