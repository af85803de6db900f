/*
 * Drives a window's status and navigation bars through WindowInsetsController on API 30 and later.
 * Every bar change runs on the main thread through DocumentView.runOnMainThread.
 * setFeatureListener installs a decor-view insets listener that tracks IME, navigation and status
 * visibility in featureStates and reports only changes. hide removes that listener. release also
 * drops the window, so all later calls do nothing.
 */
package unnamed

import android.os.Build
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import unnamed.InsetType.IME
import unnamed.InsetType.NAV
import unnamed.InsetType.STATUS

/**
 * The system bars of a window on Android 11 and later, through its WindowInsetsController: the
 * counterpart of SystemBarsController, which uses the older visibility flags.
 */
@RequiresApi(Build.VERSION_CODES.R)
internal class InsetsSystemBarsController(private var window: Window?) : DocumentView {
    /**
     * Starts from InsetType.defaultVisibilities(). The listener fires for a type the first time
     * only if that type's visibility differs from this default.
     */
    override val featureStates: MutableMap<InsetType, Boolean> = InsetType.defaultVisibilities()

    /**
     * Read on every use, so it becomes null once release clears window.
     */
    private val controller: WindowInsetsController?
        get() = window?.insetsController

    override fun show() {
        DocumentView.runOnMainThread {
            controller?.apply {
                // A swipe shows the hidden bars briefly, and they then hide again by themselves.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsets.Type.systemBars())
            }
        }
    }

    override fun hide() {
        window?.decorView?.setOnApplyWindowInsetsListener(null)
    }

    override fun enable() {
        DocumentView.runOnMainThread { controller?.hide(WindowInsets.Type.navigationBars()) }
    }

    override fun disable() {
        DocumentView.runOnMainThread { controller?.show(WindowInsets.Type.navigationBars()) }
    }

    override fun reset() {
        DocumentView.runOnMainThread {
            controller?.apply {
                hide(WindowInsets.Type.statusBars())
                show(WindowInsets.Type.navigationBars())
            }
        }
    }

    override fun setFeatureListener(listener: ((InsetType?, Boolean?) -> Unit)?) {
        window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            val consumed = v.onApplyWindowInsets(insets)
            // Example: the IME appears, so featureStates[IME] becomes true and the listener gets
            // (IME, true). A later pass with the IME still shown calls nothing.
            mapOf(
                IME to WindowInsets.Type.ime(),
                NAV to WindowInsets.Type.navigationBars(),
                STATUS to WindowInsets.Type.statusBars()
            ).forEach { (type, mask) ->
                val visible = insets.isVisible(mask)
                if (featureStates[type] != visible) {
                    featureStates[type] = visible
                    listener?.invoke(type, visible)
                }
            }
            // Returns the view's own result, so the default inset handling is kept and the
            // visibility check only observes.
            consumed
        }
    }

    override fun release() {
        // Removes the listener while window is still set, because after window is cleared the
        // decor view can no longer be reached.
        hide()
        window = null
    }
}
