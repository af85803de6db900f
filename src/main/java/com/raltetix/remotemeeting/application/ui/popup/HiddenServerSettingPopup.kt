/*
 * A hidden settings panel that is itself a LinearLayout, inflates its own children and shows or
 * hides itself in place. show stores the listener, toggles the manual address inputs and makes the
 * panel visible. OK checks both address fields, reports them to the listener and hides the panel,
 * while Cancel just hides it. onFinishInflate binds the lateinit views, so it must have run before
 * show is called.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.raltetix.remotemeeting.application.R
import unnamed.AppUtils

class HiddenServerSettingPopup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    interface OnSettingListener {
        fun onApiAddressEntered(apiAddress: String)
        fun onWebAddressEntered(webAddress: String)
    }

    private var anchorState = 0
    private var listener: OnSettingListener? = null

    private lateinit var apiAddressInput: EditText
    private lateinit var webAddressInput: EditText
    private lateinit var okButton: Button
    private lateinit var cancelButton: Button
    private lateinit var manualAddressLayout: LinearLayout

    fun show(settingListener: OnSettingListener?, hideManualAddress: Boolean = false) {
        listener = settingListener
        // The flag is passed straight through and the helper inverts it, so true hides the address
        // fields and false shows them.
        setManualAddressVisible(hideManualAddress)
        AppUtils.setViewVisible(this, true)
    }

    override fun onFinishInflate() {
        // Inflating with this as the root attaches the layout's views as children of the popup
        // itself.
        val rootView: View = LayoutInflater.from(context).inflate(R.layout.hidden_server_setting, this)
        apiAddressInput = rootView.findViewById(R.id.manual_api_address)!!
        webAddressInput = rootView.findViewById(R.id.manual_web_address)!!
        manualAddressLayout = rootView.findViewById(R.id.manual_address_layout)!!
        okButton = rootView.findViewById(R.id.setting_ok)!!
        okButton.setOnClickListener { onOkClick(it) }
        cancelButton = rootView.findViewById(R.id.setting_cancel)!!
        cancelButton.setOnClickListener { onCancelClick(it) }
        super.onFinishInflate()
    }

    private fun hide() {
        AppUtils.setViewVisible(this, false)
    }

    private fun onOkClick(view: View?) {
        // Both fields must be non-empty, and whitespace counts as input. If either is empty, a
        // toast is shown and the panel stays open.
        if (apiAddressInput.text.toString().isNullOrEmpty() || webAddressInput.text.toString().isNullOrEmpty()) {
            Toast.makeText(context, "input Url", Toast.LENGTH_SHORT).show()
            return
        }
        // The API address is reported before the web address, and the panel hides only after both
        // callbacks return.
        listener!!.onApiAddressEntered(apiAddressInput.text.toString())
        listener!!.onWebAddressEntered(webAddressInput.text.toString())
        hide()
    }

    private fun onCancelClick(view: View?) {
        hide()
    }

    private fun setManualAddressVisible(hideManualAddress: Boolean) {
        // Show/Hide manual address input fields based on the flag
        AppUtils.setViewVisible(manualAddressLayout, !hideManualAddress)
    }
}
