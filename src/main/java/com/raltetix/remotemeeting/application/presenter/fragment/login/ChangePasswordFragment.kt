/*
 * Shows a password-change screen for one user, opened through one of two factories that store the
 * change type and user ID in the fragment arguments. onViewCreated checks those arguments and
 * passes them to ChangePasswordViewModel. It then observes passwordPolicy, so each result either
 * shows an error, posts a top notice and closes, or just closes. The data binding is created in
 * createContentView, used by the observers and helpers, and released in onDestroyView along with
 * the view cache.
 */
package com.raltetix.remotemeeting.application.presenter.fragment.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.login.ChangePasswordViewModel
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import unnamed.ApiResult
import unnamed.ChangePasswordLayoutBinding
import unnamed.NoticeMessenger
import unnamed.PasswordChangeType
import unnamed.FileUtils.hideSoftKeyboard
import unnamed.setViewVisible

@AndroidEntryPoint
class ChangePasswordFragment constructor() : Hilt_ChangePasswordFragment() {

    companion object {
        const val USER_ID_KEY = "EXTRA_USER_ID"
        const val PASSWORD_TYPE_KEY = "EXTRA_PASSWORD_TYPE"

        const val MESSAGE_DURATION_MS = 3000L

        /**
         * Both factories set the same two keys; a fragment built without them closes itself as
         * soon as its view is created.
         */
        fun createForExpireTime(userID: String): ChangePasswordFragment {
            return ChangePasswordFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PASSWORD_TYPE_KEY, PasswordChangeType.EXPIRE_TIME)
                    putString(USER_ID_KEY, userID)
                }
            }
        }

        fun createForInit(userID: String): ChangePasswordFragment {
            return ChangePasswordFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PASSWORD_TYPE_KEY, PasswordChangeType.INIT)
                    putString(USER_ID_KEY, userID)
                }
            }
        }
    }

    private var binding: ChangePasswordLayoutBinding? = null

    val viewCache = mutableMapOf<Int, View>()

    private val viewModel: ChangePasswordViewModel by viewModels()

    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle falls through to the elvis branch and closes the screen.
        arguments?.let {
            val type = it.getSerializable(PASSWORD_TYPE_KEY) as PasswordChangeType?
            val userId = it.getString(USER_ID_KEY)
            if (type == null || userId == null) {
                // Returning here leaves onViewCreated, so neither the keyboard listener nor the
                // passwordPolicy observer is registered for a closing screen.
                close()
                return
            }

            viewModel.initData(type, userId)

        } ?: close()

        // Hide the footer while the soft keyboard is shown
        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner) { isOpened: Boolean ->
            binding?.footerView.setViewVisible(!isOpened)
        }
        viewModel.passwordPolicy.observe(viewLifecycleOwner) {
            // SendLimitError shows a popup and other errors show inline text. Success (Loading)
            // posts a notice before closing, and Idle closes without one.
            when (it) {
                is ApiResult.Error -> {
                    // Launched in the view lifecycle scope because showErrorMessage suspends
                    // during its delay; the coroutine is cancelled when the view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        if (it is ApiResult.Error.SendLimitError) {
                            showMessage(it.message)
                        } else {
                            showErrorMessage(toErrorMessage(it))
                        }
                    }
                }
                ApiResult.Loading -> {
                    sendNotice(getString(R.string.password_change_complete))
                    close()
                }
                ApiResult.Idle -> {
                    close()
                }
                else -> {}
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.change_password_layout, container, false)
        binding?.let {
            hideSoftKeyboard(requireContext(), it.currentPasswordInput)
            hideSoftKeyboard(requireContext(), it.newPasswordInput)
            hideSoftKeyboard(requireContext(), it.confirmPasswordInput)
        }
        // Setting the lifecycle owner lets LiveData expressions in the layout update while this
        // fragment is alive.
        binding?.lifecycleOwner = this
        binding?.viewModel = viewModel
        return binding!!.root
    }

    /**
     * Maps each error subtype to display text, for example a NetworkError with an empty message
     * becomes the network_error string, otherwise its own message is shown. SendLimitError maps to
     * an empty string because the observer sends that case to a popup instead.
     */
    private fun toErrorMessage(error: ApiResult.Error): String {
        return when(error) {
            ApiResult.Error.UnknownError -> getString(R.string.inconsitent_password)
            ApiResult.Error.ServerError -> getString(R.string.empty_password)
            ApiResult.Error.ClientError -> getString(R.string.invalidate_password)
            is ApiResult.Error.NetworkError -> {
                if (error.message.isEmpty()) {
                    getString(R.string.network_error)
                } else {
                    error.message
                }
            }
            is ApiResult.Error.SendLimitError -> ""
        }
    }

    /**
     * The message stays visible for MESSAGE_DURATION_MS (3000 ms) before being hidden; each access
     * goes through binding?. so nothing is touched once the binding has been cleared.
     */
    private suspend fun showErrorMessage(message: String) {
        binding?.errorMessageView?.text = message
        binding?.errorMessageView.setViewVisible(true)
        delay(MESSAGE_DURATION_MS)
        binding?.errorMessageView.setViewVisible(false)
    }

    private fun sendNotice(message: String) {
        noticeMessenger.show(Gravity.TOP, message)
    }

    /**
     * A null message shows no popup.
     */
    private fun showMessage(msg: String?) {
        msg?.let { MessagePopupDialogFragment.newInstance(it) }
            ?.show(childFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    private fun close() {
        // Closing goes through the activity's back handling rather than removing this fragment
        // directly.
        requireActivity().onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding and dropping the binding stops it from holding the destroyed view hierarchy.
        binding?.unbind()
        binding = null
        clearCachedViews()
    }

    override fun clearCachedViews() {
        viewCache.clear()
    }

    /**
     * Same lookup-and-store rule as the base fragment's cache: only views actually found are kept,
     * and the map is cleared in onDestroyView.
     */
    override fun getCachedView(resId: Int): View? {
        return viewCache[resId] ?: (view?.findViewById<View>(resId)?.apply { viewCache[resId] = this })
    }
}
