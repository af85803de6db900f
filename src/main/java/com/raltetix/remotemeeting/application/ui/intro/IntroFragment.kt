/*
 * Fragment that shows the intro layout and caches child views by id, emptying the cache when its
 * view is destroyed.
 */
package com.raltetix.remotemeeting.application.ui.intro

import android.view.View
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase

class IntroFragment : FragmentBase() {
	@JvmField
	val viewCache: MutableMap<Int, View> = LinkedHashMap()
	
	override fun handlesBackPress(): Boolean = false
	
	override fun getLayoutId(): Int = R.layout.intro_fragment

	override fun onViewInflated(view: View?) {
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Otherwise views from a destroyed hierarchy would be returned later.
		clearViewCache()
	}

	fun clearViewCache() {
		viewCache.clear()
	}

	fun findCachedView(id: Int): View? {
		// A missing view or id returns null without caching, so the next call looks again.
		return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
	}
}
