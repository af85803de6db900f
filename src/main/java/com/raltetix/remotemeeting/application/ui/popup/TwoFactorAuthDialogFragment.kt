/*
 * Shows a dialog where the user enters a two-factor access code and reacts to the results of
 * checking it. The data-bound layout is backed by TwoFactorAuthViewModel, and each
 * TwoFactorAuthEvent from its resultFlow is turned into a UI change or a call on the
 * LoginViewModel shared with the parent fragment. Success and LoginRequired hand off to that view
 * model and dismiss the dialog. Connection and network failures open a two-button popup in the
 * parent's child fragment manager, whose retry button repeats the failed step. onDestroyView
 * cancels any pending delayed retry and empties the view cache.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import com.raltetix.remotemeeting.application.ui.login.TwoFactorAuthViewModel
import com.raltetix.remotemeeting.application.ui.login.manager.ConnectionFailReason
import com.raltetix.remotemeeting.application.ui.login.manager.TwoFactorAuthEvent
import dagger.hilt.android.AndroidEntryPoint
import unnamed.FileUtils
import unnamed.TwoFactorAuthLayoutBinding

@AndroidEntryPoint
class TwoFactorAuthDialogFragment : Hilt_TwoFactorAuthDialogFragment() {

    companion object {
        @JvmStatic
        val fragmentTag: String
            get() = "TwoFactorAuthDialogFragmentTag"

        private const val DIALOG_WIDTH = 328

        private const val EMPTY_TEXT = ""

        private const val TIMEOUT_DELAY_MS = 500L

        const val EXTRA_USER_ID = "EXTRA_USER_ID"
        const val EXTRA_RESPONSE = "EXTRA_RESPONSE"
    }

    /**
     * Scoped to the parent fragment, so this is the same LoginViewModel instance the parent uses;
     * requireParentFragment is only called on first access and throws if the dialog has no parent
     * fragment.
     */
    private val loginViewModel by viewModels<LoginViewModel>(ownerProducer = { requireParentFragment() })
    private val twoFactorViewModel by viewModels<TwoFactorAuthViewModel>()

    private lateinit var binding: TwoFactorAuthLayoutBinding

    /**
     * Bound to the main looper so the delayed retry runs on the UI thread, where showing a
     * fragment is allowed.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    private val retryRunnable = Runnable { showNetworkErrorPopup() }

    /**
     * The first matching branch wins, so on a tablet the width is never set, even in landscape. On
     * a landscape phone the width becomes 328 dp converted to pixels. The orientation is passed to
     * the container in every case.
     */
    override fun updateLayout(orientation: Int) {
        when {
            FileUtils.isTabletScreen(requireContext()) -> {
                // On tablets the access code description is shown on a single line
                binding.twoFactorAccessCodeContent1.text =
                    binding.twoFactorAccessCodeContent1.text.split("\n").joinToString("")
            }
            FileUtils.isPortrait(orientation).not() -> {
                binding.containerGroup.layoutParams.width = FileUtils.dpToPx(requireContext(), DIALOG_WIDTH.toFloat())
            }
        }

        binding.containerGroup.setOrientation(orientation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle; onChangedEvent relies on binding, which
        // onCreateView has already assigned before onViewCreated runs.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            // collect suspends for as long as the view lifecycle lasts; launchWhenStarted pauses
            // event handling while the view is stopped.
            twoFactorViewModel.resultFlow.collect(::onChangedEvent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog machinery attaches the returned root; setting
        // lifecycleOwner lets observable bindings in the layout refresh.
        binding = DataBindingUtil.inflate<TwoFactorAuthLayoutBinding>(inflater, R.layout.two_factor_auth_layout, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = twoFactorViewModel
        }

        return binding.root
    }

    /**
     * Events not matched by any branch are ignored.
     */
    private fun onChangedEvent(event: TwoFactorAuthEvent) {
        when {
            event is TwoFactorAuthEvent.Success -> {
                loginViewModel.emailTail(event.data)
                dismiss()
            }

            // Both input error kinds show the same message and color, which differ from the
            // timeout message and color.
            event == TwoFactorAuthEvent.Failure.InputError || event == TwoFactorAuthEvent.Failure.InputErrorOther -> {
                binding.errorMessage.text = getString(R.string.two_factor_auth_input_error)
                binding.errorMessage.setTextColor(requireContext().getColor(R.color.c15))
            }

            // Unlike Success and LoginRequired, a retry keeps the dialog open.
            event is TwoFactorAuthEvent.Failure.Retry -> {
                loginViewModel.retryLogin(event.userId, event.response)
            }

            event is TwoFactorAuthEvent.LoginRequired -> {
                loginViewModel.requestLogin(event.response, event.userId)
                dismiss()
            }

            event == TwoFactorAuthEvent.Failure.Timeout -> {
                binding.errorMessage.text = getString(R.string.two_factor_auth_timeout_error)
                binding.errorMessage.setTextColor(requireContext().getColor(R.color.c02))
            }

            // While loading, the submit button ignores taps and is dimmed to half opacity; both
            // revert when isLoading is false.
            event is TwoFactorAuthEvent.Loading -> {
                binding.submitButton.isClickable = event.isLoading.not()
                binding.submitButton.alpha = if (event.isLoading) 0.5f else 1f
            }

            event == TwoFactorAuthEvent.Clear -> {
                binding.errorMessage.text = EMPTY_TEXT
                binding.codeEditText.setText(EMPTY_TEXT)
            }

            event == TwoFactorAuthEvent.ShowKeyboard -> {
                FileUtils.showSoftKeyboard(context, binding.codeEditText)
            }

            event == TwoFactorAuthEvent.FocusInput -> {
                // Inside run, context resolves to the edit text's own context rather than the
                // fragment's.
                binding.codeEditText.run {
                    requestFocus()
                    FileUtils.showSoftKeyboard(context, this)
                }
            }

            event is TwoFactorAuthEvent.Failure.ConnectionFailed -> {
                showConnectionFailPopup(event.reason)
            }

            event == TwoFactorAuthEvent.Failure.NetworkError -> {
                showNetworkErrorPopup()
            }
        }
    }

    private fun showNetworkErrorPopup() {
        // The popup appears only while the device has no connection or pending connection; when
        // connected, this call does nothing.
        if (FileUtils.isNetworkConnectedOrConnecting(requireContext()).not()) {
            val message = getString(R.string.alert_view_network_error_message)

            MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                message,
                R.string.finish,
                R.string.retry,
                null
            ).apply {
                listener = object : MessagePopupDialogFragment.PopupListener {
                    override fun onPositive() {
                        loginViewModel.view?.onClose()
                    }

                    override fun onNegative() {
                        // Calls this method again after 500 ms, so the popup reappears while the
                        // device is still offline and stops once the connection returns.
                        retryHandler.postDelayed(retryRunnable, TIMEOUT_DELAY_MS)
                    }
                }
            }.show(requireParentFragment().childFragmentManager, MessagePopupDialogFragment.factoryTag)
        }
    }

    private fun showConnectionFailPopup(reason: ConnectionFailReason) {
        // The message is the connection-failure text followed by the wrapped code.
        val message = getString(R.string.conference_network_connection_fail) +
                FileUtils.wrapWithCode("61001")

        MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            message,
            R.string.finish,
            R.string.retry,
            null
        ).apply {
            listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    loginViewModel.view?.onClose()
                }

                override fun onNegative() {
                    // The failure reason picks which view model step to repeat; any other reason
                    // makes retry do nothing.
                    when {
                        reason == ConnectionFailReason.Regenerate -> {
                            twoFactorViewModel.regenerateTwoFactorAuthCode()
                        }

                        reason == ConnectionFailReason.ProcessAuth -> {
                            twoFactorViewModel.processTwoFactorAuth()
                        }
                    }
                }
            }
        }.show(requireParentFragment().childFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the pending runnable keeps it from calling requireContext after the view is
        // gone.
        retryHandler.removeCallbacks(retryRunnable)

        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Serves repeated lookups from the cache; returns null before the view exists or when the id
     * is not found, and a cached view stays until clearViewCache runs.
     */
    override fun findCachedView(id: Int): View? {
        viewCache[id]?.run {
            return this
        }

        return view?.findViewById<View?>(id)?.also {
            viewCache[id] = it
        }
    }

    private val viewCache = mutableMapOf<Int, View>()
}
