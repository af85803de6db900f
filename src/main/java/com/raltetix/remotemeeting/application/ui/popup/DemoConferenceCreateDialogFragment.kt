/*
 * Shows a dialog that asks for a nickname for a demo conference and reports the result to a
 * ConferenceCreateListener. The arguments set by newInstance decide whether the promotion title
 * and description are used, and they prefill the nickname field. Each typed chunk is checked
 * against a regex by an InputFilter, and a TextWatcher caps the text at 50 characters. OK with a
 * non-blank nickname calls onConfirm, and any other click calls onCancel and dismisses the dialog.
 * Views come from a per-id cache that is cleared in onDestroyView, and the soft keyboard is shown
 * after a delay and hidden on confirm and on dismissal.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansEditText
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.FileUtils
import unnamed.NoticeMessenger
import unnamed.RegexUtils
import unnamed.ServerConfig

@AndroidEntryPoint
class DemoConferenceCreateDialogFragment : Hilt_DemoConferenceCreateDialogFragment(), View.OnClickListener {
    /**
     * Values passed to FileUtils.setTopMarginDp in updateLayout for portrait and landscape;
     * maxLength caps the nickname in the text watcher.
     */
    private val portraitLimit = 15
    private val landscapeLimit = 11
    private val maxLength = 50

    @Inject
    lateinit var noticeMsg: NoticeMessenger
    /**
     * Set in onAttach when the host context implements ConferenceCreateListener and cleared in
     * onDetach; it is public, so a caller may also assign it, and every use is null-safe.
     */
    var listener: ConferenceCreateListener? = null
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Only the inserted chunk is checked; the destination text and the ranges are ignored.
     */
    private val nicknameFilter = InputFilter { source, _, _, _, _, _ ->
        filterInput(source)
    }

    companion object {
        const val PROMOTION_TYPE_KEY = "PROMOTION_TYPE"
        const val DEFAULT_NICKNAME = "DEFAULT_NICKNAME"

        @JvmStatic
        fun getFragmentTag(): String = "DemoConferenceCreateDialogFragmentTag"

        @JvmStatic
        fun newInstance(isPromotion: Boolean = false, defaultNickName: String?): DemoConferenceCreateDialogFragment {
            val fragment = DemoConferenceCreateDialogFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(PROMOTION_TYPE_KEY, isPromotion)
                putString(DEFAULT_NICKNAME, defaultNickName)
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.demo_conference_create, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText).filters = arrayOf(nicknameFilter)
        (findCachedView(R.id.nickname_cancel_button) as RelativeLayout).setOnClickListener(this)
        (findCachedView(R.id.nickname_ok_button) as RelativeLayout).setOnClickListener(this)

        // Missing arguments fall back to the standard texts; only true swaps in the promotion
        // title and description.
        val type = arguments?.getBoolean(PROMOTION_TYPE_KEY, false) ?: false
        if (type) {
            (findCachedView(R.id.demo_conference_title) as NotoSansTextView).text =
                getString(R.string.demo_create_promotion_title)
            (findCachedView(R.id.demo_conference_description1) as NotoSansTextView).text =
                getString(R.string.demo_create_promotion_description)
        }

        val nickname = arguments?.getString(DEFAULT_NICKNAME) ?: ""
        (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText).apply {
            setText(nickname)
            setSelection(textLength)
        }

        (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Checks the field's length rather than s. A 60-character paste keeps the
                    // first 50, trims whitespace at both ends, and moves the cursor to the end.
                    // The setText call re-enters this callback and the filter, but the length is
                    // then at most 50, so it does not repeat.
                    if ((findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText).length() > maxLength) {
                        (findCachedView(R.id.demo_conference_nickname_edittext) as EditText).setText(
                            (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText).text.toString()
                                .substring(0, maxLength)
                                .trim()
                        )
                        (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText)
                            .setSelection((findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText).length())
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Focus and the soft keyboard are requested 200 ms after view creation, through a Handler
        // on the calling thread.
        Handler().postDelayed({ focusEditText() }, 200)
    }

    private fun focusEditText() {
        (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText?)?.let {
            it.requestFocus()
            FileUtils.showSoftKeyboard(context, it)
        }
    }

    override fun onClick(view: View?) {
        // Any click other than the OK button takes the cancel path.
        if (view == findCachedView(R.id.nickname_ok_button)) {
            val nickname = (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText).text.toString()
            // Blank input shows a toast and returns without calling the listener. A valid nickname
            // goes to onConfirm and the keyboard is hidden, but the dialog does not dismiss itself
            // here.
            if (nickname.isBlank() || nickname.isEmpty()) {
                showToast(getString(R.string.anonymous_nickname_toast))
                return
            }
            listener?.onConfirm(nickname)
            FileUtils.hideSoftKeyboard(
                context,
                (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText?)
            )
        } else {
            listener?.onCancel()
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ConferenceCreateListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both dismiss paths hide the keyboard before delegating to the superclass.
     */
    override fun dismiss() {
        FileUtils.hideSoftKeyboard(
            context,
            (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText?)
        )
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        FileUtils.hideSoftKeyboard(
            context,
            (findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText?)
        )
        super.dismissAllowingStateLoss()
    }

    interface ConferenceCreateListener {
        fun onConfirm(nickname: String)
        fun onCancel()
    }

    private fun showToast(message: String) {
        noticeMsg.show(Gravity.TOP, message)
    }

    // Rejects typed text that does not match the allowed character pattern.
    private fun filterInput(source: CharSequence): CharSequence? {
        // Deletions give an empty source; returning null accepts the change as it is.
        if (source.isEmpty()) {
            return null
        }

        // Returning an empty string drops the whole inserted chunk, not just the disallowed
        // characters, so a pasted word with one bad character is removed entirely.
        if (!RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)) {
            showToast(getString(R.string.block_input_message))
            return ""
        }

        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * getOrPut treats a stored null as absent, so a miss before the view exists is retried on the
     * next call rather than cached.
     */
    override fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    /**
     * Passes the orientation and the 15 and 11 limits to FileUtils.setTopMarginDp for the nickname
     * field; the nullable cast lets it run when the view is gone.
     */
    override fun updateLayout(orientation: Int) {
        FileUtils.setTopMarginDp(
            context,
            findCachedView(R.id.demo_conference_nickname_edittext) as NotoSansEditText?,
            orientation,
            portraitLimit,
            landscapeLimit
        )
    }
}
