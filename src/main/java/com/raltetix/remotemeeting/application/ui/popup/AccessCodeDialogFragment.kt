/*
 * Dialog for entering a six-digit access code, shown in the field as two groups of three digits
 * separated by a space. On each edit a TextWatcher reformats the text, then recolors six boxes to
 * show how many digits are filled; accessCode strips the space for callers. The OK button passes
 * the code to a callback resolved in onAttach, while cancel and both dismiss paths hide the soft
 * keyboard first. A Handler requests focus and the keyboard 200 ms after the view is created, and
 * onDestroyView removes that task if it is still pending.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansEditText
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.views.PopupCardView
import java.util.Locale
import unnamed.FileUtils

class AccessCodeDialogFragment : DialogFragmentBase(), View.OnClickListener {

    /**
     * groupLength digits form the first group and codeLength is the number of boxes, so the
     * formatted text is at most codeLength plus one space, which is 7 characters.
     */
    private val groupLength: Int = 3
    private val codeLength: Int = 6
    private val titleWidthDp: Int = 160

    companion object {
        @JvmStatic
        fun newInstance() = AccessCodeDialogFragment()
        fun getTag(): String = "AccessCodeDialogFragmentTag"

        private fun focusAccessCodeInput(fragment: AccessCodeDialogFragment) {
            val access_code_input = fragment.requireView().findViewById<NotoSansEditText>(R.id.access_code_input)!!
            access_code_input.requestFocus()
            FileUtils.showSoftKeyboard(fragment.requireContext(), access_code_input)
        }
    }

    private var focusHandler: Handler? = null
    private val focusRunnable = Runnable { focusAccessCodeInput(this@AccessCodeDialogFragment) }

    private val portraitTopMarginDp: Int = 88
    private val landscapeTopMarginDp = 55


    /**
     * Looked up on first use, which needs the view to exist; index i is the box for the i-th
     * digit.
     */
    private val views: Array<View?> by lazy {
        requireView().let {
            arrayOf<View?>(it.findViewById(R.id.popup_rect_line1),
                    it.findViewById(R.id.popup_rect_line2),
                    it.findViewById(R.id.popup_rect_line3),
                    it.findViewById(R.id.popup_rect_line4),
                    it.findViewById(R.id.popup_rect_line5),
                    it.findViewById(R.id.popup_rect_line6))
        }
    }

    // Inserts a space after the first group of digits and caps the input at 7 characters.
    private val textWatcher = object : TextWatcher {

        // Text from before the current edit, captured in beforeTextChanged and compared with the
        // new length below.
        var previousText: String = ""

        override fun afterTextChanged(s: Editable) {

            // Typing the third digit, for example going from "12" to "123", appends the separator
            // to give "123 "; setText re-enters this watcher, where previousText "123" matches
            // none of these cases.
            if (previousText.length == 2 && s.toString().length == groupLength) {
                requireView().findViewById<NotoSansEditText>(R.id.access_code_input)!!.setText("$s ")
            }
            // A backspace on "123 " yields "123", and this trims it to "12", so the space and the
            // third digit are removed together.
            if (previousText.length == 4 && s.toString().length == groupLength) {
                requireView().findViewById<NotoSansEditText>(R.id.access_code_input)!!.setText(s.toString().substring(0, groupLength - 1))
            }
            // Any input past "123 456" is reverted to the previous text.
            if (s.toString().length > 7) {
                requireView().findViewById<NotoSansEditText>(R.id.access_code_input)!!.setText(previousText)
            }
            updateBoxColors()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previousText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Moves the cursor to the end after every change, including the changes made by the
            // setText calls above.
            requireView().findViewById<NotoSansEditText>(R.id.access_code_input)!!.let {
                it.setSelection(it.textLength)
            }
        }
    }

    interface AccessCodeDialogCallback {
        fun onAccessCodeEntered(accessCode: String)
    }

    val accessCode: String
        get() {
            // For example "123 456" returns "123456"; this requires the view to exist.
            return requireView().findViewById<NotoSansEditText>(R.id.access_code_input)!!.text.toString().replace(" ", "")
        }
    var callback: AccessCodeDialogCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.access_code_popup, container, false)
    }

    private fun updateBoxColors() {
        // Boxes whose index is below the digit count use c02_op30 and the rest use c02; with 4
        // digits, boxes 0 to 3 get c02_op30 and boxes 4 and 5 get c02.
        val length = accessCode.length
        for (i in 0 until codeLength) {
            views[i]?.setBackgroundColor(resources.getColor(if (i >= length) R.color.c02 else R.color.c02_op30))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host context that implements the callback is used only when none is set yet; otherwise
        // a parent fragment that implements it becomes the callback, even replacing one set
        // beforehand.
        if (context is AccessCodeDialogCallback && callback == null) {
            callback = context
            return
        }
        if (parentFragment is AccessCodeDialogCallback) {
            callback = parentFragment as AccessCodeDialogCallback
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onDestroyView() {
        // Removes the delayed focus task so it cannot call requireView after the view is gone.
        focusHandler?.removeCallbacks(focusRunnable)
        super.onDestroyView()
    }

    override fun dismiss() {
        // The view may already be null here, so the lookup uses a safe call.
        val accessCodeInput = view?.findViewById<NotoSansEditText>(R.id.access_code_input)
        FileUtils.hideSoftKeyboard(requireContext(), accessCodeInput)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        val accessCodeInput = view?.findViewById<NotoSansEditText>(R.id.access_code_input)
        FileUtils.hideSoftKeyboard(requireContext(), accessCodeInput)
        super.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the dialog keeps no reference to its host after destruction.
        callback = null
    }

    override fun updateLayout(orientation: Int) {
        // Outside Korean locales the portrait title gets a fixed 160dp width; otherwise it wraps
        // its content.
        if (Locale.getDefault().language != Locale.KOREAN.language && FileUtils.isPortrait(orientation)) {
            requireView().findViewById<NotoSansTextView>(R.id.access_code_title)!!.let {
                it.layoutParams.width = FileUtils.dpToPx(requireContext(), titleWidthDp.toFloat())
            }
        } else {
            requireView().findViewById<NotoSansTextView>(R.id.access_code_title)!!.let {
                it.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Starts from the 55dp landscape margin, switches to 88dp in portrait, and converts the
        // result to pixels.
        var topMarginDp = landscapeTopMarginDp
        requireView().findViewById<RelativeLayout>(R.id.access_code_title_layer)!!.let {
            var layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            if (FileUtils.isPortrait(orientation)) {
                topMarginDp = portraitTopMarginDp
            }
            layoutParams.topMargin = FileUtils.dpToPx(requireContext(), topMarginDp.toFloat())
            it.layoutParams = layoutParams
        }

        requireView().findViewById<PopupCardView>(R.id.access_code_popup_layer)!!.setOrientation(orientation)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<NotoSansEditText>(R.id.access_code_input)!!.let {
            it.addTextChangedListener(textWatcher)
            // NO_EXTRACT_UI keeps the keyboard from replacing the dialog with a full-screen editor
            // in landscape, and the action key shows Done.
            it.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
            it.setCursorAble(false)
        }

        view.findViewById<RelativeLayout>(R.id.access_cancel_button)!!.let {
            it.setOnClickListener(this)
        }

        view.findViewById<RelativeLayout>(R.id.access_ok_button)!!.let {
            it.setOnClickListener(this)
        }

        // Handler() binds to the looper of the calling thread; the focus request runs 200 ms
        // later.
        focusHandler = Handler().also {
            it.postDelayed(focusRunnable, 200)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.access_cancel_button -> dismiss()
            // OK hands the space-free code to the callback but does not dismiss the dialog itself.
            R.id.access_ok_button -> callback?.onAccessCodeEntered(accessCode)
        }
    }
}
