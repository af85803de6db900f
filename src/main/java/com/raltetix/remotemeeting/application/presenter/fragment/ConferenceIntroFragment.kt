/*
 * Inflates the pre-condition layout with data binding and binds it to a view model owned by the
 * parent fragment. On first creation the fragment's arguments are handed to that view model. On a
 * configuration change a new binding is inflated into the old root. The id-to-view cache is then
 * emptied, so later lookups search the current view again.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.ConferencePreConditionBinding
import unnamed.DisplayMode
import unnamed.Navigator
import unnamed.ViewTracer

@AndroidEntryPoint
class ConferenceIntroFragment : Hilt_ConferenceIntroFragment() {

    override val viewTag: String get() = "ConferenceIntroFragment"
    private var displayMode3: DisplayMode? = DisplayMode.FULL
    private val viewCache2: MutableMap<Int, View> = mutableMapOf()
    var binding: ConferencePreConditionBinding? = null
    /**
     * The owner is the parent fragment, so this view model is shared with it. Without a parent,
     * requireParentFragment throws, runCatching turns that into null, and a plain Exception is
     * thrown on first access.
     */
    private val viewModel: ConferencePreConditionViewModel by viewModels(
        ownerProducer = {
            runCatching { requireParentFragment() }.getOrNull()
                ?: throw Exception("parent fragment is null")
        }
    )
    @Inject lateinit var appNavigator: Navigator
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back presses are consumed while the intro is shown.
        }
    }

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // The !! after also means a null binding throws here instead of yielding a missing root.
        return DataBindingUtil.inflate<ConferencePreConditionBinding?>(inflater, R.layout.conference_pre_condition, container, false).also {
            binding = it
            it?.lifecycleOwner = this
            binding?.viewModel = viewModel
            // The callback is tied to viewLifecycleOwner, so the dispatcher drops it when the view
            // is destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }!!.root
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflateBinding(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 한번만 view 생성
        if (savedInstanceState != null) return
        ViewTracer.logDebug("ConferenceIntroFragment onViewCreated")
        viewModel.processBundle(requireArguments())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (binding?.root as ViewGroup?)?.also { parent ->
            val inflater = requireActivity().layoutInflater
            // The new binding replaces the field and the view model link. Because attach is false,
            // parent only supplies layout params, and the view is added below explicitly.
            val view = inflateBinding(inflater, parent)
            parent.removeAllViews()
            parent.addView(view)
            // Cached entries point into the discarded layout, so they are dropped after the swap.
            clearViews()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override var systemUiMode: DisplayMode?
        get() = displayMode3
        set(displayMode) {
            displayMode3 = displayMode
        }

    override fun clearViews() {
        viewCache2.clear()
    }

    /**
     * Misses, and calls made while the view is null, return null without caching, so the lookup is
     * retried on the next call.
     */
    override fun getCachedView(vid: Int): View? {
        return viewCache2[vid] ?: run {
            val rootView = view
            val caching: View? = if (rootView != null) {
                val findViewById = rootView.findViewById<View>(vid)
                if (findViewById != null) {
                    viewCache2[vid] = findViewById
                    findViewById
                } else null
            } else null
            caching
        }
    }
}
