/*
 * Runs the app's startup sequence. It observes the view model's terms and security states and
 * shows the terms dialog when asked. It then requests any missing runtime permissions, checks
 * viewModel.hasSpecialAccess and runs the version check before navigating to the login screen.
 * Permission results arrive through an activity-result launcher that completes a
 * CompletableDeferred, which a lifecycle coroutine awaits. The version check goes through
 * WebServiceManager with a listener whose callbacks either hand the response header to
 * UpdateChecker or fall through to login. Each error popup offers finishing the activity or
 * retrying the failed step.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import com.raltetix.remotemeeting.application.presenter.viewmodel.IntroViewModel
import com.raltetix.remotemeeting.application.ui.popup.ApplicationTermsDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import unnamed.Screen
import unnamed.FileUtils
import unnamed.Navigator
import unnamed.ReleaseFlags
import unnamed.WebServiceListener
import unnamed.SecurityCheckResult
import unnamed.SharingOptions
import unnamed.CipherUtils
import unnamed.UpdateChecker
import unnamed.WebServiceManager

@AndroidEntryPoint
class IntroFragment : Hilt_IntroFragment(), ReleaseFlags.TermsListener,
    ApplicationTermsDialogFragment.TermsCallback {
    override val viewTag = "IntroFragment"

    /**
     * Lazy, so requireContext() runs on first use from a version-check callback, after the
     * fragment is attached.
     */
    private val controller by lazy { UpdateChecker(requireContext(), childFragmentManager, this) }
    private val viewModel by viewModels<IntroViewModel>()

    @Inject
    lateinit var appNavigator: Navigator

    // Completed with true once every requested permission has been granted
    private var pendingPermissionResult: CompletableDeferred<Boolean>? = null

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(
        RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        val result = pendingPermissionResult ?: return@registerForActivityResult
        val rejected = permissions.filterValues { !it }
        // Example: {A=true, B=false} leaves one rejected entry, so the awaiting coroutine receives
        // false.
        result.complete(rejected.isEmpty())
    }

    /**
     * Returning from the system settings screen re-runs requestPermission, which goes straight to
     * the network check if everything was granted there.
     */
    private val settingsLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { requestPermission() }

    /**
     * Interface callback that sends the user on to the login screen.
     */
    override fun onFinishRequested() {
        moveHomeExActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_intro, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored fragment skips observer registration and checkAppStartProcess, so the startup
        // sequence runs only on first creation.
        if (savedInstanceState != null) return

        viewModel.askState.observe(viewLifecycleOwner, this::onTermsStateChanged)
        viewModel.observeSecurityState().observe(viewLifecycleOwner, this::onSecurityStateChanged)

        // Starts the sequence; its outcome comes back through the two states observed above.
        viewModel.checkAppStartProcess(requireContext())
    }

    private fun checkVersionUpdate() {
        val mCallbacks = object : WebServiceListener {
            override fun onHeader(responseHeader: ResponseHeader) {
                // An optional update (forced other than "1") goes straight to login when
                // ReleaseFlags.skipOptionalUpdate is set; a forced update always reaches
                // UpdateChecker.
                if (responseHeader.forced != "1" && ReleaseFlags.skipOptionalUpdate) {
                    moveHomeExActivity()
                    return
                }
                // Posted to the UI thread because callbacks are not assumed to arrive on it; the
                // retry path starts the check from AsyncTask.
                this@IntroFragment.requireActivity().runOnUiThread({ controller.checkForUpdate(responseHeader) })
            }

            override fun onFailureMessage(code: Int, status: Int, errMessage: String?) {
                moveHomeExActivity()
            }

            override fun onResult(code: Int, status: Int, eventData: Any?) {
                moveHomeExActivity()
            }

            override fun onFailure(code: Int, status: Int) {
                // Only a 408 timeout offers the retry popup; every other failure continues to
                // login.
                if (status == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                    this@IntroFragment.requireActivity().runOnUiThread({ showNetworkErrorPopup() })
                } else {
                    moveHomeExActivity()
                }
            }

            override fun onData(data: Any?) {
                // The payload must be a String. The popup's positive button finishes the activity
                // through PopupCallbackAdapter.
                MessagePopupDialogFragment.newInstance(data as String).apply {
                    listener = PopupCallbackAdapter(this@IntroFragment)
                    show(this@IntroFragment.childFragmentManager, MessagePopupDialogFragment.factoryTag)
                }
            }
        }
        WebServiceManager(requireContext(), mCallbacks).checkVersion()
    }

    private fun showNetworkErrorPopup() {
        val dialog = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            getString(R.string.alert_view_network_error_message),
            R.string.finish,
            R.string.retry,
            null
        ).apply {
            listener = (object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    appNavigator.finishActivity()
                }

                override fun onNegative() {
                    // Retries off the main thread; the timeout callback re-posts its popup to the
                    // UI thread.
                    AsyncTask.execute { checkVersionUpdate() }
                }
            })
        }
        dialog.show(childFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    private fun cancelPendingPermission() {
        // Cancelling the deferred makes a coroutine suspended in await() end with
        // CancellationException instead of resuming.
        pendingPermissionResult?.cancel()
        pendingPermissionResult = null
    }

    private fun checkNetworkAndUpdate() {
        // Without this access, the retry dialog is shown instead of the version check.
        if (viewModel.hasSpecialAccess(requireContext())) {
            checkVersionUpdate()
        } else {
            showNetworkErrorDialog()
        }
    }

    private fun onTermsStateChanged(state: IntroViewModel.AskState?) {
        when (state) {
            IntroViewModel.AskState.ASK_ALL -> showTermsDialog(ApplicationTermsDialogFragment.TermsType.ALL)
            IntroViewModel.AskState.ASK_ONLY_BT -> showTermsDialog(ApplicationTermsDialogFragment.TermsType.BT_ONLY)
            // IGNORE skips the terms dialog and goes straight to permissions; null (no value yet)
            // does nothing.
            IntroViewModel.AskState.IGNORE -> requestPermission()
            null -> {}
        }
    }

    private fun showTermsDialog(type: ApplicationTermsDialogFragment.TermsType) {
        // The tag lookup keeps a repeated askState emission from stacking a second terms dialog.
        if (childFragmentManager.findFragmentByTag(ApplicationTermsDialogFragment.getFragmentTag()) == null) {
            ApplicationTermsDialogFragment.newInstance(this, type)
                .show(childFragmentManager, ApplicationTermsDialogFragment.getFragmentTag())
        }
    }

    override fun onAgreed(hasBluetooth: Boolean) {
        // Records the answer before recomputing which permissions are still missing.
        viewModel.onPermissionAnswered(hasBluetooth)
        if (viewModel.hasMissingPermissions(requireContext())) {
            requestPermission()
        } else {
            checkNetworkAndUpdate()
        }
    }

    override fun onBluetoothAgreed() {
        viewModel.markIntroShown()
        if (viewModel.hasMissingPermissions(requireContext())) {
            requestPermission()
        } else {
            checkNetworkAndUpdate()
        }
    }

    override fun onTermsLinkClicked(url: String?) {
        // Opening the terms link ends startup, because the activity is finished right after.
        FileUtils.openUrl(requireContext(), url)
        appNavigator.finishActivity()
    }

    private fun onSecurityStateChanged(result: SecurityCheckResult?) {
        when (result) {
            // A signing-key failure finishes without a message, while a root result shows a toast
            // first.
            SecurityCheckResult.ERROR_SIGNING_KEY -> appNavigator.finishActivity()
            SecurityCheckResult.ERROR_ROOT -> showRejectToastAndNavigate()
            else -> {}
        }
    }

    private fun requestPermission() {
        // Drops any earlier wait, so only the newest launch completes a deferred.
        cancelPendingPermission()

        // With nothing missing, the flow continues directly to the network check without the
        // system dialog.
        if (!viewModel.hasMissingPermissions(requireContext())) {
            checkNetworkAndUpdate()
            return
        }
        lifecycleScope.launch {
            val result = CompletableDeferred<Boolean>()
            // Stored before launch so the result callback can find it.
            pendingPermissionResult = result
            permissionLauncher.launch(
                viewModel.getMissingPermissions(requireContext()).toTypedArray()
            )
            if (!result.await()) {
                // The dialog appears only if the recheck still finds a missing permission;
                // otherwise the coroutine ends without continuing to the network check.
                if (viewModel.getMissingPermissions(requireContext()).firstOrNull() != null) {
                    showPermissionDeniedDialog()
                }
                return@launch
            }
            checkNetworkAndUpdate()
        }
    }

    private fun showNetworkErrorDialog() {
        val dialog = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            getString(R.string.alert_view_network_error_message),
            R.string.finish,
            R.string.retry,
            null
        ).apply {
            listener = (object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() = appNavigator.finishActivity()

                override fun onNegative() {
                    // Retries one second later through a Handler bound to the current (main)
                    // looper.
                    Handler().postDelayed({ checkNetworkAndUpdate() }, 1000L)
                }
            })
        }
        dialog.show(childFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    private fun showRejectToastAndNavigate() {
        Toast.makeText(
            context,
            CipherUtils.decrypt(getString(R.string.r_popup_message)),
            Toast.LENGTH_SHORT
        ).show()
        appNavigator.finishActivity()
    }

    private fun showPermissionDeniedDialog() {
        val dialog = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            getString(R.string.request_reject_permission),
            R.string.exit,
            R.string.settings,
            null
        ).apply {
            listener = (object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() = appNavigator.finishActivity()

                override fun onNegative() {
                    // Opens this app's details page in system settings; settingsLauncher re-runs
                    // requestPermission on return.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .apply {
                            data = Uri.fromParts(
                                "package", this@IntroFragment.requireActivity().packageName, null
                            )
                        }
                    settingsLauncher.launch(intent)
                }
            })
        }
        dialog.show(childFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here, so the waiting coroutine ends with the view.
        cancelPendingPermission()
    }

    override fun onDestroy() {
        permissionLauncher.unregister()
        settingsLauncher.unregister()
        super.onDestroy()
    }

    /**
     * launchWhenStarted suspends until the fragment is at least STARTED, so callbacks arriving
     * while it is stopped navigate only once it is visible again.
     */
    private fun moveHomeExActivity() = lifecycleScope.launchWhenStarted {
        appNavigator.navigateTo(
            Screen.LOGIN,
            SharingOptions
                .Builder()
                .setKeepAlive(false)
                .build()
        )
    }
}
