/*
 * A Hilt-injected base for fragments that logs each lifecycle callback tagged with viewTag, the
 * class name and the fragment tag. It passes the subclass's systemUiMode to
 * SystemUiVisibilityManager when a view is created without saved state and whenever the fragment
 * is shown again. It also keeps a per-fragment cache of views looked up by id, which is emptied
 * after the view is destroyed.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager
import dagger.hilt.android.AndroidEntryPoint
import unnamed.DisplayMode
import javax.inject.Inject
import unnamed.ViewTracer

@AndroidEntryPoint
abstract class BaseFragment : Hilt_BaseFragment() {


    @Inject
    lateinit var systemUiVisibilityManager: SystemUiVisibilityManager


    protected abstract val viewTag: String
    /**
     * Null unless a subclass overrides it, and that null is what applySystemUiMode passes on.
     */
    protected open var systemUiMode: DisplayMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewTracer.logVerbose("$viewTag: ${javaClass.simpleName}[${tag}]: onCreate")
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ViewTracer.logVerbose("$viewTag: ${javaClass.simpleName}[${tag}]: onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
        ViewTracer.logVerbose("$viewTag: ${javaClass.simpleName}[${tag}]: onStart")
    }

    override fun onResume() {
        super.onResume()
        ViewTracer.logVerbose("$viewTag: ${javaClass.simpleName}[${tag}]: onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewTracer.logVerbose("$viewTag: ${javaClass.simpleName}[${tag}]: onViewCreated")

        // With saved state present it returns before both the mode update and the super call, so a
        // restored view keeps whatever system UI mode is current.
        if (savedInstanceState  != null) {
            return
        }
        applySystemUiMode()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Re-applying on unhide restores this fragment's mode after another fragment shown in
        // between may have changed it.
        if (!hidden) {
            applySystemUiMode()
        }
        ViewTracer.logDebug("$viewTag: ${javaClass.simpleName}[${tag}]: onHiddenChanged-$hidden")
    }

    override fun onPause() {
        super.onPause()
        ViewTracer.logDebug("$viewTag: ${javaClass.simpleName}[${tag}]: onPause")
    }

    override fun onStop() {
        super.onStop()
        ViewTracer.logVerbose("$viewTag: ${javaClass.simpleName}[${tag}]: onStop")
    }

    override fun onDestroy() {
        ViewTracer.logDebug("$viewTag: ${javaClass.simpleName}[${tag}]: onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        ViewTracer.logDebug("$viewTag: ${javaClass.simpleName}[${tag}]: onDestroyView")
        super.onDestroyView()
        // clearViews is open, so subclasses that override it get their own cache emptied here,
        // after the superclass has torn the view down.
        clearViews()
    }


    fun logError(msg: String) {
        ViewTracer.logInfo("$viewTag: $msg")
    }

    fun logInfo(msg: String) {
        ViewTracer.logVerbose("$viewTag: $msg")
    }

    fun logDebug(msg: String) {
        ViewTracer.logDebug("$viewTag: $msg")
    }

    private fun applySystemUiMode() {
        systemUiVisibilityManager.updateMode(systemUiMode)
    }

    private val cachedViews = mutableMapOf<Int, View>()

    open fun clearViews() {
        cachedViews.clear()
    }

    /**
     * On a miss it calls findViewById on the fragment's root view and caches only non-null
     * results. Before the view exists, or after it is destroyed, it returns null and stores
     * nothing.
     */
    open fun getCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            this.view?.findViewById<View?>(id)?.let {
                view = it
                cachedViews[id] = it
            }
        }
        return view
    }

}
