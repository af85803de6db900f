/*
 * Shows the email and password login form using the LoginViewModel shared with the parent
 * fragment. createContentView inflates the binding and wires the password field's Done action, and
 * onCreateView registers observers tied to the view lifecycle. Progress events close the screen,
 * keyboard changes swap which field group is shown, and screen events only hide the keyboard.
 */
package com.raltetix.remotemeeting.application.presenter.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.RMOrientAdaptableFragment
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import unnamed.DisplayMetricsUtil
import unnamed.Event
import unnamed.FileUtils
import unnamed.LoginEmailFragmentBinding

class LoginEmailFragment : RMOrientAdaptableFragment() {

    /**
     * Same parent-scoped instance as the other login fragments, so state set there is seen here.
     */
    private val viewModel by viewModels<LoginViewModel>(ownerProducer = { requireParentFragment() })

    private var binding: LoginEmailFragmentBinding? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.login_email_fragment_layout, container, false)

        binding?.apply {
            lifecycleOwner = this@LoginEmailFragment
            viewModel = this@LoginEmailFragment.viewModel
            passwordEdit.imeOptions = passwordEdit.imeOptions or EditorInfo.IME_ACTION_DONE
            // Done on the password field is consumed and forwarded as a click on forgotText; other
            // actions return false.
            passwordEdit.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    this@LoginEmailFragment.binding?.forgotText?.performClick()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
        }

        // Hides the keyboard for both fields as the form is built, so neither starts with input
        // open.
        binding?.let {
            FileUtils.hideSoftKeyboard(requireContext(), it.emailEdit)
            FileUtils.hideSoftKeyboard(requireContext(), it.passwordEdit)
        }
        return binding?.root!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.apply {
            // Every progress event goes to onLoginResult, which acts only when the content is
            // non-null.
            progressLiveData.observe(viewLifecycleOwner, { onLoginResult(it) })
        }
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner, { onKeyboardVisibilityChanged(it) })
        viewModel.apply {
            screenEventLiveData.observe(viewLifecycleOwner, { onLoadingStateChanged(it) })
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun onLoginResult(event: Event<Boolean?>) {
        // Any non-null content hides the keyboard and triggers back handling; the boolean value
        // itself is not read.
        event.content?.let {
            DisplayMetricsUtil.hideSoftKeyboard(activity, binding?.root)
            requireActivity().onBackPressed()
        }
    }

    /**
     * With the keyboard up only the password group is visible; with it down only the email group
     * is.
     */
    private fun onKeyboardVisibilityChanged(visible: Boolean) {
        FileUtils.setViewVisible(binding?.emailGroup, !visible)
        FileUtils.setViewVisible(binding?.passwordGroup, visible)
    }

    /**
     * The payload is ignored and the event is not consumed; every screen event just closes the
     * keyboard on both fields.
     */
    private fun onLoadingStateChanged(event: Event<Any>) {
        FileUtils.hideSoftKeyboard(context, binding?.emailEdit)
        FileUtils.hideSoftKeyboard(context, binding?.passwordEdit)
    }
}
