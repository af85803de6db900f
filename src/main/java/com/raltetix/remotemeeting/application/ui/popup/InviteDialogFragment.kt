/*
 * Presents an invitation dialog with a user line taken from its arguments and a message box whose
 * typed text is screened by a regex input filter. newInstance stores the user message in the
 * argument bundle. onViewCreated installs the filter, fills the user line and wires Cancel and OK,
 * and updateLayout resizes the input and moves the button row for each orientation. OK hands the
 * message to the listener with newlines turned into <br> and dismisses, and every dismiss also
 * hides the soft keyboard. Rejected input is reported through the injected NoticeMessenger at the
 * top of the screen.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansEditText
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.AppUtils
import unnamed.NoticeMessenger
import unnamed.RegexUtils
import unnamed.ServerConfig

@AndroidEntryPoint
class InviteDialogFragment : Hilt_InviteDialogFragment() {

    interface OnMessageConfirmedListener {
        fun onMessageConfirmed(message: String)
    }

    val inputHeightDp = 85
    val inputWidthDp = 116
    val layoutMarginBottomDp = 162
    val layoutMarginTopDp = 192

    /**
     * Kept in a field so the same filter instance is set on the message box each time the view is
     * created.
     */
    private val inputFilter = InputFilter {source, start, end, spanned, dstart, dend -> filterInput(source, start, end, spanned, dstart, dend)}

    @Inject
    lateinit var noticeMsg: NoticeMessenger

    /**
     * Only onConfirmClick calls it; cancelling dismisses without notifying.
     */
    var listener: OnMessageConfirmedListener? = null

    companion object {
        val userMessageKey = "EXTRA_USER_MESSAGE"

        @JvmStatic
        val fragmentTag: String
            get() = "InviteDialogFragmentTag"

        @JvmStatic
        fun newInstance(userMessage: String) : InviteDialogFragment {
            val fragment = InviteDialogFragment()
            val args = Bundle()
            args.putString(userMessageKey, userMessage)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Follows the InputFilter contract: null keeps the inserted text and an empty string drops it.
     * An empty source, as with deletions, passes without a check. The whole inserted chunk is
     * tested at once, so a paste that fails the check is dropped as a whole.
     */
    private fun filterInput(source: CharSequence, start: Int, end: Int, spanned: Spanned?, dstart: Int, dend: Int) : CharSequence? {
        if (source.isEmpty()) {
            return null
        }

        // Input that does not match the allowed pattern is dropped and a notice is shown
        val matchResult = RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)
        if (!matchResult) {
            showNotice(getString(R.string.block_input_message))
            return ""
        }

        return null
    }

    override fun updateLayout(configuration: Int) {
        // 입력창 레이아웃 설정
        val inputTextView = requireView().findViewById<NotoSansEditText>(R.id.invite_popup_invite_message)!!
        // Hands the message box both height choices, 116 dp and 85 dp, each converted to pixels
        // first; the helper picks one by orientation.
        AppUtils.setHeightByOrientation(inputTextView, configuration, AppUtils.dpToPx(requireContext(), inputWidthDp), AppUtils.dpToPx(requireContext(), inputHeightDp))

        val inputLayout = requireView().findViewById<LinearLayout>(R.id.invite_popup_button_layout)!!
        AppUtils.setTopMarginDp(requireContext(), inputLayout, configuration, layoutMarginTopDp, layoutMarginBottomDp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<NotoSansEditText>(R.id.invite_popup_invite_message)!!.filters = arrayOf(inputFilter)

        // Without arguments, the user line keeps the text from the layout.
        if (arguments != null) {
            requireView().findViewById<NotoSansTextView>(R.id.invite_popup_invite_user_info)!!.text = arguments!!.getString(userMessageKey)
        }

        // 취소 버튼
        requireView().findViewById<RelativeLayout>(R.id.invite_message_cancel)!!.setOnClickListener {
            onCancelClick(it)
        }

        // 확인 버튼
        requireView().findViewById<RelativeLayout>(R.id.invite_message_ok)!!.setOnClickListener {
            onConfirmClick(it)
        }
    }

    /**
     * The keyboard is hidden after super.dismiss. The view may already be null at that point, so
     * the lookup is null-safe.
     */
    override fun dismiss() {
        super.dismiss()
        AppUtils.hideSoftKeyboard(requireContext(), view?.findViewById<NotoSansEditText>(R.id.invite_popup_invite_message))
    }

    private fun showNotice(msgstr: String) {
        noticeMsg.show(Gravity.TOP, msgstr)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val inputView = requireView().findViewById<NotoSansEditText>(R.id.invite_popup_invite_message)!!
        // Removes any IME composing state before the text is read, so the message is taken from
        // what the box holds.
        inputView.clearComposingText()
        // TODO :<br>로 처리함
        val inputMessage = inputView.text.toString().replace("\n", "<br>")
        listener?.onMessageConfirmed(inputMessage)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.invite_popup_view, container, false)
    }
}
