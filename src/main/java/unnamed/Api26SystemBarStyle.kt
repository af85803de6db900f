/*
 * Sets up edge-to-edge drawing for a window on API 26 and later. Each system bar gets its style's
 * scrim as its color, and the bar icons switch between light and dark content to match the dark
 * flags passed in.
 */
package unnamed

import android.view.View
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.annotation.UiThread
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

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
        // This lets content draw behind the system bars, so the scrim colors set next show over
        // it.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.getScrim(isStatusBarDark)
        window.navigationBarColor = navigationBarStyle.getScrim(isNavigationBarDark)

        val windowAppearance = WindowInsetsControllerCompat(window, view)
        windowAppearance.setAppearanceLightStatusBars(!isStatusBarDark)
        windowAppearance.setAppearanceLightNavigationBars(!isNavigationBarDark)
    }
}
