/*
 * Shows the conference menu as a RecyclerView backed by a ConferenceMenuViewModel that lives in
 * the parent fragment's ViewModelStore, so the menu shares state with its host. onCreateView
 * inflates the data-bound layout and binds the view model. onActivityCreated, which runs after
 * that inflation, builds the adapter and picks a list or grid layout from the screen orientation.
 * onViewCreated observes two streams: menu item lists go to the adapter, and password events copy
 * the password to the clipboard and show a notice.
 */
package com.raltetix.remotemeeting.application.ui.menu

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.ConferenceMenuAdapter
import unnamed.ConferenceMenuBinding
import unnamed.ConferenceMenuItemType
import unnamed.DisplayMetricsUtil
import unnamed.Event
import unnamed.FileUtils
import unnamed.NoticeMessenger

@AndroidEntryPoint
class ConferenceMenu: Hilt_ConferenceMenu() {
    companion object {
        private const val TAG = "MainMenuFragment"
    }

    private var fragmentManager: FragmentManager? = null
    private var rootView: View? = null
    private var adapter: ConferenceMenuAdapter? = null
    @Inject
    lateinit var noticeMsg: NoticeMessenger
    private var binding: ConferenceMenuBinding? = null

    /**
     * Number of grid columns, used only when the device is not in portrait.
     */
    private val spanCount = 2

    /**
     * Converted from dp on first use: 2dp inner and 15dp outer, passed to
     * setItemSpacing in inner, outer, inner, outer order.
     */
    private val innerSpacing by lazy {
        FileUtils.dpToPx(activity, 2f)
    }

    private val outerSpacing by lazy {
        FileUtils.dpToPx(activity, 15f)
    }

    // The view model lives in the parent fragment's store
    private val viewModelLazy = createViewModelLazy(
        ConferenceMenuViewModel::class,
        { requireParentFragment().viewModelStore },
        null
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view is inflated without attaching to the container; the fragment manager attaches
        // the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.conference_menu, container, false)
        binding?.setViewModel(viewModel())
        // A lifecycle owner is required for LiveData expressions in the layout to update the
        // views.
        binding?.setLifecycleOwner(this)
        rootView = binding?.root
        fragmentManager = parentFragmentManager

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both layout managers are created, but only the one chosen by the orientation check below
        // is assigned.
        val normalLayoutManager = WrapContentsLinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        val gridLayoutManager = GridLayoutManager(requireContext(), spanCount).apply {
            orientation = RecyclerView.VERTICAL
        }

        adapter = ConferenceMenuAdapter(
            viewModel(),
            viewLifecycleOwner
        ).apply {
            // The RecyclerView API passes the start position and the item count here; scrolling to
            // the start shows newly inserted rows, so items inserted at 3 scroll the list to
            // position 3.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(fromPosition: Int, toPosition: Int) {
                    binding?.recyclerView?.scrollToPosition(fromPosition)
                }
            })
        }
        binding?.recyclerView?.apply {
            adapter = this@ConferenceMenu.adapter

            // Portrait gets a single vertical list, and any other value, including landscape, gets
            // the two-column grid; both use the same spacing.
            when(DisplayMetricsUtil.getOrientation(requireContext())) {
                Configuration.ORIENTATION_PORTRAIT ->  {
                    layoutManager = normalLayoutManager
                    setItemSpacing(innerSpacing, outerSpacing, innerSpacing, outerSpacing)
                }
                else -> {
                    layoutManager = gridLayoutManager
                    setItemSpacing(innerSpacing, outerSpacing, innerSpacing, outerSpacing)
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted list replaces the adapter's contents through submitList.
        viewModel().getMenuItems().observe(
            viewLifecycleOwner
        ) { list: ArrayList<ConferenceMenuItemType>? ->
            submitList(list)
        }

        viewModel().getPasswordEvent().observe(
            viewLifecycleOwner
        ) { pwEvent: Event<String> ->
            copyPassword(pwEvent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()

        super.onDestroyView()
        rootView?.run {
            (parent as ViewGroup?)?.removeView(this)
        }
    }

    private fun submitList(list: java.util.ArrayList<ConferenceMenuItemType>?) {
        // The adapter receives each item's copy() result, not the instances held by the view
        // model.
        adapter?.submitList(list!!.map { it.copy() })
    }

    private fun copyPassword(pwEvent: Event<String>) {
        // A null event content returns early, so nothing reaches the clipboard and no notice
        // appears.
        val password = pwEvent.getContent() as String? ?: return

        // For example, a resource label "Password" and password "1234" give "Password : 1234".
        val finalString: String =
            getString(R.string.menu_password) + " : " + password


        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("", finalString)
        clipboard.setPrimaryClip(clipData)

        val noticeText = getString(R.string.menu_copy_password_msg)
        // The confirmation appears at the top of the screen through the injected NoticeMessenger.
        showNotice(noticeText)
    }

    private fun showNotice(value: String) = noticeMsg.show(Gravity.TOP, value)

    /**
     * The first call resolves the lazy value and requires a parent fragment; requireParentFragment
     * throws IllegalStateException when there is none.
     */
    private fun viewModel(): ConferenceMenuViewModel {
        return viewModelLazy.value
    }
}
