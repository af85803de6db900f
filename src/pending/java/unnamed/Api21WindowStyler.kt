package unnamed

import android.view.View
import android.view.Window
import android.view.WindowManager

@RequiresApiLevel(21)
internal class Api21WindowStyler : NoOpSystemBarStyler() {
  @NotInlined
  override fun onWindowPrepared(
    statusBarStyle: BarStyle,
    navigationBarStyle: BarStyle,
    window: Window,
    view: View,
    isStatusBarLight: Boolean,
    isNavBarLight: Boolean
  ) {
    // Lets content draw under the system bars. The two flags below make both bars translucent, and
    // the style and light arguments are ignored.
    DecorFitting.setDecorFitsSystemWindows(window, false)
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
  }
}
