/*
 * Shows the shared view model's list of meeting documents and carries out the screen requests that
 * the view model sends as UI events. onCreateView binds the layout, hooks the view model into the
 * fragment lifecycle, and observes both the document list and the UI events. A request to add a
 * document opens a three-choice popup, and the choice completes the deferred that came with the
 * request. Back presses and dismiss requests remove the fragment, and onDestroyView drops the
 * popup and the view cache.
 */
package com.raltetix.remotemeeting.application.ui.documentviews.documentshare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.WrapContentsLinearLayoutManager
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import kotlinx.coroutines.CompletableDeferred
import unnamed.DocumentShareFragmentBinding
import unnamed.DocumentSourceType
import unnamed.Event
import unnamed.FileUtils
import unnamed.RecentDocumentAdapter
import unnamed.RecentDocumentItem
import unnamed.ReservationEditorAction

class DocumentShareFragment : Fragment() {
    /**
     * Scoped to the activity, so every user of the activity's provider shares one instance; it is
     * resolved on first use, which must come after the fragment is attached.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(requireActivity())[DocumentShareViewModel::class.java]
    }

    private val viewModel get() = viewModelLazy.value
    /**
     * Set in onCreateView; the other methods read it through safe calls.
     */
    private var binding: DocumentShareFragmentBinding? = null
    var popupDialog: SelectPopupDialogFragment? = null

    private fun showSelectPopup(popupCallback: CompletableDeferred<DocumentSourceType>) {
        // Only one popup is kept at a time; any earlier one is dismissed before the new one
        // replaces it.
        if (popupDialog != null) {
            dismissPopup()
        }
        // The order must match the label list below, because the listener maps a selected index to
        // this array; for example, index 1 (take picture) completes with TAKE_PICTURE.
        val valueArray = arrayOf(DocumentSourceType.DOCUMENT, DocumentSourceType.TAKE_PICTURE, DocumentSourceType.IMAGE)

        popupDialog = SelectPopupDialogFragment(
            listOf(
                getString(R.string.document_share_load_file),
                getString(R.string.document_share_take_picture),
                getString(R.string.document_share_load_gallery)
            ),
            PopupSelectionListener(valueArray, popupCallback),
            true
        )
        popupDialog?.show(parentFragmentManager, "")
    }

    private fun setProgressVisible(isVisible: Boolean) {
        val valueToSet = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Returns early only when the root layout already shows the wanted state.
        if (binding?.rootLayout?.visibility == valueToSet) {
            return
        }

        FileUtils.setViewVisible(binding?.rootLayout, isVisible)
    }

    private fun dismissPopup() {
        // Errors from dismiss are swallowed so that the reference is still cleared, including
        // during onDestroyView.
        runCatching {
            popupDialog?.dismiss()
        }

        popupDialog = null
    }

    private fun DocumentShareFragment.onUiEvent(event: Event<ReservationEditorAction>) {
        // Events whose content is null are ignored.
        val action = event.content ?: return

        when (action) {
            is ReservationEditorAction.RequestAddDocument -> {
                showSelectPopup(action.deferredValue)
            }
            is ReservationEditorAction.RequestDismiss -> {
                closeFragment()
            }
            is ReservationEditorAction.UpdateProgress -> {
                setProgressVisible(action.isShowingProgressValue)
            }
        }
    }

    private class PopupSelectionListener(
        private val types: Array<DocumentSourceType>,
        private val callback: CompletableDeferred<DocumentSourceType>
    ) : SelectPopupDialogFragment.Listener {

        override fun onItemSelected(index: Int) {
            // An index outside the array completes nothing.
            if (index < types.size) {
                callback.complete(types[index])
            }
        }

        override fun onCancel() {
            // Cancelling answers NONE, which resumes the view model's waiting coroutine with no
            // action taken.
            callback.complete(DocumentSourceType.NONE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup and the cached views belong to the view being destroyed, so neither outlives
        // it.
        dismissPopup()
        clearViewCache()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle, so back presses close the fragment
        // only while it is at least started, and the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.document_share_fragment_layout, container, false)

        binding?.viewModel = viewModel
        // Lets LiveData expressions in the layout update only while this view exists.
        binding?.lifecycleOwner = viewLifecycleOwner

        // The view model gets the fragment's lifecycle, not the view's: on being added it catches
        // up with ON_CREATE, and later it receives ON_RESUME, ON_PAUSE and ON_DESTROY.
        lifecycle.addObserver(viewModel)
        // UI events are observed with the view lifecycle, so delivery stops with the view.
        viewModel.getUiEvents().observe(viewLifecycleOwner) { onUiEvent(it) }

        val adapter = RecentDocumentAdapter(viewModel)
        binding?.documentList?.adapter = adapter

        viewModel.getDocumentsList().observe(viewLifecycleOwner) { submitDocuments(adapter, it)}

        val layoutManager = WrapContentsLinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.documentList?.layoutManager = layoutManager

        // Applies the bindings now instead of on the next frame.
        binding?.executePendingBindings()

        return binding?.root
    }

    private fun submitDocuments(adapter: RecentDocumentAdapter, list: List<RecentDocumentItem?>?) = adapter.submitList(list)

    fun closeFragment() {
        // Used both for back presses and for RequestDismiss.
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commit()
    }

    /**
     * view cache.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Caches only successful lookups, so a miss is searched again on the next call, and the result
     * is null while there is no view.
     */
    fun findCachedView(id: Int): View? {
        var resultView = viewCache[id]
        if (resultView == null) {
            resultView = view?.findViewById(id)

            if (resultView != null) {
                viewCache[id] = resultView
            }
        }

        return resultView
    }
}
