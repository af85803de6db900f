/*
 * Gives fragments an activity-scoped ExternalEventViewModel shared with their host activity, plus
 * a per-view cache of findViewById lookups. The cache is emptied in onDestroyView, so entries
 * never outlive the view they came from.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import unnamed.ExternalEventViewModel

abstract class MainViewModelBaseFragment: BaseFragment() {
    val viewCache = mutableMapOf<Int, View>()

    val mainViewModel: ExternalEventViewModel by activityViewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun getCachedView(resId: Int): View? {
        // On a miss, the lookup goes through the current view and only a found view is stored;
        // with no view or no matching id, it returns null and caches nothing.
        return viewCache[resId] ?: (view?.findViewById<View>(resId)?.apply { viewCache[resId] = this })
    }
}
