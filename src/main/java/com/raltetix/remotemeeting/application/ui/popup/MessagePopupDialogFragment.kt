/*
 * Shows a modal message dialog whose layout depends on a PopupType passed in the fragment
 * arguments. Every newInstance overload goes through createPopup, which checks the title rule and
 * packs the type, message, title, button string ids and an optional delay into a Bundle.
 * onViewCreated reads that Bundle back, fills the inflated views, shows or hides the title and the
 * first button, sets text sizes and wires clicks to PopupListener. The caller sets listener after
 * creation, and onDestroy clears it, so no callback reaches it after destruction.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import unnamed.AppUtils
import unnamed.BackPressListener

class MessagePopupDialogFragment : DialogFragmentBase(), BackPressListener {
    /**
     * Each constant drives the four derived properties below; for example TitleTwoButtonPopup
     * shows a title and two buttons with f04 message and f05 title sizes, while OneButtonPopup
     * hides both and uses f06 for both sizes.
     */
    enum class PopupType {
        OneButtonPopup,
        TwoButtonPopup,
        TitleOneButtonPopup,
        TitleTwoButtonPopup,
        /**
         * Differs from OneButtonPopup only by the smaller f04 message size; it has no title and
         * one button.
         */
        OneButtonPaymentPopup;

        val messageTextSizeRes: Int
            get() = when (this) {
                TitleTwoButtonPopup,
                TitleOneButtonPopup,
                OneButtonPaymentPopup,
                -> R.dimen.f04
                else -> R.dimen.f06
            }

        val titleTextSizeRes: Int
            get() = when (this) {
                TitleTwoButtonPopup -> R.dimen.f05
                else -> R.dimen.f06
            }

        val hasTwoButtons: Boolean
            get() = when (this) {
                TwoButtonPopup, TitleTwoButtonPopup -> true
                else -> false
            }

        val hasTitle: Boolean
            get() = when (this) {
                TitleOneButtonPopup,
                TitleTwoButtonPopup,
                -> true
                else -> false
            }
    }

    /**
     * With two buttons, button1 reports onPositive and button2 reports onNegative; with one
     * button, button2 reports onPositive, and the back key reports onPositive for every type.
     */
    interface PopupListener {
        fun onPositive()
        fun onNegative()
    }

    var listener: PopupListener? = null

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Blocks cancelling by outside touch or back, so the dialog only closes through the button
        // handlers below.
        isCancelable = false

        val type = arguments?.getSerializable(popupTypeKey) as PopupType
        val message = requireArguments().getString(messageKey)
        val button1ID = requireArguments().getInt(button1Key)
        val button2ID = requireArguments().getInt(button2Key)
        val titleId = requireArguments().getString(titleKey)
        // Zero, the default written by createPopup, leaves button2 enabled at once.
        val afterPositiveButtonEnableTimeMs = requireArguments().getLong(positiveDelayTimeKey)

        // Shared by the delayed re-enable task and button1's handler, which drops any pending task
        // before dismissing.
        val handler = Handler()

        requireView().findViewById<NotoSansTextView>(R.id.messageText)!!.setText(message)
        requireView().findViewById<NotoSansTextView>(R.id.button2Text)!!.setText(button2ID)

        // button1Layout is hidden in one-button types, so its click handler below only runs when
        // two buttons are shown.
        AppUtils.setViewVisible(requireView().findViewById<RelativeLayout>(R.id.button1Layout), type.hasTwoButtons)

        AppUtils.setViewVisible(requireView().findViewById<NotoSansTextView>(R.id.titleText), type.hasTitle)

        if (type.hasTwoButtons) {
            requireView().findViewById<NotoSansTextView>(R.id.button1Text)!!.setText(button1ID)
        }

        if (type.hasTitle) {
            requireView().findViewById<NotoSansTextView>(R.id.titleText)!!.setText(titleId)
        }

        val activity = this
        // The hasTwoButtons check matches the visibility set above, so onPositive is only sent
        // while this button is visible.
        requireView().findViewById<RelativeLayout>(R.id.button1Layout)!!.setOnClickListener {
            if (type.hasTwoButtons) {
                activity.listener?.onPositive()
            }

            handler.removeCallbacksAndMessages(null)
            activity.dismiss()
        }

        // In one-button types this is the only button, so it reports onPositive; unlike button1 it
        // dismisses allowing state loss.
        requireView().findViewById<RelativeLayout>(R.id.button2Layout)!!.setOnClickListener {
            if (type.hasTwoButtons) {
                activity.listener?.onNegative()
            } else {
                activity.listener?.onPositive()
            }
            activity.dismissAllowingStateLoss()
        }

        // Sizes are set in pixels because Resources.getDimension already returns the dimen
        // converted to pixels; the title size is set even when the title is hidden.
        requireView().findViewById<NotoSansTextView>(R.id.messageText)!!
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().resources.getDimension(type.messageTextSizeRes))
        requireView().findViewById<NotoSansTextView>(R.id.titleText)!!
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, requireActivity().resources.getDimension(type.titleTextSizeRes))

        // Only button2 is held back, e.g. a delay of 3000 keeps it disabled for three seconds
        // after the view is created.
        if (afterPositiveButtonEnableTimeMs > 0) {
            requireView().findViewById<RelativeLayout>(R.id.button2Layout)!!.isEnabled = false
            // posted on the same handler; does nothing if the view is already gone when it runs
            handler.postDelayed({ activity.view?.findViewById<RelativeLayout>(R.id.button2Layout)?.isEnabled = true }, afterPositiveButtonEnableTimeMs)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setupDialogListener()
        return inflater.inflate(R.layout.custom_dialog_poup, container, false)
    }

    override fun updateLayout(newConfig: Int) {
    }

    /**
     * Reports onPositive without dismissing, so closing is left to the listener.
     */
    override fun onBackPressed() {
        listener?.onPositive()
    }

    /**
     * createPopup writes these keys and onViewCreated reads them, so both sides must use the same
     * names.
     */
    companion object {
        val button1Key: String = "EXTRA_POPUP_BUTTON1_ID"
        val button2Key: String = "EXTRA_POPUP_BUTTON2_ID"
        val messageKey: String = "EXTRA_POPUP_MESSAGE_ID"
        val positiveDelayTimeKey: String = "EXTRA_POPUP_POSITIVE_DELAY_TIME"
        val titleKey: String = "EXTRA_POPUP_TITLE_ID"
        val popupTypeKey: String = "EXTRA_POPUP_TYPE"

        @JvmStatic
        val factoryTag: String
            get() = "MessagePopupDialogFragmentTag"

        /**
         * pass in the PopupType. determines style.
         */
        @JvmStatic
        fun newInstance(
            popupType: PopupType,
            message: String,
        ): MessagePopupDialogFragment = createPopup(popupType, message)

        /**
         * Only this overload forwards a button enable delay; every other path leaves it at zero.
         */
        @JvmStatic
        fun newInstance(
            popupType: PopupType,
            message: String,
            buttonEnableDelayTimeMs: Long = 0,
        ): MessagePopupDialogFragment = createPopup(popupType, message, buttonEnableDelayTimeMs = buttonEnableDelayTimeMs)

        @JvmStatic
        fun newInstance(
            popupType: PopupType,
            message: String,
            titleID: String?,
        ): MessagePopupDialogFragment = createPopup(popupType, message, titleID)

        /**
         * Button ids are string resource ids; by default button1 reads cancel and button2 reads
         * ok.
         */
        @JvmStatic
        fun newInstance(
            popupType: PopupType,
            message: String,
            button1ID: Int = R.string.cancel,
            button2ID: Int = R.string.ok,
            title: String? = null,
        ): MessagePopupDialogFragment = createPopup(popupType, message, title, button1ID, button2ID)

        /**
         * Shorthand for a OneButtonPopup with no title and default buttons.
         */
        @JvmStatic fun newInstance(message: String): MessagePopupDialogFragment = createPopup(PopupType.OneButtonPopup, message)

        private fun createPopup(
            type: PopupType,
            messageID: String,
            titleID: String? = null,
            button1ID: Int = R.string.cancel,
            button2ID: Int = R.string.ok,
            buttonEnableDelayTimeMs: Long = 0,
        ): MessagePopupDialogFragment {
            val newPopup = MessagePopupDialogFragment()
            // Title types need a title, e.g. newInstance(TitleOneButtonPopup, msg) arrives here
            // with a null title and throws at creation instead of later in onViewCreated.
            if (type.hasTitle && titleID == null) {
                throw Exception("Do not have title Message!!")
            }

            // The title is stored even when null; onViewCreated only puts it in the view for title
            // types.
            val extras =
                Bundle().apply {
                    putSerializable(popupTypeKey, type)
                    putString(messageKey, messageID)
                    putInt(button1Key, button1ID)
                    putInt(button2Key, button2ID)
                    putString(titleKey, titleID)
                    putLong(positiveDelayTimeKey, buttonEnableDelayTimeMs)
                }
            newPopup.arguments = extras

            return newPopup
        }
    }
}
