/*
 * Shows a popup with a title and one radio button per item, read from the arguments Bundle that
 * the companion factories fill. Items are either string resource ids or plain strings. Each
 * button's view id is its list index, so the RadioGroup's checked id is the index that
 * onRadioChecked stores in selectedIndex. Confirm and cancel both report that current index to the
 * listener and then dismiss.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.views.PopupCardView
import unnamed.AppUtils

class RadioButtonDialogFragment : DialogFragmentBase() {
    val sideMargin = 47
    val topMargin = 50
    /**
     * Starts at the Bundle's default index and then holds the last checked button's index.
     */
    var selectedIndex = 0
    /**
     * The listener is not stored in the arguments. After the fragment is re-created it stays null
     * until set again, and the buttons then only dismiss.
     */
    var listener: Listener? = null
    /**
     * This is 8dp converted to pixels, used as the gap between each button's check drawable and
     * its text. It is lazy because context exists only once the fragment is attached.
     */
    val radiusPx by lazy { AppUtils.dpToPx(context, 8f) }

    override fun updateLayout(orientation: Int) {
        (findCachedView(R.id.popup_cardView) as PopupCardView).setOrientation(orientation)
        //Top margin
        AppUtils.setTopMarginDp(context, findCachedView(R.id.popup_cardView) as PopupCardView, orientation, sideMargin, topMargin)
        //Bottom margin
        AppUtils.setBottomMarginDp(context, findCachedView(R.id.popup_cardView) as PopupCardView, orientation, sideMargin, topMargin)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            (findCachedView(R.id.radio_popup_text_title) as NotoSansTextView).text = getString(messageKey)

            val type = getInt(listTypeKey)
            // An unknown type or a missing array gives an empty list, so no buttons are added.
            val list: List<*> = when (type) {
                listTypeInt -> {
                    getIntArray(radioListKey)?.let { it.toList() } ?: arrayListOf<Int>()
                }
                listTypeString -> {
                    getStringArray(radioListKey)?.let { it.toList() } ?: arrayListOf<String>()
                }
                else -> {
                    arrayListOf<Int>()
                }
            }
            // A default outside 0 until list.size leaves every button unchecked. Confirm or cancel
            // still report that value unless the user picks a button.
            selectedIndex = getInt(defaultSelectKey)

            val selectedId = selectedIndex

            list.size.also {
                for (i in 0 until it) {
                    //prepare radio button
                    val btn = RadioButton(context)
                    if (type == listTypeInt)
                        // Int items are string resource ids, so setText(Int) shows the resource's
                        // text, not the number.
                        btn.setText(list[i] as Int)
                    else if (type == listTypeString)
                        btn.text = list[i] as String
                    // The id equals the list index, so the third item gets id 2, which the
                    // checked-change listener passes to onRadioChecked.
                    btn.id = i
                    btn.setTextColor(requireContext().resources.getColor(R.color.c02))
                    btn.textSize = 13f
                    // Removes the default radio circle; the left compound drawable below draws the
                    // check mark instead.
                    btn.buttonDrawable = null
                    btn.compoundDrawablePadding = radiusPx
                    btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.check_box_bg_type2, 0, 0, 0)
                    // This is set before the group listener is attached, so the initial check does
                    // not call onRadioChecked.
                    btn.isChecked = selectedId == i

                    val layoutParams = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT)

                    (findCachedView(R.id.radio_popup_select_group) as RadioGroup).addView(btn, layoutParams)
                }
            }

            updateLayout(requireContext().resources.configuration.orientation)
        }

        (findCachedView(R.id.radio_popup_select_group) as RadioGroup).setOnCheckedChangeListener { group, checkedId ->
            onRadioChecked(group, checkedId)
        }
        (findCachedView(R.id.popup_button2) as RelativeLayout).setOnClickListener { onConfirmClick(it) }
        (findCachedView(R.id.popup_button1) as RelativeLayout).setOnClickListener { onCancelClick(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupDialogListener()
        return inflater.inflate(R.layout.radio_button_popup_view, container, false)
    }

    private fun onRadioChecked(group: RadioGroup, index: Int) {
        selectedIndex = index
    }

    private fun onCancelClick(view: View) {
        listener?.onCancelled(selectedIndex)
        dismissDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Clearing keeps findCachedView from
        // returning them after the view is re-created.
        clearViewCache()
    }
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view for the id, or else looks it up under the root view and caches a
     * hit. Returns null before the view exists or when the id is absent, and misses are not
     * cached.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            val rootView = this.view
            if (rootView != null) {
                view = rootView.findViewById(id)
                if (view != null) {
                    viewCache.put(id, view)
                    return view
                }
            }
            view = null
        }
        return view

    }

    interface Listener {
        fun onConfirmed(index: Int)
        fun onCancelled(index: Int)
    }

    companion object {
        /**
         * Bundle keys shared by the factories and onViewCreated.
         */
        val messageKey = "EXTRA_POPUP_MESSAGE"
        val radioListKey = "EXTRA_POPUP_RADIO_LIST"
        val listTypeKey = "EXTRA_POPUP_LIST_TYPE"
        val defaultSelectKey = "EXTRA_POPUP_DEFAULT_SELECT"

        val listTypeInt = 1
        val listTypeString = 2

        @JvmStatic
        fun createWithIntItems(message: String, radioItems: IntArray, defaultIndex: Int = 0): RadioButtonDialogFragment {
            return RadioButtonDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(messageKey, message)
                    putInt(listTypeKey, listTypeInt)
                    putInt(defaultSelectKey, defaultIndex)
                    putIntArray(radioListKey, radioItems)
                }
            }
        }

        @JvmStatic
        fun createWithStringItems(message: String, radioItems: Array<String>, defaultIndex: Int = 0): RadioButtonDialogFragment {
            return RadioButtonDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(messageKey, message)
                    putInt(listTypeKey, listTypeString)
                    putInt(defaultSelectKey, defaultIndex)
                    putStringArray(radioListKey, radioItems)
                }
            }
        }

        @JvmStatic val fragmentTag: String
            get() = "RadioButtonDialogFragmentTag"
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirmed(selectedIndex)
        dismissDialog()
    }

}
