/*
 * Wraps the content built by subclasses in a FrameLayout it owns, so the content can be swapped
 * when the orientation changes while the fragment keeps the same root view. onCreateView records
 * the starting orientation and builds the first content. onConfigurationChanged rebuilds the
 * content only when the orientation differs from the recorded one. getCachedView stores views it
 * looks up by id, and the cache is emptied whenever the content is rebuilt or the view is
 * destroyed.
 */
package com.raltetix.remotemeeting.application.ui.home

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

abstract class RMOrientAdaptableFragment : Fragment() {

    lateinit var rootLayout: FrameLayout

    /**
     * Holds -1 until onCreateView stores the real orientation.
     */
    var orientation = -1
    private val cachedViews = mutableMapOf<Int, View>()

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * 화면 회전 시 새로운 view를 생성해서, 기존에 view를 대체하는 작업
     */
    private fun rebuildContent() {
        // Guards against a change arriving before onCreateView or after the root has been
        // detached; the orientation is still recorded by the caller.
        if (!::rootLayout.isInitialized) return
        val root = rootLayout
        if (root.parent == null) return

        val inflater = requireContext()
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The root is passed as the container so the new content gets matching layout params, and
        // it is built before the old views are removed.
        val newView = createContentView(inflater, root)
        root.removeAllViews()
        root.addView(newView)
        // Cached views belong to the replaced hierarchy, so later lookups must search the new
        // content.
        clearCachedViews()
    }

    override fun onDetach() {
        if (::rootLayout.isInitialized && rootLayout.parent != null) {
            (rootLayout.parent as ViewGroup).removeView(rootLayout)
        }
        super.onDetach()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // For example, portrait to landscape triggers a rebuild, while a change that keeps the
        // orientation does not.
        if (newConfig.orientation != orientation) {
            rebuildContent()
            orientation = newConfig.orientation
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        orientation = requireContext().resources.configuration.orientation
        rootLayout = FrameLayout(requireContext())
        rootLayout.addView(createContentView(inflater, rootLayout))
        return rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }

    open fun clearCachedViews() {
        cachedViews.clear()
    }

    open fun getCachedView(id: Int): View? {
        // Only views that were found are stored, so a missing id is searched again on every call.
        cachedViews[id]?.let { return it }

        val view = view?.findViewById<View>(id) ?: return null
        cachedViews[id] = view
        return view
    }
}
