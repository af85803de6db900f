package unnamed

import android.view.View
import android.view.Window
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(23)
internal class MarshmallowStatusBarStyler : NoOpSystemBarStyler() {

    /**
     * Keeps these API 23 calls inside this method so they are not inlined into callers that run on
     * older versions.
     */
    @DoNotInline
    override fun onWindowPrepared(
        statusBarStyle: n66,
        navigationBarStyle: n66,
        window: Window,
        view: View,
        statusBarDark: Boolean,
        navigationBarDark: Boolean
    ) {
        qz6.c(window, false)
        window.statusBarColor = statusBarStyle.g(statusBarDark)
        // Unlike the status bar, the navigation bar color ignores navigationBarDark.
        window.navigationBarColor = navigationBarStyle.d()
        a07(window, view).i(!statusBarDark)
    }

}
