/*
 * Shows a list of string choices in a RecyclerView whose state lives in a fragment-scoped
 * PopupViewModel. onCreateView inflates the data-bound layout and passes the constructor's items,
 * background-click flag and callback to the view model. onViewCreated then attaches the adapter
 * and observes both the items and the dismiss event. Item changes go to the adapter, any dismiss
 * event closes the dialog, and a back press reports onCancel before dismissing.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.raltetix.remotemeeting.application.R
import unnamed.BackPressListener
import unnamed.Event
import unnamed.PopupViewModel
import unnamed.SelectPopupFragmentBinding
import unnamed.SelectPopupAdapter

/**
 * Items and callback are held only in constructor fields, not in the arguments Bundle; a restore
 * re-creates it without them.
 */
class SelectPopupDialogFragment(
    val items: List<String> = emptyList(),
    val callback: Listener? = null,
    private val backgroundClickCancelable: Boolean = false) : DialogFragmentBase(), BackPressListener {
    var binding: SelectPopupFragmentBinding? = null
    var adapter: SelectPopupAdapter? = null
    private val viewModel by lazy { ViewModelProvider(this).get(PopupViewModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because the binding exists only after onCreateView.
        adapter = SelectPopupAdapter(viewModel)
        binding?.recyclerView?.adapter = adapter
        DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // If the drawable resource yields null, setDrawable is skipped and the default divider
            // stays.
            ContextCompat.getDrawable(requireContext(), R.drawable.select_popup_list_divider_drawable)?.let { drawable -> setDrawable(drawable) }
        }.let {
            binding?.recyclerView?.addItemDecoration(it)
        }
        // viewLifecycleOwner removes these observers with the view, so a re-created view does not
        // get duplicate observers.
        viewModel.getItems().observe(viewLifecycleOwner) { onItemsChanged(it) }
        viewModel.getDismissEvent().observe(viewLifecycleOwner) { onStateChanged(it) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        viewModel.updateOrientation(newConfig)
    }
    override fun onBackPressed() {
        callback?.onCancel()
        dismissDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupDialogListener()

        binding = DataBindingUtil.inflate(
            inflater, R.layout.select_popup_fragment, container, false
        )
        binding?.apply {
            setViewModel(this@SelectPopupDialogFragment.viewModel)
            lifecycleOwner = this@SelectPopupDialogFragment
            executePendingBindings()
        }
        // Runs on every view creation, so items, flag and listener are reset from the constructor
        // values each time.
        viewModel.setItems(items)
        viewModel.setVisible(backgroundClickCancelable)
        viewModel.setListener(callback)

        // Sets the initial orientation; later changes come through onConfigurationChanged and
        // updateLayout.
        viewModel.updateOrientation(requireContext().resources.configuration)

        return binding?.root
    }

    fun refreshItems() {
        viewModel.refreshItems()
    }

    private fun onItemsChanged(items: List<String>) {
        adapter?.submitList(items)
    }

    /**
     * The event's payload is not read, so any emission closes the dialog.
     */
    private fun onStateChanged(eventType: Event<Boolean>) {
        dismissDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Looks the id up under the root view and caches hits. Misses, and calls made before the view
     * exists, return null and are not cached.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            val rootView = this.view
            if (rootView != null) {
                view = rootView.findViewById(id)
                if (view != null) {
                    viewCache.put(id, view)
                    return view
                }
            }
            view = null
        }
        return view
    }

    override fun updateLayout(orientation: Int) {
        // Ignores the orientation argument and passes the full current configuration to the view
        // model.
        viewModel.updateOrientation(requireContext().resources.configuration)
    }

    interface Listener {
        fun onItemSelected(index: Int)
        fun onCancel()
    }

    companion object {
        var logTag: String? = SelectPopupDialogFragment::class.simpleName
    }
}
