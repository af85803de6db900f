/*
 * On API 23 and later, draws the window edge to edge and colours the status and navigation bars
 * from the given styles when a window is prepared.
 */
package unnamed

import android.view.View
import android.view.Window
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

@RequiresApi(23)
internal class MarshmallowStatusBarStyler : NoOpSystemBarStyler() {

    @DoNotInline
    override fun onWindowPrepared(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarDark: Boolean,
        navigationBarDark: Boolean
    ) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.getScrim(statusBarDark)
        // The navigation bar always takes the dark scrim, whatever navigationBarDark says.
        window.navigationBarColor = navigationBarStyle.darkScrim
        // Light-bar appearance (dark icons) is requested only when the status bar is not dark.
        WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = !statusBarDark
    }

}
