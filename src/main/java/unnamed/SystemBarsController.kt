/*
 * Hides or restores an activity's status and navigation bars through the decor view's system UI
 * visibility flags, and reports changes in keyboard, navigation bar and status bar visibility to
 * one listener. setFeatureListener installs two decor view listeners. Each compares the new
 * visibility with the value in featureStates, writes any change back and then notifies the
 * listener. The flag-setting methods run through DocumentView.runOnMainThread, while hide only
 * detaches the listeners. release also drops the window, after which the other methods do nothing.
 */
package unnamed

import android.app.Activity
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import unnamed.InsetType.IME
import unnamed.InsetType.NAV
import unnamed.InsetType.STATUS

/**
 * Controls the system bars of an activity window and tracks their visibility
 * through the window insets and system UI visibility events.
 *
 * @param activity the activity whose window is controlled
 */
internal class SystemBarsController(activity: Activity) : DocumentView {

    private var window: Window? = activity.window
    /**
     * Holds only the types returned by InsetType.defaultVisibilities. The listeners update
     * existing entries and never add new ones.
     */
    private var mutableStates: MutableMap<InsetType, Boolean> = InsetType.defaultVisibilities()
    /**
     * featureStates is the same map object the listeners below write into, so callers always see the
     * latest tracked states.
     */
    override val featureStates: MutableMap<InsetType, Boolean> = mutableStates

    /**
     * Replaces all flags, hiding both bars. IMMERSIVE_STICKY lets a swipe show them briefly
     * without clearing the flags.
     */
    override fun show() {
        DocumentView.runOnMainThread {
            window?.decorView?.systemUiVisibility =
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

    /**
     * Only detaches the listeners. The bar flags stay as they are.
     */
    override fun hide() {
        if (window == null) return
        window?.run {
            decorView.setOnApplyWindowInsetsListener(null)
            decorView.setOnSystemUiVisibilityChangeListener(null)
        }
    }

    override fun setFeatureListener(listener: ((InsetType?, Boolean?) -> Unit)?) {
        window?.apply {
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                val consumed = v.onApplyWindowInsets(insets)
                val insets = WindowInsetsCompat.toWindowInsetsCompat(consumed)
                // A type missing from the map is skipped, so its changes are never reported.
                val imeState = featureStates[IME]
                if (imeState != null) {
                    val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
                    // The listener fires only on a change, e.g. stored false with the keyboard now
                    // shown gives (IME, true) once.
                    if (visible != imeState) {
                        val currentState = visible
                        mutableStates[IME] = currentState
                        listener?.invoke(IME, currentState)
                    }
                }
                consumed
            }
            decorView.setOnSystemUiVisibilityChangeListener { i ->
                val navState = featureStates[NAV]
                if (navState != null) {
                    // A set bit means hidden: for i = SYSTEM_UI_FLAG_HIDE_NAVIGATION, navigation
                    // becomes false and status stays true.
                    val visible = (i and SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                    if (visible != navState) {
                        val currentState = visible
                        mutableStates[NAV] = currentState
                        listener?.invoke(NAV, currentState)
                    }
                }
                val statusState = featureStates[STATUS]
                if (statusState != null) {
                    val visible = (i and SYSTEM_UI_FLAG_FULLSCREEN) == 0
                    if (visible != statusState) {
                        val currentState = visible
                        mutableStates[STATUS] = currentState
                        listener?.invoke(STATUS, currentState)
                    }
                }
            }
        }
    }

    override fun release() {
        hide()
        window = null
    }

    override fun enable() {
        DocumentView.runOnMainThread {
            window?.decorView?.apply {
                // ORs in the bit so other flags such as FULLSCREEN are kept, and only the
                // navigation bar is hidden.
                systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
    }

    override fun disable() {
        DocumentView.runOnMainThread {
            window?.decorView?.apply {
                // Clears just the navigation bit, showing that bar and leaving the other flags.
                systemUiVisibility =
                    systemUiVisibility and SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
            }
        }
    }

    override fun reset() {
        DocumentView.runOnMainThread {
            // Like show but without HIDE_NAVIGATION, so the navigation bar is shown while the
            // status bar stays hidden.
            window?.decorView?.systemUiVisibility =
                SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_FULLSCREEN
        }
    }
}
