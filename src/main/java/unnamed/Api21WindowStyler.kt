/*
 * On API 21 and later, makes content draw behind the system bars by turning off decor fitting and
 * setting both translucent bar flags on the window.
 */
package unnamed

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.core.view.WindowCompat

@RequiresApi(21)
internal class Api21WindowStyler : NoOpSystemBarStyler() {
  @DoNotInline
  override fun onWindowPrepared(
    statusBarStyle: SystemBarStyle,
    navigationBarStyle: SystemBarStyle,
    window: Window,
    view: View,
    isStatusBarLight: Boolean,
    isNavBarLight: Boolean
  ) {
    // With this off, the decor view stops padding content away from the bars, so the app must
    // handle insets itself.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
  }
}
