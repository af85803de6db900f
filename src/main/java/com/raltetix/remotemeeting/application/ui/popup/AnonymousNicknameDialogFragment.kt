/*
 * Shows a popup that asks for a nickname, prefilled from the fragment arguments, and reports the
 * result through Listener. Input passes two guards. An InputFilter drops any inserted chunk that
 * fails the server string regex and shows a toast, and a TextWatcher cuts the text back to 50
 * characters. Confirm hands non-blank text to the listener, and cancel dismisses the popup before
 * notifying it. The input is focused 200 ms after the view is created, and both dismiss paths hide
 * the soft keyboard first.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansEditText
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.views.PopupCardView
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import unnamed.AppUtils
import unnamed.NoticeMessenger
import unnamed.RegexUtils
import unnamed.ServerConfig

@AndroidEntryPoint
class AnonymousNicknameDialogFragment : Hilt_AnonymousNicknameDialogFragment() {
    @Inject
    lateinit var noticeMsg: NoticeMessenger
    /**
     * Margins in dp for the nickname input: narrowMargin in portrait and wideMargin otherwise.
     * titleMargin and japaneseTitleMargin are passed on by updateTitleStyle.
     */
    val narrowMargin = 13
    val wideMargin = 37
    val titleMargin = 32
    val japaneseTitleMargin = 10
    /**
     * This limit is enforced by the TextWatcher in onViewCreated, not by an InputFilter.
     */
    private val maxLength = 50

    /**
     * Cleared in onDetach, so no callback reaches a host the fragment has left.
     */
    var listener: Listener? = null

    /**
     * Portrait gives 13 dp on both sides of the input and other orientations give 37 dp, converted
     * to pixels by AppUtils.dpToPx. It needs a created view, because requireView throws otherwise.
     */
    override fun updateLayout(newOrientation: Int) {
        updateTitleStyle()
        val nicknameInputArea = requireView().findViewById<NotoSansEditText>(R.id.nicknameInput)!!
        val lp = nicknameInputArea.layoutParams as LinearLayout.LayoutParams
        val horizontalMargin = AppUtils.dpToPx(context, if (AppUtils.isPortrait(newOrientation)) narrowMargin else wideMargin)
        lp.rightMargin = horizontalMargin
        lp.leftMargin = horizontalMargin
        nicknameInputArea.layoutParams = lp
        requireView().findViewById<PopupCardView>(R.id.popupCard)!!.setOrientation(newOrientation)
    }

    /**
     * Empty or whitespace-only text such as "   " only shows a toast, and the listener is not
     * called. Otherwise the untrimmed text goes to onConfirm and the keyboard is hidden, but the
     * dialog is not dismissed here.
     */
    private fun handleConfirm(view: View) {
        val nicknameEditView = requireView().findViewById<NotoSansEditText>(R.id.nicknameInput)!!
        val text = nicknameEditView.text.toString()
        if (text.isEmpty() || text.isBlank()) {
            showToast(getString(R.string.anonymous_nickname_toast))
            return
        }
        listener?.onConfirm(text)
        AppUtils.hideSoftKeyboard(context, requireView().findViewById<NotoSansEditText>(R.id.nicknameInput)!!)
    }

    private fun handleCancel(view: View) {
        dismiss()
        listener?.onCancel()
    }

    private fun focusInput() {
        // The view may already be gone when the delayed focus runs
        val inputView = view?.findViewById<NotoSansEditText>(R.id.nicknameInput)
        inputView?.let {
            it.requestFocus()
            AppUtils.showSoftKeyboard(context, it)
        }
    }

    /**
     * Returning null keeps the inserted text, and returning "" replaces the whole inserted chunk
     * with nothing. An empty source is a deletion, which always passes.
     */
    private fun filterInput(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        if (source.isEmpty()) return null
        //parameter source 는 입력값만 받아서 처리됨.
        if (RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)) {
            return null
        }
        showToast(getString(R.string.block_input_message))
        return ""
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Filters are installed before setText, so the default nickname from the arguments also
        // goes through nicknameFilter.
        val editText = view.findViewById<NotoSansEditText>(R.id.nicknameInput)!!
        editText.imeOptions = imeOption
        editText.inputType = inputType
        editText.filters = arrayOf(nicknameFilter)
        editText.setText(arguments?.getString(defaultNicknameKey) ?: "")
        editText.setSelection(editText.textLength)
        view.findViewById<RelativeLayout>(R.id.confirmButton)!!.setOnClickListener { handleConfirm(it) }
        view.findViewById<RelativeLayout>(R.id.cancelButton)!!.setOnClickListener { handleCancel(it) }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    return
                }

                val nicknameView = requireView().findViewById<NotoSansEditText>(R.id.nicknameInput)!!
                // Example: a paste that reaches 55 characters keeps the first 50, and trimEnd then
                // drops any trailing spaces, so spaces at positions 49 and 50 leave 48 characters.
                // The setText call re-enters onTextChanged, but the length is then at most 50, so
                // it stops there.
                if (nicknameView.length() > maxLength) {
                    val corrected = nicknameView.text.toString().substring(0, maxLength).trimEnd()
                    nicknameView.setText(corrected)
                    nicknameView.setSelection(nicknameView.length())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // The Handler uses the current thread's looper. focusInput tolerates the view being gone
        // when the 200 ms delay ends.
        Handler().postDelayed({
            focusInput()
        }, 200)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun dismiss() {
        // view may already be null here, and then null is passed to hideSoftKeyboard.
        AppUtils.hideSoftKeyboard(context, view?.findViewById<NotoSansEditText>(R.id.nicknameInput))
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        AppUtils.hideSoftKeyboard(context, view?.findViewById<NotoSansEditText>(R.id.nicknameInput))
        super.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.anonymous_nickname, container, false)
    }

    private fun updateTitleStyle() {
        // A Japanese default locale passes 10 dp and any other locale passes 32 dp, with 32 dp as
        // the last argument. The orientation is read from the current configuration, not from
        // updateLayout's argument.
        AppUtils.setHorizontalMarginDp(context, requireView().findViewById<NotoSansTextView>(R.id.titleText), resources.configuration.orientation,
            if (Locale.getDefault().language == Locale.JAPANESE.language) japaneseTitleMargin else titleMargin, titleMargin)
    }

    private fun showToast(msg: String) {
        noticeMsg.show(Gravity.TOP, msg)
    }

    private val nicknameFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterInput(source, start, end, dest, dstart, dend)
    }

    interface Listener {
        fun onConfirm(nickname: String)
        fun onCancel()
    }

    companion object Factory {
        /**
         * Read in onViewCreated, where a missing or null value leaves the field empty.
         */
        const val defaultNicknameKey = "DEFAULT_NICKNAME"
        private const val imeOption = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        private const val inputType = InputType.TYPE_CLASS_TEXT
        @JvmStatic
        val fragmentTag = "AnonymousNicknameDialogFragmentTag"

        @JvmStatic
        fun newInstance(defaultNickname: String) = AnonymousNicknameDialogFragment().apply {
            arguments = Bundle().apply {
                putString(defaultNicknameKey, defaultNickname)
            }
        }
    }
}
