package unnamed

import android.view.View
import android.view.Window

@RequiresApi(26)
internal open class Api26SystemBarStyle : NoOpSystemBarStyler() {
    @UiThread
    override fun onWindowPrepared(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isStatusBarDark: Boolean,
        isNavigationBarDark: Boolean,
    ) {
        WindowUtils.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.colorFor(isStatusBarDark)
        window.navigationBarColor = navigationBarStyle.colorFor(isNavigationBarDark)

        val windowAppearance = WindowAppearance(window, view)
        // Light-bar mode is the inverse of the dark flag, so a dark bar keeps light icons and a
        // light bar gets dark ones.
        windowAppearance.setLightStatusBars(!isStatusBarDark)
        windowAppearance.setLightNavigationBars(!isNavigationBarDark)
    }
}
