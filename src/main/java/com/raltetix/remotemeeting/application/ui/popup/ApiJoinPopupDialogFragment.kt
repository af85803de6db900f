/*
 * Shows a popup for a conference title and display name, used for both creating and joining a
 * conference. The Factory stores the title, the name and the type in the arguments. onCreateView
 * inflates the binding and wires the buttons, and onViewCreated then fills the fields, relabels
 * them for the create type and installs the input filters. Both buttons only call the listener,
 * and neither dismisses the popup. Dismissing hides the keyboard for both fields.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.views.PopupCardView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.ApiJoinPopupBinding
import unnamed.AppUtils
import unnamed.NoticeMessenger
import unnamed.RegexUtils
import unnamed.ServerConfig

@AndroidEntryPoint
class ApiJoinPopupDialogFragment : Hilt_ApiJoinPopupDialogFragment() {

    var listener: Listener? = null
    /**
     * Set in onCreateView. Every access goes through ?., so a call made before that does nothing.
     */
    private var binding: ApiJoinPopupBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        arguments?.let {
            // A title or name supplied by the caller is shown and its field locked, while a null
            // or empty value leaves the field editable. For example, newJoinInstance("Weekly",
            // null) disables the title input and enables the name input.
            binding?.titleInput?.setText(it.getString(titleKey))
            binding?.nameInput?.setText(it.getString(displayNameKey))
            // Only the create type changes these texts, so join keeps the labels from the layout.
            when (it.getString(typeKey)) {
                createType -> {
                    binding?.startConferenceLabel?.text = getString(R.string.start_conference)
                    binding?.startConferenceHint?.text = getText(R.string.start_conference)
                }
            }
            binding?.titleInput?.isEnabled = it.getString(titleKey)
                .isNullOrEmpty()
            binding?.nameInput?.isEnabled = it.getString(displayNameKey)
                .isNullOrEmpty()

            // Filters are set after setText, so the prefilled values are not checked by
            // nameFilter; only later typing is.
            binding?.titleInput?.filters = arrayOf(nameFilter)
            binding?.nameInput?.filters = arrayOf(nameFilter)
        }
    }

    override fun dismiss() {
        AppUtils.hideSoftKeyboard(context, binding?.titleInput)
        AppUtils.hideSoftKeyboard(context, binding?.nameInput)
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        AppUtils.hideSoftKeyboard(context, binding?.titleInput)
        AppUtils.hideSoftKeyboard(context, binding?.nameInput)
        super.dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ApiJoinPopupBinding.inflate(layoutInflater)
        binding?.cancelButton?.setOnClickListener { handleCancel(it) }
        binding?.confirmButton?.setOnClickListener { handleConfirm(it) }

        return binding?.root
    }

    private fun handleCancel(view: View) {
        listener?.onCancel()
    }

    private fun handleConfirm(view: View) {
        // Passes the current texts even when they are empty, because no blank check happens here.
        listener?.onConfirm(binding?.titleInput?.text.toString(), binding?.nameInput?.text.toString())
    }

    private fun filterInput(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        // null keeps the inserted text, and "" drops the whole inserted chunk after a toast.
        // Deletions, which have an empty source, always pass.
        if (source.isEmpty()) return null
        //parameter source 는 입력값만 받아서 처리됨.
        if (RegexUtils.matches2(ServerConfig.STRING_LIMIT_REGEX, source)) {
            return null
        }
        showToast(getString(R.string.block_input_message))
        return ""
    }

    private val nameFilter = InputFilter { source, start, end, dest, dstart, dend ->
        filterInput(source, start, end, dest, dstart, dend)
    }

    @Inject
    lateinit var noticeMsg: NoticeMessenger

    interface Listener {
        fun onConfirm(title: String?, displayName: String?)
        fun onCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun updateLayout(newOrientation: Int) {
        // Only the card's orientation is updated, and no margins are recomputed here.
        requireView().findViewById<PopupCardView>(R.id.apiJoinPopupCard)!!.setOrientation(newOrientation)
    }

    private fun showToast(msg: String) {
        noticeMsg.show(Gravity.TOP, msg)
    }

    companion object Factory {
        @JvmStatic
        fun newCreateInstance(title: String?, displayName: String?) = createInstance(title, displayName, createType)
        @JvmStatic
        fun newJoinInstance(title: String?, displayName: String?) = createInstance(title, displayName, joinType)
        /**
         * type selects the labels in onViewCreated, and a null title or name is stored as is,
         * which leaves that field editable.
         */
        private fun createInstance(title: String?, displayName: String?, type: String) = ApiJoinPopupDialogFragment().apply {
            arguments = Bundle().apply {
                putString(titleKey, title)
                putString(displayNameKey, displayName)
                putString(typeKey, type)
            }
        }
        val titleKey = "EXTRA_POPUP_CONFERENCE_TITLE"
        val displayNameKey = "EXTRA_POPUP_DISPLAY_NAME"
        val typeKey = "EXTRA_POPUP_TYPE"
        private const val joinType = "join"
        private const val createType = "create"

        @JvmStatic
        val fragmentTag = "EditTextPopupDialogFragmentTag"
    }
}
