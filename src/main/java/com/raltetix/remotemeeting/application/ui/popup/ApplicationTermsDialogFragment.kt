/*
 * Shows a terms dialog that cannot be cancelled. Its HTML text is picked from string resources by
 * terms type and SDK level, and it has a checkbox and an agree button. The result goes out through
 * TermsCallback, which comes from newInstance or from a host context that implements it in
 * onAttach, and is cleared in onDetach. onCreateView inflates the binding that every other method
 * reads through safe calls, and onViewCreated wires the listeners. updateLayout reshapes the
 * margins and the scrolling area for the given orientation and remembers the last orientation it
 * applied.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.raltetix.remotemeeting.application.R

import java.util.Locale

import unnamed.AppUtils
import unnamed.TermsViewBinding

class ApplicationTermsDialogFragment : DialogFragmentBase() {
    var callback: TermsCallback? = null
    var binding: TermsViewBinding? = null
    /**
     * Holds the last orientation applied by updateLayout; -1 matches no Configuration orientation
     * value, so the first call always lays out.
     */
    var orientation = -1

    enum class TermsType {
        ALL,
        BT_ONLY
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(callback: TermsCallback, termsType: TermsType): ApplicationTermsDialogFragment {
            val fragment = ApplicationTermsDialogFragment()
            fragment.callback = callback
            fragment.termsType = termsType
            return fragment
        }

        @JvmStatic
        fun newDefaultInstance() = ApplicationTermsDialogFragment()

        @JvmStatic
        fun getFragmentTag(): String = "ApplicationTermsDialogFragmentTag"

        /**
         * Dismisses before reporting; BT_ONLY calls onBluetoothAgreed and ignores the checkbox,
         * while ALL passes the checkbox state, or false when the binding is gone.
         */
        private fun ApplicationTermsDialogFragment.onAgreeClicked(view: View) {
            dismiss()
            if (termsType == TermsType.BT_ONLY) {
                callback?.onBluetoothAgreed()
            } else {
                callback?.onAgreed(binding?.termsCheckbox?.isChecked ?: false)
            }
        }

        /**
         * Toggling the checkbox also fires its change listener, so tapping the text recolors it
         * just as tapping the box does.
         */
        private fun ApplicationTermsDialogFragment.onTermsTextClicked(view: View) {
            binding?.termsCheckbox?.toggle()
        }

        /**
         * Checked text uses c02 and unchecked text uses c02_op50.
         */
        private fun ApplicationTermsDialogFragment.onAgreeCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            binding?.termsCheckboxText?.setTextColor(
                resources.getColor(
                    if (isChecked) R.color.c02
                    else R.color.c02_op50
                )
            )
        }
    }

    interface TermsCallback {
        fun onAgreed(agreedPrivacyPolicy: Boolean)
        fun onBluetoothAgreed()
    }

    var termsType: TermsType = TermsType.ALL

    private val verticalMarginDp = 47
    private val landscapeMarginDp = 50
    private val landscapeWeight = 1f

    /**
     * BT_ONLY wins over the SDK check; for ALL, API 33 (TIRAMISU) and above get the target33
     * message and older versions get the default one.
     */
    private fun getTermsMessageId(): Int {
        return if (termsType == TermsType.BT_ONLY) {
            R.string.private_security_agree_bt_only
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            R.string.private_security_agree_message_target33
        } else {
            R.string.private_security_agree_message
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    /**
     * orientation 에 맞게 팝업 레이아웃을 변경
     *
     * @param orientation Configuration 의 orientation (Portrait, Landscape)
     */
    override fun updateLayout(orientation: Int) {
        // 같은 orientation 이면 레이아웃 변경 스킵
        if (this.orientation == orientation) {
            return
        }

        // margins
        binding?.popupCardView?.let {
            val layoutParam = it.layoutParams as RelativeLayout.LayoutParams
            // Portrait uses 47 dp top and bottom and landscape uses 50 dp; left and right come
            // from the matching dimension resources.
            val margin = if (AppUtils.isPortrait(orientation)) {
                verticalMarginDp
            } else {
                landscapeMarginDp
            }

            layoutParam.topMargin = AppUtils.dpToPx(requireContext(), margin)
            layoutParam.bottomMargin = AppUtils.dpToPx(requireContext(), margin)
            layoutParam.leftMargin = if (AppUtils.isPortrait(orientation)) {
                resources.getDimensionPixelSize(R.dimen.popup_vertical_left_right_margin)
            } else {
                resources.getDimensionPixelSize(R.dimen.popup_landscape_left_right_margin)
            }
            layoutParam.rightMargin = if (AppUtils.isPortrait(orientation)) {
                resources.getDimensionPixelSize(R.dimen.popup_vertical_left_right_margin)
            } else {
                resources.getDimensionPixelSize(R.dimen.popup_landscape_left_right_margin)
            }
            it.layoutParams = layoutParam
        }

        binding?.termContentsLayout?.let {
            it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                // In portrait the contents block gets height 0 and weight 1 so it fills the space
                // the LinearLayout has left; in landscape it wraps its content instead.
                if (AppUtils.isPortrait(orientation)) {
                    height = 0
                    weight = landscapeWeight
                } else {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                    weight = 0f
                }
            }
        }

        binding?.termContentsScrollView?.let {
            it.layoutParams = (it.layoutParams as LinearLayout.LayoutParams).apply {
                // Portrait lets the scroll view wrap; landscape caps it at popup_term_height so
                // the text scrolls inside a fixed box.
                height = if (AppUtils.isPortrait(orientation)) {
                    LinearLayout.LayoutParams.WRAP_CONTENT
                } else {
                    resources.getDimensionPixelSize(R.dimen.popup_term_height)
                }
            }
        }

        // Stored only after all three updates, so a repeated call with the same orientation
        // returns early.
        this.orientation = orientation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back press and outside taps cannot close the dialog, so the agree button is the only
        // exit this class provides.
        isCancelable = false

        binding?.applicationTermsOk?.setOnClickListener { onAgreeClicked(it) }
        binding?.termsCheckboxText?.setOnClickListener { onTermsTextClicked(it) }
        binding?.termsCheckbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeCheckedChanged(
                buttonView,
                isChecked
            )
        }
        binding?.termsDescription?.text = Html.fromHtml(getString(getTermsMessageId()), Html.FROM_HTML_MODE_LEGACY)
        // The checkbox row appears only for ALL, which matches onAgreeClicked reading the box only
        // in that case.
        AppUtils.updateVisibility(binding?.termsIgnoreCheckLayout, termsType == TermsType.ALL)

        // In landscape the method returns here, so the title width rule below applies only in
        // portrait.
        if (!AppUtils.isPortrait(requireActivity().resources.configuration.orientation)) {
            return
        }

        binding?.termsTitle?.let {
            val param = it.layoutParams
            val locale = Locale.getDefault().language
            // ko, ja 은 text width 를 wrap_content 로 설정
            if (locale == Locale.KOREAN.language || locale == Locale.JAPANESE.language) {
                param.width = RelativeLayout.LayoutParams.WRAP_CONTENT
            }
            it.layoutParams = param
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after newInstance, so a host context implementing TermsCallback replaces any
        // callback set there.
        if (context is TermsCallback) {
            callback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupDialogListener()

        // The binding kept here is what the listeners, onViewCreated and updateLayout read; they
        // use safe calls, so they do nothing while it is null.
        binding = TermsViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

}
