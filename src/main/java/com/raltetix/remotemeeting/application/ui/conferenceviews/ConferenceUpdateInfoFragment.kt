/*
 * Shows a data-bound layout driven by a view model shared with the parent fragment, and removes
 * itself from the parent's fragment manager once that view model posts a dismiss event that has
 * not been handled yet. Views found by id are cached until onDestroy.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.ConferenceUpdateInfoViewModel
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ConferenceUpdateInfoLayoutBinding
import unnamed.Event

@AndroidEntryPoint
class ConferenceUpdateInfoFragment: Hilt_ConferenceUpdateInfoFragment(){

    /**
     * Scoped to the parent fragment, so parent and child get the same instance;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    val viewModel: ConferenceUpdateInfoViewModel by viewModels (
            ownerProducer = {
                this.requireParentFragment()
            }
    )
    private var binding: ConferenceUpdateInfoLayoutBinding? = null



    /**
     * Setting lifecycleOwner lets LiveData used in the layout update the bound views.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        DataBindingUtil.inflate<ConferenceUpdateInfoLayoutBinding>(
                inflater, R.layout.conference_update_info_layout, container, false)
                .apply {
                    binding = this
                    lifecycleOwner = this@ConferenceUpdateInfoFragment
                    viewModel = this@ConferenceUpdateInfoFragment.viewModel

                }
        return binding!!.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Tied to the view lifecycle, so this observer is dropped when the view is destroyed and a
        // new one is added for each new view.
        viewModel.dismissEvent.observe(viewLifecycleOwner, Observer { event ->
            dismissFragmentOnEvent(event)
        })

        return super.onCreateView(inflater, container, savedInstanceState)

    }

    private fun dismissFragmentOnEvent(event: Event<*>) {
        // A new view's observer gets the last event again: only one not handled yet dismisses.
        event.getContentIfNotHandled() ?: return

        parentFragmentManager.beginTransaction().remove(this).commit()

    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun onDestroy() {
        super.onDestroy()
        clearCachedViews()
    }

    override fun clearCachedViews() {
        viewCache.clear()
    }

    override fun getCachedView(id: Int): View? {
        // If there is no view yet, or no child with this id, null is returned and nothing is
        // stored, so a later call looks again.
        return viewCache.getOrPut(id){ view?.findViewById<View>(id) ?: return null }
    }
}
