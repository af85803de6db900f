package unnamed

import android.app.UiModeManager
import android.graphics.Color

/**
 * The colours of one system bar for an edge-to-edge window: the scrim behind the bar in light and
 * in dark mode, and the night mode that the bar follows (a UiModeManager.MODE_NIGHT_ value). With
 * MODE_NIGHT_AUTO the system chooses, and the bar stays transparent where it enforces contrast.
 */
class SystemBarStyle(
    private val lightScrim: Int,
    val darkScrim: Int,
    val nightMode: Int,
) {
    fun getScrim(isDark: Boolean): Int = if (isDark) darkScrim else lightScrim

    fun getScrimWithEnforcedContrast(isDark: Boolean): Int =
        if (nightMode == UiModeManager.MODE_NIGHT_AUTO) Color.TRANSPARENT else getScrim(isDark)
}
