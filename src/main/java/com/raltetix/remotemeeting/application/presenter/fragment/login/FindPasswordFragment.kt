/*
 * Shows a screen with an email field and a submit button, driven by a LoginViewModel shared with
 * the parent fragment. createContentView inflates the binding and makes the keyboard's Done action
 * click the submit button. onCreateView registers the view-model observer and the keyboard
 * listener. Each keyboard change swaps the content and progress groups. A delayed call in
 * onViewCreated focuses the email field and raises the keyboard, and a non-null result from the
 * view model closes the screen through the activity's back handling.
 */
package com.raltetix.remotemeeting.application.presenter.fragment.login

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.RMOrientAdaptableFragment
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import unnamed.Event
import unnamed.FileUtils
import unnamed.HomeFindPasswordBinding

class FindPasswordFragment : RMOrientAdaptableFragment() {

    /**
     * Set in createContentView; every later access uses safe calls, so a callback that runs while
     * this is null does nothing.
     */
    private var binding: HomeFindPasswordBinding? = null

    companion object {
        const val TAG = "FindPasswordFragment"
    }

    /**
     * Scoped to the parent fragment, so sibling fragments under the same parent get the same
     * instance; requireParentFragment throws if this fragment is not a child fragment.
     */
    private val viewModel by viewModels<LoginViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bring up the keyboard once the screen has settled
        Handler(Looper.getMainLooper()).postDelayed({ showKeyboard() }, 300)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_find_password, container, false)
        binding?.let { FileUtils.hideSoftKeyboard(requireContext(), it.findpasswordEmail) }

        binding?.apply {
            lifecycleOwner = this@FindPasswordFragment
            viewModel = this@FindPasswordFragment.viewModel
            // OR-ing keeps whatever IME flags the layout set and adds the Done action.
            findpasswordEmail.imeOptions =
                findpasswordEmail.imeOptions or EditorInfo.IME_ACTION_DONE
            // Done is routed through the submit button's click so both paths share one handler;
            // returning true consumes it, and other actions return false for default handling.
            findpasswordEmail.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    this@FindPasswordFragment.binding?.findpasswordBtn?.performClick()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
        // Throws if inflation left the binding null.
        return binding?.root!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel.apply {
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            accessCodeDialogLiveData.observe(
                viewLifecycleOwner,
                { onLoginResult(it) })
        }
        KeyboardVisibilityEvent.setEventListener(
            requireActivity(), viewLifecycleOwner,
            { onKeyboardVisibilityChanged(it) }
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun onLoginResult(event: Event<Boolean>) {
        // Any non-null content closes the screen; whether it is true or false is not checked.
        event.content?.let {
            // Guards requireContext and requireActivity, which throw once the fragment is
            // detached.
            if (!isAdded)
                return
            FileUtils.hideSoftKeyboard(requireContext(), binding?.root)
            requireActivity().onBackPressed()
        }
    }

    /**
     * Keyboard shown means content hidden and progress shown; hidden means the reverse.
     */
    private fun onKeyboardVisibilityChanged(visible: Boolean) {
        FileUtils.setViewVisible(binding?.contentGroup, !visible)
        FileUtils.setViewVisible(binding?.progressGroup, visible)
    }

    private fun showKeyboard() {
        if (!isAdded)
            return
        // Focus must land on the field before the soft input is toggled, so typing goes to the
        // email field.
        binding?.findpasswordEmail?.isFocusable = true
        binding?.findpasswordEmail?.requestFocus()
        val inputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}
