/*
 * An open EdgeToEdgeImpl whose window-prepared and window-restored hooks do nothing, so the system
 * bars keep their styling unless a subclass overrides either hook.
 */
package unnamed

import android.view.View
import android.view.Window

internal open class NoOpSystemBarStyler : EdgeToEdgeImpl {
    override fun onWindowPrepared(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsInLightMode: Boolean,
        navigationBarIsInLightMode: Boolean,
    ) {
    }

    override fun onWindowRestored(window: Window) {
    }
}
