/*
 * Exposes the four safe-inset values of a DisplayCutout through one object marked as needing API
 * level P, so callers reach those getters behind a single guard.
 */
package unnamed

import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.P)
object DisplayCutoutInsets {
    fun safeInsetBottom(displayCutout: DisplayCutout) =
        displayCutout.safeInsetBottom

    fun safeInsetLeft(displayCutout: DisplayCutout) =
        displayCutout.safeInsetLeft

    fun safeInsetRight(displayCutout: DisplayCutout) =
        displayCutout.safeInsetRight

    fun safeInsetTop(displayCutout: DisplayCutout) =
        displayCutout.safeInsetTop
}
