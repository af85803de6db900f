/*
 * Base for full-screen dialog fragments: onCreate applies a full-screen style, and onResume
 * stretches the window and makes its background transparent. Subclasses supply updateLayout, which
 * is called with the orientation when the view is created and on every configuration change. Views
 * are looked up through a per-id cache that is cleared with the view. setupDialogListener can keep
 * the window unfocusable until the dialog is shown.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.raltetix.remotemeeting.application.R

abstract class DialogFragmentBase : DialogFragment() {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Adds itself in its own transaction with commit(), so the dialog appears asynchronously, and
     * committing after the manager has saved state throws.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().let {
            it.add(this, tag)
            it.commit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subclasses get updateLayout before super.onViewCreated, using the activity's current
        // orientation; requireActivity throws if the fragment is detached.
        val orientation = requireActivity().resources.configuration.orientation
        updateLayout(orientation)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A null lookup is not kept, because getOrPut treats a null value as missing.
     */
    open fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    abstract fun updateLayout(orientation: Int)

    /**
     * Both helpers use dismissAllowingStateLoss, which does not throw after state is saved.
     */
    open fun dismissDialog() {
        dismissAllowingStateLoss()
    }

    open fun dismissAfterTimeout() {
        dismissAllowingStateLoss()
    }

    override fun onResume() {
        // Runs on each resume, before super.onResume, and requireDialog throws if there is no
        // dialog.
        requireDialog().window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        super.onResume()
    }

    /**
     * Does nothing without a dialog. The window starts unfocusable and copies the activity's
     * system UI flags. The show listener then clears that flag and pushes the window attributes
     * through WindowManager, and any exception there is only printed. Setting the show listener
     * replaces any earlier one.
     */
    protected fun setupDialogListener() {
        dialog?.apply {
            window?.let { window ->
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                activity?.let { activity ->
                    window.decorView.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility
                }
            }
            setOnShowListener {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                activity?.let { activity ->
                    if (!activity.isFinishing) {
                        try {
                            (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                                .updateViewLayout(window?.decorView, window?.attributes)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
