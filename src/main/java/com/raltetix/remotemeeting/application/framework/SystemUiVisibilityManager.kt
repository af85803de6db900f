/*
 * Keeps the activity's system bars in step with a stored display mode and with keyboard (IME)
 * events, using a controller chosen by platform level. The activity lifecycle drives it: resume
 * resets and installs a feature listener, pause calls hide(), and destroy calls release().
 * Listener callbacks are reposted to the main looper and handled by applyImeVisibility, which only
 * acts while the stored mode is FULL.
 */
package com.raltetix.remotemeeting.application.framework

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import unnamed.DisplayMode
import unnamed.DocumentView
import unnamed.InsetType
import unnamed.InsetsSystemBarsController
import unnamed.SystemBarsController

/**
 * The activity is only read while building the controller; the manager keeps no reference to it.
 */
class SystemUiVisibilityManager(activity: Activity): LifecycleObserver {

    private val visibilityController: DocumentView = createController(activity)
    var mode: DisplayMode = DisplayMode.FULL

    private fun createController(activity: Activity): DocumentView {
        // API level 30 (R) and above build the controller from the activity window, older levels
        // from the activity itself.
        val controller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InsetsSystemBarsController(activity.window)
        } else {
            SystemBarsController(activity)
        }
        return controller
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun registerSystemUiUpdate() {
        // Runs the pause step first, so each resume calls hide() before the listener is set again.
        unregisterSystemUiUpdate()
        // Inset changes are handled on the main looper.
        visibilityController.setFeatureListener {
                type, value ->
            Handler(Looper.getMainLooper()).postDelayed({
                // The non-null assertions throw if the listener passes a null type or value.
                applyImeVisibility(type!!, this, value!!)
            }, 0)
        }
    }

    /**
     * A null argument keeps the stored mode; FULL calls show(), NAVIGATION calls reset(), and any
     * other mode does nothing.
     */
    fun updateMode(f: DisplayMode? = null) {
        if (f != null) {
            mode = f
        }
        when (mode) {
            DisplayMode.FULL -> visibilityController.show()
            DisplayMode.NAVIGATION -> visibilityController.reset()
            else -> {}
        }
    }

    /**
     * Unlike updateMode, the stored mode is left unchanged, so later IME events still check the
     * earlier value.
     */
    fun applyMode(mode: DisplayMode) {
        when (mode) {
            DisplayMode.FULL -> visibilityController.show()
            DisplayMode.NAVIGATION -> visibilityController.reset()
            else -> {}
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun unregisterSystemUiUpdate() {
        visibilityController.hide()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun dispose() {
        visibilityController.release()
    }

    private fun applyImeVisibility(type: InsetType, manager: SystemUiVisibilityManager, value: Boolean) {
        when (type) {
            InsetType.IME -> {
                // A closed keyboard (false) re-applies FULL through show(); an open one calls
                // disable() only on R and above.
                if (manager.mode != DisplayMode.FULL)
                    return
                if (!value) {
                    manager.updateMode(null)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        manager.visibilityController.disable()
                    }
                }
            }
            else -> {}
        }
    }
}
