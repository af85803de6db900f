/*
 * Shows a non-cancelable enterprise-version information dialog that closes from its close button,
 * which notifies the optional OnCloseListener and then dismisses. onCreateView inflates the
 * layout, onViewCreated tightens the title's line spacing and wires the close button, and
 * updateLayout re-applies widths and margins for the given orientation value. updateLayout uses
 * the dp constants and also swaps between a scrolling content container when not portrait and a
 * plain linear content container in portrait, so exactly one of them is visible.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import unnamed.AppUtils

class EnterpriseVersionInfoDialogFragment : DialogFragmentBase() {

    interface OnCloseListener {
        fun onClose()
    }

    /**
     * Dp sizes read only by updateLayout: each width, after dpToPx, is the non-MATCH_PARENT choice
     * for setWidthByOrientation, and each MarginTop/MarginBottom pair is passed together to
     * setTopMarginDp for one view.
     */
    val titleWidthDp = 535
    val titleMarginTopDp = 40
    val titleMarginBottomDp = 23
    val descMarginTopDp = 30
    val descMarginBottomDp = 18
    val contentMarginTopDp = 15
    val contentMarginBottomDp = 9
    val listWidthDp = 390
    val listMarginTopDp = 20
    val listMarginBottomDp = 13

    /**
     * A plain field set by the caller after newInstance; nothing here saves it, so a recreated
     * fragment has no listener and closing then only dismisses.
     */
    var listener: OnCloseListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): EnterpriseVersionInfoDialogFragment {
            return EnterpriseVersionInfoDialogFragment()
        }

        @JvmStatic
        val fragmentTag: String
            get() = "EnterpriseVersionInfoDialogFragmentTag"
    }

    /**
     * The listener runs before dismiss, while the dialog is still showing; with no listener the
     * dialog just closes.
     */
    private fun onCloseClick(view: View?) {
        listener?.onClose()
        dismiss()
    }

    override fun updateLayout(configuration: Int) {
        val titleLayout = requireView().findViewById<LinearLayout>(R.id.enterpriseTitleLayout)!!
        AppUtils.setWidthByOrientation(titleLayout, configuration, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(requireContext(), titleWidthDp))
        AppUtils.setTopMarginDp(requireContext(), titleLayout, configuration, titleMarginTopDp, titleMarginBottomDp)

        val titleDesc = requireView().findViewById<NotoSansTextView>(R.id.enterpriseTitleText)!!
        AppUtils.setTopMarginDp(requireContext(), titleDesc, configuration, descMarginTopDp, descMarginBottomDp)
        val contentDesc = requireView().findViewById<NotoSansTextView>(R.id.enterpriseContentText)!!
        AppUtils.setTopMarginDp(requireContext(), contentDesc, configuration, contentMarginTopDp, contentMarginBottomDp)

        val listLayout = requireView().findViewById<LinearLayout>(R.id.enterpriseListLayout)!!
        AppUtils.setWidthByOrientation(listLayout, configuration, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(requireContext(), listWidthDp))
        AppUtils.setTopMarginDp(requireContext(), listLayout, configuration, listMarginTopDp, listMarginBottomDp)
        // The same isPortrait result is used negated and plain, so the scroll container and the
        // linear container are never visible at the same time.
        AppUtils.setViewVisible(requireView().findViewById<ScrollView>(R.id.enterpriseContentScroll), !AppUtils.isPortrait(configuration))
        AppUtils.setViewVisible(requireView().findViewById<LinearLayout>(R.id.enterpriseContentLayout), AppUtils.isPortrait(configuration))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adds -6 dp of extra spacing between lines with a multiplier of 1, converted to pixels
        // for the screen density; at density 2.0 that is -12 px per line.
        requireView().findViewById<NotoSansTextView>(R.id.enterpriseTitleText)!!.setLineSpacing(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                -6f,
                resources.displayMetrics),
            1f)
        requireView().findViewById<ImageButton>(R.id.enterpriseCloseButton)!!.setOnClickListener {
            onCloseClick(it)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Back presses and outside touches cannot close the dialog, so the close button is the
        // path that reaches the listener.
        isCancelable = false
        setupDialogListener()

        return inflater.inflate(R.layout.enterprise_version_info, container, false)
    }
}
