/*
 * Applies the system bar styles to a window on API 29 and later, drawing content edge to edge
 * behind both bars.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.Window
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Limited to Q because the contrast-enforcement setters used below exist only from API 29.
 */
@RequiresApi(Build.VERSION_CODES.Q)
internal class Api29SystemBarsController : NoOpSystemBarStyler() {

    @DoNotInline
    override fun onWindowPrepared(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        isDarkStatusBar: Boolean,
        isDarkNavigationBar: Boolean
    ) {
        // With this off, content is laid out under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.getScrimWithEnforcedContrast(isDarkStatusBar)
        window.navigationBarColor = navigationBarStyle.getScrimWithEnforcedContrast(isDarkNavigationBar)
        // Turned off so the scrim chosen above is the only status bar tint.
        window.isStatusBarContrastEnforced = false
        // The navigation bar contrast scrim stays on only when navigationBarStyle.nightMode is 0.
        window.isNavigationBarContrastEnforced = navigationBarStyle.nightMode == 0

        // A light appearance gives dark icons, so the icons are light exactly when a bar is marked
        // dark.
        val controller = WindowInsetsControllerCompat(window, view)
        controller.isAppearanceLightStatusBars = !isDarkStatusBar
        controller.isAppearanceLightNavigationBars = !isDarkNavigationBar
    }
}
