/*
 * A dialog fragment that shows a title, a message, two buttons and a text input, all set up from
 * an arguments Bundle built by newInstance. onViewCreated reads that Bundle. Based on the stored
 * InputType name, it installs input filters, text watchers, keyboard type and sizing on the edit
 * text. The left button and the back press send the current text to Listener.onPositive, and the
 * right button sends it to onNegative. The caller must assign listener itself, and both dismiss
 * paths hide the soft keyboard before closing.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansEditText
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.views.PopupCardView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FileUtils
import unnamed.NoticeMessenger
import unnamed.BackPressListener
import unnamed.RegexUtils
import unnamed.ServerConfig

@AndroidEntryPoint
class EditTextPopupDialogFragment : Hilt_EditTextPopupDialogFragment(), BackPressListener {

    /**
     * Factory methods, Bundle keys, sizing constants and static handlers; each handler takes the
     * fragment explicitly and looks up its views through requireView.
     */
    companion object {
        /**
         * Delegates to the full overload with the clear button turned off.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            message: String,
            hint: String,
            leftButton: String,
            rightButton: String,
            inputType: InputType = InputType.NONE
        ): EditTextPopupDialogFragment = newInstance(title, message, hint, leftButton, rightButton, inputType, false)

        /**
         * Everything goes into arguments, so the configuration survives fragment recreation;
         * onViewCreated reads it back under the same keys.
         */
        @JvmStatic
        fun newInstance(
            title: String,
            message: String,
            hint: String,
            leftButton: String,
            rightButton: String,
            inputType: InputType = InputType.NONE,
            useClearButton: Boolean = false,
        ): EditTextPopupDialogFragment =
            EditTextPopupDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putString(MESSAGE_KEY, message)
                    putString(HINT_KEY, hint)
                    putString(LEFT_BUTTON_KEY, leftButton)
                    putString(RIGHT_BUTTON_KEY, rightButton)
                    // Stored as the enum name; onViewCreated compares against InputType.X.name, so
                    // an unknown or missing string behaves like NONE.
                    putString(INPUT_TYPE_KEY, inputType.name)
                    // Read only by the PASSWORD and CONFERENCE_INFO text watchers; with false, the
                    // clear button is set to GONE on every text change.
                    putBoolean(USE_CLEAR_BUTTON_KEY, useClearButton)
                }
            }

        /**
         * These values pair newInstance with onViewCreated; changing one changes both sides
         * together.
         */
        val TITLE_KEY: String = "EXTRA_POPUP_TTTLE"
        val MESSAGE_KEY: String = "EXTRA_POPUP_MESSAGE"
        val HINT_KEY: String = "EXTRA_POPUP_HINT"

        val LEFT_BUTTON_KEY: String = "EXTRA_POPUP_LEFT_BUTTON"
        val RIGHT_BUTTON_KEY: String = "EXTRA_POPUP_RIGHT_BUTTON"
        val INPUT_TYPE_KEY: String = "EXTRA_POPUP_INPUT_TYPE"
        val USE_CLEAR_BUTTON_KEY: String = "EXTRA_USE_CLEAR_BUTTON"

        /**
         * Converted with FileUtils.dpToPx and used only in the EDIT_STT branch, for both the
         * container height and the edit text height.
         */
        private const val inputHeightDp = 147f
        private const val verticalPaddingDp = 15f
        private const val horizontalPaddingDp = 28f
        private const val inputTextSizeSp = 17f
        /**
         * maxLines caps visible lines, and maxLength feeds the EDIT_STT LengthFilter;
         * CONFERENCE_INFO uses its own limit of 50.
         */
        private const val maxLines = 100
        private const val maxLength = 1000

        @JvmStatic
        val fragmentTag: String
            get() = "EditTextPopupDialogFragmentTag"

        /**
         * InputFilter contract: null keeps the inserted text and "" drops it. Empty source, such
         * as a deletion, always passes. Otherwise the whole inserted chunk is tested against
         * STRING_LIMIT_REGEX, so a pasted chunk that fails is dropped entirely and a notice is
         * shown.
         */
        private fun filterSingleLine(
            fragment: EditTextPopupDialogFragment,
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source.isEmpty()) return null

            return if (RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)) {
                null
            } else {
                fragment.showErrorMessage(fragment.getString(R.string.block_input_message))
                ""
            }
        }

        /**
         * Same check as filterSingleLine, used for CONFERENCE_INFO ahead of a 50-character
         * LengthFilter.
         */
        private fun filterConferenceInfo(
            fragment: EditTextPopupDialogFragment,
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            if (source.isEmpty()) return null

            return if (RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)) {
                null
            } else {
                fragment.showErrorMessage(fragment.getString(R.string.block_input_message))
                ""
            }
        }

        /**
         * Reads the text at click time; with no listener set, the click does nothing.
         */
        private fun onPositiveClicked(fragment: EditTextPopupDialogFragment, view: View) {
            fragment.listener?.onPositive(fragment.requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!.text.toString())
        }

        private fun onNegativeClicked(fragment: EditTextPopupDialogFragment, view: View) {
            fragment.listener?.onNegative(fragment.requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!.text.toString())
        }

        /**
         * Clearing fires the installed TextWatcher, which then hides the clear button because the
         * text is empty.
         */
        private fun clearInputText(fragment: EditTextPopupDialogFragment, view: View) {
            fragment.requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!.text?.clear()
        }
    }

    /**
     * Accepts deletions and insertions made only of ASCII letters and digits. Typing "a" is kept,
     * while pasting "ab-1" is dropped whole, with no notice.
     */
    class AlphanumericInputFilter() : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            destStart: Int,
            destEnd: Int
        ): CharSequence {
            // A null source makes the !! throw.
            return if (source!! == "" || source.matches("[a-z0-9A-Z]+".toRegex())) { // 영문자와 숫자만 허용.
                source
            } else {
                ""
            }
        }
    }

    /**
     * Both callbacks receive the edit text content as it is when the event fires.
     */
    interface Listener {
        fun onPositive(value: String)
        fun onNegative(value: String)
    }

    /**
     * NONE adds no filter, watcher or keyboard type, so only the hint and message are set.
     */
    enum class InputType {
        PASSWORD, CONFERENCE_INFO, EDIT_STT, NONE;
    }

    /**
     * Filled by Hilt; the filter callbacks reach it through showErrorMessage when input is
     * rejected.
     */
    @Inject
    lateinit var noticeMsg: NoticeMessenger
    private fun showErrorMessage(msg: String) {
        noticeMsg.show(Gravity.TOP, msg)
    }


    /**
     * A plain field, not saved in arguments, so after recreation it is null until the caller sets
     * it again.
     */
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.edit_popup_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, nothing is configured, but the click listeners below are still
        // attached.
        arguments?.let { args ->
            requireView().findViewById<NotoSansTextView>(R.id.popup_text_title)!!.text = args.getString(TITLE_KEY)
            requireView().findViewById<NotoSansTextView>(R.id.popup_text_message)!!.text = args.getString(MESSAGE_KEY)
            requireView().findViewById<NotoSansTextView>(R.id.popup_button_text1)!!.text = args.getString(LEFT_BUTTON_KEY)
            requireView().findViewById<NotoSansTextView>(R.id.popup_button_text2)!!.text = args.getString(
                RIGHT_BUTTON_KEY
            )

            (requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!).apply {
                hint = args.getString(HINT_KEY)
                // The message line is hidden only for EDIT_STT.
                requireView().findViewById<NotoSansTextView>(R.id.popup_text_message)!!.apply {
                    FileUtils.setViewVisible(
                        this,
                        args.getString(INPUT_TYPE_KEY) != InputType.EDIT_STT.name
                    )
                }
                if (args.getString(INPUT_TYPE_KEY) == InputType.PASSWORD.name) {
                    // Keeps characters visible instead of masking them.
                    transformationMethod = HideReturnsTransformationMethod.getInstance()
                    this.filters = arrayOf(AlphanumericInputFilter()) // 비밀번호 어뎁터 필터.
                    // Forces lowercase: the filter lets "AbC" through, and the watcher replaces it
                    // with "abc" and moves the cursor to the end. setText runs this watcher again,
                    // but the text is already lowercase then, so it stops after one extra pass.
                    this.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            s?.let { text ->
                                val lowerText = text.toString().lowercase()
                                if (text.toString() != lowerText) {
                                    (requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!).apply {
                                        setText(lowerText)
                                        setSelection(this.textLength)
                                    }
                                }
                                requireView().findViewById<ImageButton>(R.id.popup_clear_edit_text)!!.apply {
                                    // The button shows only when the text is non-empty and the
                                    // clear option was requested.
                                    visibility = if (text.isEmpty() || args.getBoolean(USE_CLEAR_BUTTON_KEY).not()) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                }
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })
                    // Requests an email-style text keyboard for the password input.
                    this.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                } else if (args.getString(INPUT_TYPE_KEY) == InputType.CONFERENCE_INFO.name) {
                    // Filters run in array order: the regex check sees the raw insertion first,
                    // and the length filter then trims whatever would go past 50 characters.
                    this.filters = arrayOf(
                        InputFilter { source, start, end, dest, destStart, destEnd ->
                            filterConferenceInfo(
                                this@EditTextPopupDialogFragment,
                                source,
                                start,
                                end,
                                dest,
                                destStart,
                                destEnd
                            )
                        },
                        InputFilter.LengthFilter(50)
                    )
                    // Only toggles the clear button; unlike PASSWORD, case is left as typed.
                    this.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            s?.let {
                                requireView().findViewById<ImageButton>(R.id.popup_clear_edit_text)!!.apply {
                                    visibility = if (it.isEmpty() || args.getBoolean(USE_CLEAR_BUTTON_KEY).not()) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }
                                }
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })
                    this.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                } else if (args.getString(INPUT_TYPE_KEY) == InputType.EDIT_STT.name) { // STT용 편집 세팅.
                    // Same regex rule, with a 1000-character cap.
                    this.filters = arrayOf(
                        InputFilter { source, start, end, dest, destStart, destEnd ->
                            filterSingleLine(
                                this@EditTextPopupDialogFragment,
                                source,
                                start,
                                end,
                                dest,
                                destStart,
                                destEnd
                            )
                        },
                        InputFilter.LengthFilter(maxLength)
                    )
                    // The cast throws if the container's parent is not a ConstraintLayout.
                    requireView().findViewById<View>(R.id.layout_edit_text)!!.apply {
                        val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.height = FileUtils.dpToPx(this@EditTextPopupDialogFragment.context, inputHeightDp)
                        this.layoutParams = layoutParams
                    }
                    // Multiline input, up to 100 lines, with text anchored at the top.
                    this.setSingleLine(false)
                    this.maxLines = EditTextPopupDialogFragment.maxLines
                    this.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    this.gravity = Gravity.TOP
                    this.textSize = inputTextSizeSp
                    // In this mode the hint argument becomes the initial editable text, with the
                    // cursor placed after it.
                    this.setText(args.getString(HINT_KEY))
                    this.setSelection(this.length())
                    this.requestFocus()
                    // Runs in the view lifecycle scope, so the keyboard request is cancelled if
                    // the view is destroyed within the 500 ms wait.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        delay(500)
                        FileUtils.showSoftKeyboard(this@EditTextPopupDialogFragment.context, requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!)
                    }
                    // The edit text itself also gets the 147dp height, full width, and 28dp
                    // horizontal and 15dp vertical padding.
                    var layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                    this.setPadding(FileUtils.dpToPx(this@EditTextPopupDialogFragment.context, horizontalPaddingDp), FileUtils.dpToPx(this@EditTextPopupDialogFragment.context, verticalPaddingDp), FileUtils.dpToPx(this@EditTextPopupDialogFragment.context, horizontalPaddingDp), FileUtils.dpToPx(this@EditTextPopupDialogFragment.context, verticalPaddingDp))
                    layoutParams.height = FileUtils.dpToPx(this@EditTextPopupDialogFragment.context, inputHeightDp)
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.layoutParams = layoutParams
                }
            }
        }
        // The first button is labelled with the left-button text and reports onPositive; the
        // second reports onNegative.
        requireView().findViewById<RelativeLayout>(R.id.popup_button1)!!.setOnClickListener { onPositiveClicked(
            this@EditTextPopupDialogFragment, it
        ) }
        requireView().findViewById<RelativeLayout>(R.id.popup_button2)!!.setOnClickListener { onNegativeClicked(
            this@EditTextPopupDialogFragment, it
        ) }
        requireView().findViewById<ImageButton>(R.id.popup_clear_edit_text)!!.setOnClickListener { clearInputText(
            this@EditTextPopupDialogFragment, it
        ) }
    }

    /**
     * Hides the keyboard first; any failure, such as requireView throwing once the view is gone,
     * is swallowed so the dismissal still happens.
     */
    override fun dismiss() {
        try {
            FileUtils.hideSoftKeyboard(requireActivity(), requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!)
        } catch (e: Throwable) {
            // 키보드 숨김 실패는 무시.
        }
        super.dismiss()
    }

    /**
     * Same keyboard handling as dismiss, before the state-loss-tolerant dismissal.
     */
    override fun dismissAllowingStateLoss() {
        try {
            FileUtils.hideSoftKeyboard(requireActivity(), requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!)
        } catch (e: Throwable) {
            // 키보드 숨김 실패는 무시.
        }
        super.dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Passes the orientation on to the popup card view; it needs the view to exist.
     */
    override fun updateLayout(orientation: Int) {
        requireView().findViewById<PopupCardView>(R.id.popup_cardView)!!.apply {
            setOrientation(orientation)
        }
    }

    /**
     * Back press counts as positive with the current text; closing the dialog is left to the
     * listener.
     */
    override fun onBackPressed() {
        listener?.onPositive(requireView().findViewById<NotoSansEditText>(R.id.popup_edit_text)!!.text.toString())
    }


}
