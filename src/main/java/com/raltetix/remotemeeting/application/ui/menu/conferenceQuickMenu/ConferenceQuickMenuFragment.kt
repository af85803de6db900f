/*
 * Shows the conference quick-menu layout, bound to a ConferenceQuickMenuViewModel that is taken
 * from the parent fragment's ViewModelStore, so the view model is shared with the host.
 * onCreateView inflates the binding, sets the view model and the view lifecycle owner, then
 * registers the view model on the fragment's lifecycle.
 */
package com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import com.raltetix.remotemeeting.application.R
import unnamed.ConferenceQuickMenuFragmentBinding

class ConferenceQuickMenuFragment: Fragment() {
    var binding: ConferenceQuickMenuFragmentBinding? = null

    private val viewModelLazy = createViewModelLazy(
        ConferenceQuickMenuViewModel::class,
        { requireParentFragment().viewModelStore },
        null
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.conference_quick_menu_fragment, container, false)

        binding?.run {
            setViewModel(this@ConferenceQuickMenuFragment.getViewModel())
            setLifecycleOwner(viewLifecycleOwner)
        }
        // The view model is added as an observer of the fragment lifecycle, not the view
        // lifecycle, so it keeps receiving lifecycle events until the fragment itself is
        // destroyed.
        lifecycle.addObserver(getViewModel())
        return binding?.root!!
    }


    private fun getViewModel() = viewModelLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
