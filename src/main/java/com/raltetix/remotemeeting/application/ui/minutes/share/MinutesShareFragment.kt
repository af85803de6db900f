/*
 * Lets the user type e-mail addresses, turns them into mailto links as they are typed, and sends
 * those link spans to a view model shared with the parent fragment. The view model answers through
 * one-shot events, which this fragment turns into a notice, a progress view, an error popup or
 * closing itself. Control runs from a click or the keyboard's send action to attemptSend, then to
 * shareEmailMinutes, and comes back through the result LiveData to handleViewState. The binding is
 * created in onCreateView before onViewCreated observes results and attaches listeners. Closing
 * removes the fragment from the parent's manager with a slide-out animation.
 */
package com.raltetix.remotemeeting.application.ui.minutes.share

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.util.Linkify
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareViewModel.ShareResult
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.Event
import unnamed.FileUtils
import unnamed.BaseMinutesShareBinding
import unnamed.NoticeMessenger

@AndroidEntryPoint
class MinutesShareFragment : Hilt_MinutesShareFragment() {

    @Inject
    lateinit var noticeMsg: NoticeMessenger

    private var binding: BaseMinutesShareBinding? = null

    // Shared with the parent fragment
    private val viewModel: MinutesShareViewModel by viewModels({requireParentFragment()})

    /**
     * Both the close and send buttons route here, and handleClick tells them apart by view id.
     */
    private val onClickListener = View.OnClickListener { view: View? -> handleClick(view!!) }

    /**
     * One watcher instance is kept for the fragment's lifetime and linkifies addresses after every
     * edit, which is what gives attemptSend URL spans to read.
     */
    private val textWatcher: TextWatcher = EmailLinkifyWatcher()

    companion object{
        const val TAG = "MinutesShareFragment"
    }

    /**
     * Used by the close button, a successful send and the back-press callback alike.
     */
    private fun closeFragment() {
        parentFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            .remove(this)
            .commit()
    }

    private fun bindListeners() {
        binding?.closeButton?.setOnClickListener(onClickListener)
        binding?.minutesShareEmailText?.setLines(Int.MAX_VALUE)
        binding?.sendButton?.setOnClickListener(onClickListener)
        // Without this watcher the field holds no mailto spans, so every send would come back as
        // EmailInvalid.
        binding?.minutesShareEmailText?.addTextChangedListener(textWatcher)
        binding?.minutesShareEmailText?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            handleEditorAction(v, actionId, event)
        }
    }

    /**
     * When the event yields null nothing is shown. The singleton results are matched by identity,
     * and SendFailEvent by type because it carries data.
     */
    private fun handleViewState(event: Event<ShareResult>) {
        val shareResult = event.getContentIfNotHandled()
        if (shareResult != null) {
            when {
                shareResult === ShareResult.EmailInvalid -> {
                    showNotice(getString(R.string.incorrect_email_format))
                }
                shareResult === ShareResult.Sending -> {
                    showLoading()
                }
                shareResult === ShareResult.Success -> {
                    showSendSuccess()
                }
                shareResult is ShareResult.SendFailEvent -> {
                    showSendError(shareResult.errorText, shareResult.errorCode)
                }
            }
        }
    }

    /**
     * Any other id is ignored. Close hides the soft keyboard before removing the fragment so it
     * does not stay open over the parent.
     */
    private fun handleClick(view: View) {
        when (view.id) {
            R.id.minutes_share_send_button_layout -> {
                attemptSend()
            }
            R.id.minutes_share_close -> {
                val context = requireContext()
                FileUtils.hideSoftKeyboard(context, binding?.minutesShareEmailText)
                closeFragment()
            }
        }
    }

    /**
     * Empty or blank text, such as "   ", shows the enter-email notice without calling the view
     * model. Otherwise the field's URL spans are sent rather than its raw text, so text with no
     * recognizable address arrives as no spans and comes back as EmailInvalid.
     */
    private fun attemptSend() {
        if (binding?.minutesShareEmailText?.text.toString().isNotEmpty()
            && !binding?.minutesShareEmailText?.text.toString().isBlank()
        ) {
            val urls = binding?.minutesShareEmailText!!.urls
            viewModel.shareEmailMinutes(urls)
        } else {
            showNotice(getString(R.string.minutes_share_enter_email))
        }
    }

    private fun showSendSuccess() {
        FileUtils.setViewVisible(binding?.progressView, false)
        showNotice(getString(R.string.minutes_share_success))
        val context = requireContext()
        FileUtils.hideSoftKeyboard(context, binding?.minutesShareEmailText)
        closeFragment()
    }

    /**
     * With a message, a one-button popup shows it with the code, e.g. "Timeout \n[Code : 500]",
     * and the code prints as "null" when absent. Without a message, a generic failure notice is
     * shown instead.
     */
    private fun showSendError(errorMessage: String?, errorCode: Int?) {
        FileUtils.setViewVisible(binding?.progressView, false)
        if (errorMessage != null) {
            val fragment = MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.OneButtonPopup,
                "$errorMessage \n[Code : $errorCode]"
            )
            // The popup's single button dismisses it through this callback.
            fragment.listener = ShareDialogCallback(fragment)
            fragment.show(parentFragmentManager, fragment.tag)
        } else {
            showNotice(getString(R.string.minutes_send_fail))
        }
    }

    private fun showLoading() {
        FileUtils.setViewVisible(binding?.progressView, true)
    }

    private fun showNotice(msg: String) {
        noticeMsg.show(Gravity.TOP, msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.minutes_share_layout
    }

    override fun onViewInflated(view: View) {}
    /**
     * Observing with viewLifecycleOwner ties the subscription to the view rather than the
     * fragment, and listeners are bound here because the binding already exists from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.result.observe(
            viewLifecycleOwner
        ) { liveEvent -> handleViewState(liveEvent) }
        bindListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because it is registered with this fragment as owner, the callback is active only while
        // the fragment is started and is removed when it is destroyed; back closes the panel with
        // its animation.
        val callback = object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated through data binding with layoutId, and the binding gets the view
        // model and this fragment as lifecycle owner so layout expressions can observe LiveData.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding?.also {
            it.setViewModel(viewModel)
            it.lifecycleOwner = this
        }
        return binding?.root!!
    }

    /**
     * Only IME_ACTION_SEND triggers a send. Returning false lets the editor's default handling of
     * the action run as well.
     */
    private fun handleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            attemptSend()
        }
        return false
    }

    override fun handlesBackPress(): Boolean = false

    /**
     * Holds the popup so its positive button can dismiss it, while the negative button does
     * nothing.
     */
    class ShareDialogCallback(private val fragment: MessagePopupDialogFragment) :
        MessagePopupDialogFragment.PopupListener {
        override fun onPositive() {
            fragment.dismissDialog()
        }

        override fun onNegative() {}
    }

    // Turns typed e-mail addresses into mailto: links
    class EmailLinkifyWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Linkify edits the Editable in place, adding URL spans for each address it
            // recognizes.
            Linkify.addLinks(s, Linkify.EMAIL_ADDRESSES)
        }
    }
}
