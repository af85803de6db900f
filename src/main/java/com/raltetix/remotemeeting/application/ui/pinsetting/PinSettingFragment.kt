/*
 * Shows a drag-to-reorder list of pinned users and a second preview list, both fed by a
 * PinSettingViewModel whose LiveData streams are observed in onViewCreated. The view model is
 * built lazily, first in onCreateView when it calls getAttendees, so conferenceMgr must already be
 * set at that point. The companion handlers take the fragment explicitly and push item copies into
 * the two adapters, and a save event detaches the fragment. Drags start when the fragment, as a
 * StateListener, gets onEvent with a view holder and passes it to the ItemTouchHelper.
 */
package com.raltetix.remotemeeting.application.ui.pinsetting

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansEditText
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import unnamed.ConferenceManager
import unnamed.ConferenceViewModelFactory
import unnamed.Event
import unnamed.FileUtils
import unnamed.PinSettingAdapter
import unnamed.PinSettingAttendeeAdapter
import unnamed.PinSettingFragmentBinding
import unnamed.PinSettingViewHolder
import unnamed.PinSettingViewModel
import unnamed.PinnedUser
import unnamed.PipItemTouchCallback
import unnamed.StateListener
import unnamed.UpdatePinnedListEventModel

/**
 * Lists pinned users with drag-to-reorder plus a preview list; the view model is built from the
 * conferenceMgr passed in. A restore re-creates it without one; MainActivity then finishes before
 * its view is made.
 */
class PinSettingFragment(val conferenceMgr: ConferenceManager? = null) : FragmentBase(), StateListener {

    companion object {
        private val TAG = "PinSettingFragment"
        fun getTag(): String = TAG

        /**
         * Each update first resets a fresh DefaultItemAnimator and removes it only when the model
         * disables animation, so one update without animation does not leave later updates
         * unanimated.
         */
        private fun onListUpdated(fragment: PinSettingFragment, event: Event<UpdatePinnedListEventModel>) {
            val model = event.getContent<UpdatePinnedListEventModel?>()
            model?.apply {
                fragment.binding?.pinRecyclerView?.itemAnimator = DefaultItemAnimator()
                fragment.viewModel.updateTotalCount()
                if (!isAnimationEnable) {
                    fragment.binding?.pinRecyclerView?.itemAnimator = null
                }
                // Submits per-item copies rather than the view model's own objects, so each update
                // hands the adapter a separate list.
                fragment.pinAdapter?.submitList(list.map { it.copy() })
            }
        }

        /**
         * Refreshes the preview list from the pinned list, also with per-item copies, and then
         * recounts the total.
         */
        private fun onPinnedListChanged(fragment: PinSettingFragment, list: ArrayList<PinnedUser>) {
            fragment.previewAdapter?.submitList(list.map { it.copy() })
            fragment.viewModel.updateTotalCount()
        }

        private fun onSearchKeywordChanged(fragment: PinSettingFragment, s: String) {
            fragment.viewModel.onSearchQueryChanged(s)
        }

        /**
         * The event content is never read; any save event reloads the view.
         */
        private fun onSaved(fragment: PinSettingFragment, event: Event<Any?>) {
            fragment.reloadFragment()
        }
    }

    override fun onViewInflated(view: View?) {
    }
    override fun handlesBackPress(): Boolean = false
    override fun getLayoutId(): Int = R.layout.pin_setting_fragment

    @Suppress("PrivatePropertyName")
    private var binding: PinSettingFragmentBinding? = null
    @Suppress("PrivatePropertyName")
    private val maxPinLength: Int = 50
    private var pinAdapter: PinSettingAdapter? = null
    private var previewAdapter: PinSettingAttendeeAdapter? = null

    /**
     * First accessed by the getAttendees call in onCreateView; conferenceMgr!! throws if the
     * fragment has no manager at that moment.
     */
    private val viewModel: PinSettingViewModel by lazy {
        ViewModelProvider(this, ConferenceViewModelFactory(conferenceMgr!!))[PinSettingViewModel::class.java]
    }
    /**
     * Assigned only in onViewCreated, so onEvent must not arrive before the view exists.
     */
    private lateinit var touchHelper: ItemTouchHelper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewModel = viewModel
        binding?.lifecycleOwner = viewLifecycleOwner

        // The pin adapter receives this fragment, which implements StateListener.
        pinAdapter = PinSettingAdapter(viewModel, this)
        previewAdapter = PinSettingAttendeeAdapter(viewModel)

        viewModel.listUpdate.observe(viewLifecycleOwner) { onListUpdated(this, it) }
        viewModel.pinnedLiveList.observe(viewLifecycleOwner) { onPinnedListChanged(this, it) }

        binding?.pinRecyclerView?.adapter = pinAdapter
        // pinAdapter is assigned a few lines above, so the !! cannot fail here.
        touchHelper = ItemTouchHelper(PipItemTouchCallback(pinAdapter!!))
        touchHelper.attachToRecyclerView(binding?.pinRecyclerView)

        binding?.keypadRecyclerView?.adapter = previewAdapter

        viewModel.searchKeyword.observe(viewLifecycleOwner) { onSearchKeywordChanged(this, it) }
        viewModel.saveEvent.observe(viewLifecycleOwner) { onSaved(this, it) }
        binding?.pinEditText?.filters = arrayOf(InputFilter.LengthFilter(maxPinLength))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binding is set here, before onViewCreated runs; every later use of the binding goes
        // through safe calls.
        binding = DataBindingUtil.inflate(inflater, R.layout.pin_setting_fragment, container, false)
        viewModel.getAttendees()
        return binding?.root!!
    }

    private fun hideKeyboard() {
        val context = requireContext()
        val editText = binding?.root?.findViewById<NotoSansEditText>(R.id.pin_edit_text)
        FileUtils.hideSoftKeyboard(context, editText)
    }

    private fun reloadFragment() {
        // The keyboard is hidden first, while the edit text is still in the view, and the detach
        // then tears that view down.
        hideKeyboard()
        parentFragmentManager.beginTransaction().detach(this@PinSettingFragment).commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onEvent(viewHolder: PinSettingViewHolder) {
        touchHelper.startDrag(viewHolder)
    }
}
