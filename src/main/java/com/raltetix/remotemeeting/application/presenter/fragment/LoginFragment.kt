/*
 * Hosts the login screen and answers the LoginViewModel's requests for dialogs, child screens and
 * navigation. The view model gets this fragment through setNavigator and calls its callback
 * methods. Many of these show a popup and complete a CompletableDeferred that the view model waits
 * on, while others are triggered through LiveData events observed in onViewCreated. External
 * events held by the shared main view model are applied once at start, after an optional push-join
 * prompt, and later only while no conference is running. Conference start and finish move between
 * screens through the injected Navigator and a fragment result keyed "ConferenceRequestKey", and
 * views are looked up through a cache that is emptied with the view.
 */
package com.raltetix.remotemeeting.application.presenter.fragment

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult
import com.raltetix.remotemeeting.application.presenter.MainActivity
import com.raltetix.remotemeeting.application.presenter.fragment.login.ChangePasswordFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.FindPasswordFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginEmailFragment
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel
import com.raltetix.remotemeeting.application.ui.login.reconnectConference
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingActivity
import com.raltetix.remotemeeting.application.ui.popup.AccessCodeDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.ApiJoinPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.DialogFragmentBase
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.HiddenServerSettingPopup
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.ReconnectConfirmDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.TwoFactorAuthDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityMoveRequest
import unnamed.ApiJoinRequest
import unnamed.ApiJoinResult
import unnamed.Navigator
import unnamed.CipherUtils
import unnamed.AppUtils
import unnamed.DemoConferenceRequest
import unnamed.Event
import unnamed.ExternalEvent
import unnamed.FragmentNavigator
import unnamed.LoginResultProcessor
import unnamed.MoveActivityType
import unnamed.SharingOptions
import unnamed.NoticeMessenger
import unnamed.ResultProcessor
import unnamed.Screen
import unnamed.ServerConfig
import unnamed.DisplayMode
import unnamed.AppSettings

/**
 * Hilt injects the three lateinit fields before the fragment is used. The class implements
 * FragmentNavigator.NavigationCallbacks, so the view model can call back into it once
 * setNavigator(this) has run.
 */
@AndroidEntryPoint
class LoginFragment(
    override var systemUiMode: DisplayMode? = DisplayMode.FULL,
) : Hilt_LoginFragment(), FragmentNavigator.NavigationCallbacks {

    /**
     * Scoped to this fragment by viewModels, so the same LoginViewModel survives view recreation
     * and configuration changes while the fragment itself lives.
     */
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * Holds the one password popup that requestInput reuses across calls; onRefresh dismisses it
     * and sets this back to null so the next request builds a fresh one.
     */
    private var editTextPopup: EditTextPopupDialogFragment? = null

    /**
     * Moves between app screens (home, conference, login) and finishes the activity.
     */
    @Inject
    lateinit var appNavigator: Navigator

    /**
     * Shows the short notices that showNotice places at the top of the screen.
     */
    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    /**
     * Source and store of the remembered nickname, which prefills the nickname and demo dialogs
     * and is overwritten when those dialogs are confirmed.
     */
    @Inject
    lateinit var userRepository: AppSettings

    companion object {
        const val RETRY_GUEST_JOIN_KEY = "RETRY_GUEST_JOIN"
        const val RETRY_GUEST_JOIN_ACCESS_CODE_KEY = "RETRY_GUEST_JOIN_ACCESS_CODE"
        const val RETRY_GUEST_JOIN_RESERVATION_ID_KEY = "RETRY_GUEST_JOIN_RESERVATION_ID"
        const val LOGOUT_EXTRA_KEY = "LOGOUT_EXTRA"
        /**
         * How long onShowError keeps its message visible, in milliseconds.
         */
        const val DELAY_MS = 3000L
    }

    /**
     * Enabled from creation; onViewCreated ties it to the view lifecycle, so it only intercepts
     * back presses while the view exists.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Child screens added with addToBackStack (email login, find password, change
                // password) are popped one at a time first. Screens placed by showFragment are not
                // on the back stack, so a back press over them finishes the activity.
                if (childFragmentManager.backStackEntryCount > 0) {
                    childFragmentManager.popBackStackImmediate()
                } else {
                    // With no child entry left, back finishes the activity through the Navigator
                    // rather than popping the parent stack.
                    onFinishActivity()
                }
            }
        }

    /**
     * Order matters here: the navigator and lifecycle observer are attached in both branches
     * before any LiveData observer is added, so events delivered on observe find a navigator in
     * place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored view still registers the back callback, result listener and LiveData
        // observers, but arguments and the initial external event are not processed again.

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // A fresh start runs the one-time external-event or arguments handling; a restore only
        // reattaches what does not survive recreation.
        if (savedInstanceState == null) {
            initExternalEventHandling()
        } else {
            // 로그인 화면 복원 시 fragment 재생성하지 않음
            viewModel.setNavigator(this)
            lifecycle.addObserver(viewModel)
            // A restored push prompt gets its listener back; its answer starts the observing.
            val pushJoinDialog = childFragmentManager.findFragmentByTag(PushJoinDialogFragment.factoryTag) as PushJoinDialogFragment?
            if (pushJoinDialog != null) pushJoinDialog.listener = pushJoinListener() else observeExternalEvents()
        }

        // Registered on the parent manager with the view lifecycle owner, so a result set while
        // this view is stopped is delivered once it is started again.
        parentFragmentManager.setFragmentResultListener(
            "ConferenceRequestKey",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            onConferenceFinishRequest(requestKey, bundle)
        }
        // Each observer below forwards one view-model event to the method that shows the matching
        // dialog or screen.
        viewModel.demoConferenceEvent.observe(viewLifecycleOwner) {
            showDemoConferenceCreateDialog(it)
        }

        // The banner starts invisible, keeping its space. onShowError later switches it
        // between visible and gone.
        AppUtils.updateVisibility(
            this.getCachedView(R.id.errorMessageView),
            false
        )

        viewModel.activityMoveEvent.observe(viewLifecycleOwner) {
            onActivityMoveRequested(it)
        }

        // Both join popups use the same dialog tag but differ in the factory used (create versus
        // join).
        viewModel.apiJoinPopupEvent.observe(viewLifecycleOwner) { item -> showApiJoinPopup(item) }
        viewModel.alternateApiJoinPopupEvent.observe(viewLifecycleOwner) { item -> showAlternateApiJoinPopup(item) }

        // The three API screens replace the container without a back stack entry, so only the
        // latest one stays.
        viewModel.firstApiFragmentEvent.observe(viewLifecycleOwner) { item -> showFirstApiFragment(item) }
        viewModel.secondApiFragmentEvent.observe(viewLifecycleOwner) { item -> showSecondApiFragment(item) }
        viewModel.thirdApiFragmentEvent.observe(viewLifecycleOwner) { item -> showThirdApiFragment(item) }

        // Email login replaces the container, while find password is added on top with its own tag
        // so onClose can find and remove it.
        viewModel.loginEmailEvent.observe(viewLifecycleOwner) { item -> showLoginEmailFragment(item) }
        viewModel.findPasswordEvent.observe(viewLifecycleOwner) { item -> showFindPasswordFragment(item) }
    }

    /**
     * 외부 Intent 이벤트 처리 설정
     * - PushJoinDialogFragment 표시 또는 외부 이벤트 적용
     * - 외부 이벤트가 없으면 arguments 처리
     */
    private fun initExternalEventHandling() {
        // Attaching first lets anything applyExternalEvent or handleArguments triggers call back
        // into this fragment.
        viewModel.setNavigator(this) // Navigator 설정
        lifecycle.addObserver(viewModel) // LifecycleObserver 등록

        // ExternalEventLiveData 확인 및 처리
        mainViewModel.externalEventLiveData.value?.let { externalEvent ->
            if (externalEvent.isPushEvent()) {
                // Push 참가 요청 - 팝업 표시
                showPushJoinDialog(externalEvent)
            } else {
                // 일반적인 외부 이벤트 적용 및 소비
                viewModel.applyExternalEvent(externalEvent)
                // The event is consumed before observing starts: a LiveData observer receives the
                // value held at registration, so observing first would hand the same event to
                // handleExternalEvent as well.
                mainViewModel.consumeExternalEvent()
                // From here on, later external events go through handleExternalEvent, which skips
                // them while a conference runs.
                observeExternalEvents()
            }
        } ?: run {
            // ExternalEventLiveData가 null인 경우 - arguments 직접 처리
            viewModel.handleArguments(arguments)
            // Emptied once handed over, so the bundle holds nothing to be applied a second time.
            arguments?.clear()
            // In the push branch, observing only starts when the user answers the prompt, through
            // pushJoinListener.
            observeExternalEvents()
        }
    }

    /**
     * Undoes what onViewCreated set up, so the view model never reaches a fragment whose views are
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.setNavigator(null)
        lifecycle.removeObserver(viewModel) // LifecycleObserver 해제
        // Cached views belong to the destroyed hierarchy; without clearing, getCachedView would
        // return them for the new view.
        clearViews()
    }

    override val viewTag: String
        get() = "LoginFragment"

    /**
     * Completes the deferred with the confirmed nickname, or with null on cancel; the view model
     * resumes with whichever value arrives first.
     */
    override fun requestText(deferred: CompletableDeferred<String?>) {
        // The dialog is prefilled with the stored nickname, or an empty field when none is stored.
        val dialog =
            AnonymousNicknameDialogFragment.newInstance(userRepository.nickname ?: "").apply {
                listener = object : AnonymousNicknameDialogFragment.Listener {
                        override fun onConfirm(nickname: String) {
                            // The nickname is saved before completing, so the view model and later
                            // dialogs already see the new value.
                            this@LoginFragment.userRepository.nickname = nickname
                            dismiss()
                            deferred.complete(nickname)
                        }

                        override fun onCancel() {
                            deferred.complete(null)
                        }
                    }
            }

        dialog.show(
            this@LoginFragment.childFragmentManager,
            AnonymousNicknameDialogFragment.fragmentTag,
        )
    }

    /**
     * The outcome is decided by how the reconnect prompt ends: closing it yields false, letting it
     * time out yields true.
     */
    override fun askConfirm(deferred: CompletableDeferred<Boolean>) {
        ReconnectConfirmDialogFragment.newInstance().apply {
            listener = object : ReconnectConfirmDialogFragment.Listener {
                override fun close() {
                    deferred.complete(false)
                }

                override fun timeout() {
                    deferred.complete(true)
                }
            }
        }.show(this@LoginFragment.childFragmentManager, ReconnectConfirmDialogFragment.fragmentTag)
    }

    /**
     * Reuses the existing popup when it is still held, so repeated requests never stack a second
     * password dialog.
     */
    override fun requestInput(deferred: CompletableDeferred<String?>) {
        if (this.editTextPopup == null) {
            EditTextPopupDialogFragment.newInstance(
                title = getString(R.string.empty_conference_password),
                message = getString(R.string.lock_input_paasword_message),
                hint = getString(R.string.empty_conference_password),
                leftButton = getString(R.string.cancel),
                rightButton = getString(R.string.home_join),
                inputType = EditTextPopupDialogFragment.InputType.PASSWORD
            ).apply {
                editTextPopup = this
            }
        }
        // The popup's left button (Cancel) reports onPositive, its right one (Join) onNegative.
        editTextPopup?.listener = object : EditTextPopupDialogFragment.Listener {
            // Each call replaces the listener, so answers always complete the deferred of the
            // latest request.
            override fun onNegative(inputText: String) {
                // An empty password only shows a notice: the deferred stays pending and the popup
                // stays open for another try.
                if (inputText.isEmpty()) {
                    showNotice(getString(R.string.empty_conference_password))
                } else {
                    // Given, the password goes on to the meeting and the popup closes (it would stay over the meeting screen).
                    deferred.complete(inputText)
                    onRefresh()
                }
            }

            // Cancelling completes with null, which the caller takes as no password, then clears
            // the popup.
            override fun onPositive(inputText: String) {
                deferred.complete(null)
                onRefresh()
            }
        }

        // The popup is shown only when it is not already attached; a reused, still-visible popup
        // just keeps its new listener.
        if (editTextPopup?.isAdded == false) {
            editTextPopup?.show(childFragmentManager, EditTextPopupDialogFragment.fragmentTag)
        }
    }

    /**
     * Opens the URI in whatever app handles ACTION_VIEW.
     */
    override fun openUri(uri: Uri) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Closes the password popup by its tag and drops the held instance, pairing with the reuse
     * check in requestInput.
     */
    override fun onRefresh() {
        dismissFragmentByTag(EditTextPopupDialogFragment.fragmentTag)
        editTextPopup = null
    }

    /**
     * Shows the hidden server setting popup. isMultiServer is passed through to it, and its two
     * callbacks store the entered addresses.
     */
    override fun setMuted(isMultiServer: Boolean) {
        (this.getCachedView(
            R.id.hiddenServerSettingPopup,
        ) as HiddenServerSettingPopup).show(object : HiddenServerSettingPopup.OnSettingListener {
            override fun onApiAddressEntered(server: String) {
                // A new API server is stored and then the app restarts, so all later requests
                // start against the new address.
                ServerConfig.setServer(requireContext(), server)
                restartApplication()
            }

            // A new web address is only stored; no restart follows.
            override fun onWebAddressEntered(server: String) {
                ServerConfig.setSubServer(requireContext(), server)
            }
        }, isMultiServer)
    }

    /**
     * Shows a two-button popup with the given message resource; onPositive completes false and
     * onNegative completes true.
     */
    override fun confirmItem(
        messageResId: Int,
        deferred: CompletableDeferred<Boolean>,
    ) {
        val dialog =
            MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(messageResId),
            ).apply {
                listener = object : MessagePopupDialogFragment.PopupListener {
                        override fun onPositive() {
                            deferred.complete(false)
                        }

                        override fun onNegative() {
                            deferred.complete(true)
                        }
                    }
            }
        dialog.show(
            this@LoginFragment.childFragmentManager,
            MessagePopupDialogFragment.factoryTag,
        )
    }

    /**
     * Shows the multi-tenancy join-block message, passing R.string.close and
     * R.string.join_by_guest in that order. Only onNegative completes true, letting the caller go
     * on with a guest join.
     */
    override fun requestDelete(deferred: CompletableDeferred<Boolean>) {
        val dialog =
            MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(R.string.multi_tenancy_block_join),
                R.string.close,
                R.string.join_by_guest,
            ).apply {
                listener = object : MessagePopupDialogFragment.PopupListener {
                        override fun onPositive() {
                            deferred.complete(false)
                        }

                        override fun onNegative() {
                            deferred.complete(true)
                        }
                    }
            }
        dialog.show(
            this@LoginFragment.childFragmentManager,
            MessagePopupDialogFragment.factoryTag,
        )
    }

    /**
     * Both of these only surface text as a top notice: a string resource here, the raw link text
     * below.
     */
    override fun showTitleRes(titleRes: Int) {
        showNotice(getString(titleRes))
    }

    override fun onLink(link: String) {
        showNotice(link)
    }

    /**
     * The text is set and shown on the main thread, then hidden DELAY_MS (3000 ms) later. Calls do
     * not cancel each other: a second message set 1 s after the first is hidden when the first
     * call's timer ends, 2 s later.
     */
    override fun onShowError(message: String?) {
        CoroutineScope(Dispatchers.Default).launch {
            launch(Dispatchers.Main) {
                (getCachedView(R.id.errorMessageView) as NotoSansTextView).text = message
                AppUtils.setViewVisible(
                    getCachedView(R.id.errorMessageView),
                    true
                )
            }
            // The wait runs on the Default dispatcher, so the main thread stays free; only the
            // view changes switch to Main.
            delay(DELAY_MS)
            launch(Dispatchers.Main) {
                AppUtils.setViewVisible(
                    getCachedView(R.id.errorMessageView),
                    false
                )
            }
        }
    }

    /**
     * Removes the find-password screen, which showFindPasswordFragment added under this tag.
     */
    override fun onClose() {
        dismissFragmentByTag("FindPasswordFragment")
    }

    /**
     * Reports a wrong password as a top notice.
     */
    override fun onDismissDialog() {
        showNotice(getString(R.string.wrong_passwrod))
    }

    /**
     * Both buttons complete true, so the caller only learns that the message was acknowledged;
     * with a null deferred nothing is completed.
     */
    override fun onShowNotificationMessagePopup(messageId: Int, deferred: CompletableDeferred<Boolean>?) {
        val dialog =
            MessagePopupDialogFragment.newInstance(
                getString(messageId),
            ).apply {
                listener = object : MessagePopupDialogFragment.PopupListener {
                        override fun onPositive() {
                            deferred?.complete(true)
                        }

                        override fun onNegative() {
                            deferred?.complete(true)
                        }
                    }
            }
        dialog.show(
            this@LoginFragment.childFragmentManager,
            MessagePopupDialogFragment.factoryTag,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    /**
     * Results of activities started in handleActivityMove come back here and go on to the view
     * model together with the hosting activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requireActivity(), requestCode, resultCode, data)
    }

    /**
     * Closes the demo conference dialog and the nickname dialog, if either is showing, before the
     * view model moves on.
     */
    override fun onHome() {
        dismissFragmentByTag(DemoConferenceCreateDialogFragment.getFragmentTag())
        dismissFragmentByTag(AnonymousNicknameDialogFragment.fragmentTag)
    }

    /**
     * Shows or hides the loading overlay cached under R.id.loadingLayout.
     */
    override fun setLoadingVisible(isVisible: Boolean) {
        AppUtils.setViewVisible(
            this@LoginFragment.getCachedView(R.id.loadingLayout),
            isVisible,
        )
    }

    /**
     * Both selection callbacks reuse the timed error banner. For an item the resource text and the
     * item are joined by one space, for example "Room" and "A" become "Room A".
     */
    override fun onTabSelected(tabResourceId: Int) {
        onShowError(getString(tabResourceId))
    }

    override fun onItemSelected(itemId: Int, item: String) {
        onShowError(getString(itemId) + " " + item)
    }

    /**
     * A null text shows nothing; otherwise a one-button popup of the payment type appears, and its
     * buttons do nothing beyond closing it.
     */
    override fun onSearch(tabResourceId: String?) {
        tabResourceId?.let {
            MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.OneButtonPaymentPopup,
                tabResourceId
            ).apply {
                listener = object : MessagePopupDialogFragment.PopupListener {
                    override fun onPositive() {
                        // nothing
                    }

                    override fun onNegative() {
                        // nothing
                    }
                }
            }.show(
                this@LoginFragment.childFragmentManager,
                MessagePopupDialogFragment.factoryTag,
            )
        }
    }

    /**
     * A new LoginResultProcessor handles each result, using the child fragment manager for any
     * dialog it shows.
     */
    override fun onResult(result: Any?) {
        LoginResultProcessor(requireContext(), childFragmentManager, object : ResultProcessor.Callback {
            // An error ends in the exit message from AppUtils, and completion needs no further
            // action here.
            override fun onError(error: String?) {
                AppUtils.showExitMessage(
                    requireContext(),
                    error,
                )
            }

            override fun onComplete() {
            }
        }).process(result)
    }

    /**
     * Closes the access code dialog once the refresh has finished, if it is still showing as a
     * DialogFragment.
     */
    override fun onRefreshComplete() {
        childFragmentManager.findFragmentByTag(AccessCodeDialogFragment.getTag())?.let { fragment ->
            if (fragment is DialogFragment) {
                fragment.dismiss()
            }
        }
    }

    /**
     * The popup text is a string resource passed through CipherUtils.decrypt; its only button
     * (onPositive) finishes the activity.
     */
    override fun onRetry() {
        MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.OneButtonPopup,
            CipherUtils.decrypt(getString(R.string.r_popup_message)),
        ).apply {
            listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    onFinishActivity()
                }

                override fun onNegative() {
                    // Do nothing
                }
            }
        }.show(
            this@LoginFragment.childFragmentManager,
            MessagePopupDialogFragment.factoryTag,
        )
    }

    /**
     * Warns about the network. The buttons are given as R.string.cancel then R.string.settings;
     * onNegative completes true and onPositive false.
     */
    override fun requestConfirm(deferred: CompletableDeferred<Boolean>) {
        MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            getString(R.string.network_warning),
            R.string.cancel,
            R.string.settings,
            null,
        ).apply {
            listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    deferred.complete(false)
                }

                override fun onNegative() {
                    deferred.complete(true)
                }
            }
        }.show(this@LoginFragment.childFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    /**
     * The Navigator is asked to finish the activity with false.
     */
    override fun onFinishActivity(isQuitApp: Boolean) {
        appNavigator.finishActivity(false)
    }

    /**
     * Shows the given text in a default message popup.
     */
    override fun onCopy(message: String) {
        message?.let {
            MessagePopupDialogFragment.newInstance(it)
        }?.show(
            this@LoginFragment.childFragmentManager,
            MessagePopupDialogFragment.factoryTag,
        )
    }

    /**
     * A null id shows nothing; otherwise the resource text goes through onSearch, so it appears in
     * the one-button payment-type popup.
     */
    override fun showMessage(messageID: Int?) {
        messageID?.let {
            onSearch(getString(it))
        }
    }

    /**
     * Opens the two-factor dialog, passing the user id and the server response as arguments under
     * EXTRA_USER_ID and EXTRA_RESPONSE.
     */
    override fun showDialog(userID: String, message: String) {
        TwoFactorAuthDialogFragment().apply {
            arguments = Bundle().apply {
                putString("EXTRA_USER_ID", userID)
                putString("EXTRA_RESPONSE", message)
            }
        }.show(
            this@LoginFragment.childFragmentManager,
            TwoFactorAuthDialogFragment.fragmentTag,
        )
    }

    /**
     * Shows the change-password screen: true builds the expired-password variant, false the
     * initial-password variant.
     */
    override fun showToast(userID: String, isShow: Boolean) {
        val fragment: Fragment =
            if (isShow) {
                ChangePasswordFragment.createForExpireTime(userID)
            } else {
                ChangePasswordFragment.createForInit(userID)
            }
        // Added to the back stack, so a back press returns to the previous login screen instead of
        // finishing.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.login_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Completes true at once while a network is connected or connecting. Offline, the popup's
     * onPositive completes false.
     */
    override fun confirmExit(deferred: CompletableDeferred<Boolean>) {
        if (AppUtils.isNetworkConnectedOrConnecting(requireContext())) {
            deferred.complete(true)
        } else {
            MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(R.string.alert_view_network_error_message),
                R.string.finish,
                R.string.retry,
                null,
            ).apply {
                listener = object : MessagePopupDialogFragment.PopupListener {
                    override fun onPositive() {
                        deferred.complete(false)
                    }

                    override fun onNegative() {
                        // Retrying waits 500 ms and checks again with the same deferred. If still
                        // offline, a new popup appears, so the loop only ends on reconnecting or
                        // on onPositive.
                        Handler(Looper.getMainLooper()).postDelayed({ confirmExit(deferred) }, 500)
                    }
                }
            }.show(
                this@LoginFragment.childFragmentManager,
                MessagePopupDialogFragment.factoryTag,
            )
        }
    }

    /**
     * Replaces the container without addToBackStack, so back does not return to the screen it
     * replaced.
     */
    override fun showFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.login_container, fragment)
        transaction.commit()
    }

    /**
     * Shows the connection-failure message with a code appended by AppUtils.wrapWithCode.
     * onNegative (the button given as R.string.retry) completes true and onPositive completes
     * false.
     */
    override fun requestCheck(deferred: CompletableDeferred<Boolean>) {
        MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            getString(R.string.conference_network_connection_fail) + AppUtils.wrapWithCode("61001"),
            R.string.finish,
            R.string.retry,
            null,
        ).apply {
            listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    deferred.complete(false)
                }

                override fun onNegative() {
                    deferred.complete(true)
                }
            }
        }.show(
            this@LoginFragment.childFragmentManager,
            MessagePopupDialogFragment.factoryTag,
        )
    }

    /**
     * 태그로 찾은 Fragment 닫기
     */
    private fun dismissFragmentByTag(tag: String) {
        // A tag that finds nothing does nothing. Dialogs are dismissed, FragmentBase screens are
        // removed by a transaction, and fragments of any other type are left in place.
        childFragmentManager.findFragmentByTag(tag)?.let { fragment ->
            when (fragment) {
                is DialogFragmentBase -> {
                    fragment.dismiss()
                }

                is FragmentBase -> {
                    childFragmentManager.beginTransaction().remove(fragment).commit()
                }
            }
        }
    }

    /**
     * MoveActivityType에 따른 Activity 클래스 반환
     *
     * @param moveActivityType 이동할 Activity 타입
     * @return 해당 Activity 클래스, 없으면 null
     */
    private fun getActivityClass(moveActivityType: MoveActivityType): Class<*>? {
        // Only SETTING maps to an activity class; every other type returns null and is handled
        // without a set class.
        return when (moveActivityType) {
            MoveActivityType.HONE -> null
            MoveActivityType.SETTING -> SettingActivity::class.java
            MoveActivityType.CONFERENCE -> null
            MoveActivityType.NONE -> null
        }
    }

    /**
     * Activity 이동 처리
     *
     * @param moveRequest 이동 정보
     */
    private fun handleActivityMove(moveRequest: ActivityMoveRequest?) {
        // A null request, including an event whose content comes back null, does nothing.
        moveRequest?.let {
            // For SETTING the intent is pointed at SettingActivity before it is started below;
            // other intents keep whatever target they carry.
            getActivityClass(it.type)?.let { activityClass ->
                it.intent.setClass(requireContext(), activityClass)
            }
            when (it.type) {
                // Going home with a ConferenceFinishResult hands it to the home screen instead of
                // navigating.
                MoveActivityType.HONE -> {
                    // ConferenceFinishResult 번들을 HomeFragment로 전달하고 홈으로 이동
                    val result = it.intent.getParcelableExtra<ConferenceFinishResult>("ConferenceFinishResult")
                    if (result != null) {
                        // The result is set before any pop, so the home screen's listener under
                        // "HomeRequestKey" receives it.
                        parentFragmentManager.setFragmentResult(
                            "HomeRequestKey",
                            Bundle().apply {
                                putParcelable("ConferenceFinishResult", result)
                            }
                        )
                        val homeFragment = parentFragmentManager.findFragmentByTag(Screen.HOME.tag)
                        // A home screen still in the parent stack is revealed by popping this
                        // screen off it. With no home screen present, the view model instead gets
                        // a null external event.
                        if (homeFragment != null && homeFragment.isAdded) {
                            parentFragmentManager.popBackStackImmediate()
                        } else {
                            viewModel.applyExternalEvent(null)
                        }
                        // Skips the navigateTo below, which is only for a home move without a
                        // finish result.
                        return@let
                    }
                    // A plain home move is not kept alive and does not auto-start, and it carries
                    // the request intent's extras.
                    appNavigator.navigateTo(
                        Screen.HOME,
                        SharingOptions.Builder().apply {
                            setKeepAlive(false)
                            setAutoStart(false)
                            setExtras(it.intent.extras)
                        }.build(),
                    )
                }

                MoveActivityType.CONFERENCE -> {
                    // Login is replaced first, and the conference is marked running before it
                    // opens. From then on, handleExternalEvent ignores external events until
                    // onConferenceFinishRequest clears the flag.
                    appNavigator.replaceScreen(Screen.LOGIN)
                    mainViewModel.setConferenceRunning(true)
                    appNavigator.navigateTo(
                        Screen.CONFERENCE,
                        SharingOptions.Builder().apply {
                            // Unlike the home move, the conference screen is kept alive and
                            // started automatically with the intent's extras.
                            setKeepAlive(true)
                            setAutoStart(true)
                            setExtras(it.intent.extras)
                        }.build(),
                    )
                }

                else -> startActivityForResult(it.intent, it.requestCode)
            }
        }
    }

    /**
     * 외부 이벤트 처리
     *
     * @param externalEvent 외부 이벤트
     */
    private fun handleExternalEvent(externalEvent: ExternalEvent?) {
        // Events arriving while a conference runs are left unconsumed and are not applied here. A
        // null value is ignored.
        logError("ExternalEventLiveData: $externalEvent")
        if (externalEvent != null && !mainViewModel.isConferenceRunning()) {
            // 일반적인 외부 이벤트 적용 및 소비
            viewModel.applyExternalEvent(externalEvent)
            mainViewModel.consumeExternalEvent()
        }
    }

    /**
     * 첫 번째 API Fragment 표시
     *
     * @param event 응답 데이터
     */
    private fun showFirstApiFragment(event: Event<*>) {
        // The content is cast to a nullable String and passed as is to the ApiFragment factory.
        showFragment(ApiFragment.newConferenceFragment(event.getContentIfNotHandled() as String?))
    }

    /**
     * 두 번째 API Fragment 표시
     *
     * @param event 응답 데이터
     */
    private fun showSecondApiFragment(event: Event<*>) {
        showFragment(ApiFragment.newCancelFragment(event.getContentIfNotHandled() as String?))
    }

    /**
     * 세 번째 API Fragment 표시
     *
     * @param event 응답 데이터
     */
    private fun showThirdApiFragment(event: Event<*>) {
        showFragment(ApiFragment.newFinishFragment(event.getContentIfNotHandled() as String?))
    }

    /**
     * 로그인 이메일 Fragment 표시
     */
    private fun showLoginEmailFragment(event: Event<*>) {
        // The event's content is not read; any emission opens the email login screen.
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.login_container, LoginEmailFragment())
        transaction.addToBackStack(null) // Back stack에 추가
        transaction.commit()
    }

    /**
     * 비밀번호 찾기 Fragment 표시
     */
    private fun showFindPasswordFragment(event: Event<*>) {
        val transaction = childFragmentManager.beginTransaction()
        // Added rather than replaced, so the current login screen stays underneath; the tag lets
        // onClose remove it.
        transaction.add(R.id.login_container, FindPasswordFragment(), "FindPasswordFragment")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * 컨퍼런스 종료 후 호출
     *
     * @param requestKey 요청 키
     * @param bundle 종료 결과 번들
     */
    private fun onConferenceFinishRequest(requestKey: String, bundle: Bundle) {
        // Runs when a "ConferenceRequestKey" result arrives; the log prints bundle.isEmpty under
        // the label bundleExist.
        logError("REQUEST_KEY($requestKey) called, bundleExist: ${bundle.isEmpty}")
        // A bundle without a ConferenceFinishResult is ignored entirely.
        val conferenceFinishResult =
            bundle.getParcelable<ConferenceFinishResult>("ConferenceFinishResult") ?: return

        // Clearing the running flag lets handleExternalEvent apply external events again.
        mainViewModel.setConferenceRunning(false)
        // The login screen goes back on the Navigator's stack before the view model handles the
        // finish result.
        appNavigator.addScreen(Screen.LOGIN)
        viewModel.onConferenceFinished(conferenceFinishResult)
        // A meeting whose connection dropped is offered again, by its access code.
        if (bundle.containsKey("SETTING_RECONNECT_ACCESSCODE")) {
            // The whole bundle goes on to reconnectConference as intent extras. It runs in
            // viewModelScope, so it continues even if this view is destroyed meanwhile.
            viewModel.viewModelScope.launch { viewModel.reconnectConference(Intent().putExtras(bundle), viewModel.getConferenceRequestCode()) }
        }
    }

    /**
     * Demo conference 생성 dialog 표시
     *
     * @param event 응답 데이터
     */
    private fun showDemoConferenceCreateDialog(event: Event<*>) {
        // The dialog opens in guest mode only when a request exists and its isGuest is true; a
        // null request still shows the non-guest dialog.
        val gotoConferenceDeferred = event.getContentIfNotHandled() as DemoConferenceRequest?
        val dialog =
            DemoConferenceCreateDialogFragment.newInstance(
                gotoConferenceDeferred != null && gotoConferenceDeferred.isGuest,
                userRepository.nickname,
            ).apply {
                listener = object : DemoConferenceCreateDialogFragment.ConferenceCreateListener {
                        override fun onConfirm(userName: String) {
                            // The confirmed name is stored as the nickname before the waiting
                            // request is completed with it.
                            this@LoginFragment.userRepository.nickname = userName
                            gotoConferenceDeferred?.deferred?.complete(userName)
                            dismiss()
                        }

                        override fun onCancel() {
                            // Cancelling completes the deferred exceptionally, so the awaiting
                            // code gets an IllegalStateException rather than a value.
                            gotoConferenceDeferred?.deferred?.completeExceptionally(IllegalStateException(""))
                        }
                    }
            }
        // Shown under the tag that onHome uses to close it.
        dialog.show(this@LoginFragment.childFragmentManager, DemoConferenceCreateDialogFragment.getFragmentTag())
    }

    /**
     * Activity 이동 처리
     *
     * @param event 응답 데이터
     */
    private fun onActivityMoveRequested(event: Event<*>) {
        // A null content is passed on, and handleActivityMove ignores it.
        handleActivityMove(event.getContentIfNotHandled() as ActivityMoveRequest?)
    }

    /**
     * API 참가 팝업 표시
     *
     * @param event 응답 데이터
     */
    private fun showApiJoinPopup(event: Event<*>) {
        // A null content returns before any dialog is built.
        val joinPopupInfo = event.getContentIfNotHandled() as ApiJoinRequest? ?: return
        val dialog = ApiJoinPopupDialogFragment.newCreateInstance(
            joinPopupInfo.info.conferenceTitle,
            joinPopupInfo.info.nickname,
        ).apply {
            // Cancel completes with isForced = false and closes the dialog.
            listener = object : ApiJoinPopupDialogFragment.Listener {
                override fun onCancel() {
                    // Each path that closes the dialog completes the deferred first, so the
                    // waiting caller is always released with a result.
                    joinPopupInfo.deferred.complete(ApiJoinResult(isForced = false))
                    dismiss()
                }

                override fun onConfirm(conferenceName: String?, nickName: String?) {
                    // An empty title or nickname only shows a notice. The deferred stays pending
                    // and dismiss() is not called.
                    if (conferenceName.isNullOrEmpty()) {
                        showNotice(this@LoginFragment.getString(R.string.empty_conference_title))
                        return
                    }

                    if (nickName.isNullOrEmpty()) {
                        showNotice(this@LoginFragment.getString(R.string.anonymous_nickname_toast))
                        return
                    }

                    // Only a non-empty title and nickname reach this point, and both are passed in
                    // the result.
                    joinPopupInfo.deferred.complete(
                        ApiJoinResult(
                            conferenceName = conferenceName,
                            nickName = nickName,
                        ),
                    )
                    dismiss()
                }
            }
        }
        dialog.show(childFragmentManager, ApiJoinPopupDialogFragment.fragmentTag)
    }

    /**
     * 대체 API 참가 팝업 표시
     *
     * @param event 응답 데이터
     */
    private fun showAlternateApiJoinPopup(event: Event<*>) {
        // Same flow as showApiJoinPopup, using the join variant of the dialog; empty fields again
        // leave the deferred pending.
        val joinPopupInfo = event.getContentIfNotHandled() as ApiJoinRequest? ?: return
        val dialog = ApiJoinPopupDialogFragment.newJoinInstance(
            joinPopupInfo.info.conferenceTitle,
            joinPopupInfo.info.nickname,
        ).apply {
            listener = object : ApiJoinPopupDialogFragment.Listener {
                override fun onCancel() {
                    joinPopupInfo.deferred.complete(ApiJoinResult(isForced = false))
                    dismiss()
                }

                override fun onConfirm(conferenceName: String?, nickName: String?) {
                    if (conferenceName.isNullOrEmpty()) {
                        showNotice(this@LoginFragment.getString(R.string.empty_conference_title))
                        return
                    }

                    if (nickName.isNullOrEmpty()) {
                        showNotice(this@LoginFragment.getString(R.string.anonymous_nickname_toast))
                        return
                    }

                    joinPopupInfo.deferred.complete(
                        ApiJoinResult(
                            conferenceName = conferenceName,
                            nickName = nickName,
                        ),
                    )
                    dismiss()
                }
            }
        }
        dialog.show(childFragmentManager, ApiJoinPopupDialogFragment.fragmentTag)
    }

    /**
     * All notices are shown at the top of the screen.
     */
    private fun showNotice(message: String) {
        noticeMessenger.show(Gravity.TOP, message)
    }

    /**
     * 애플리케이션 재시작
     */
    private fun restartApplication() {
        // Schedules MainActivity through AlarmManager, then ends this process so the app comes
        // back with fresh state.
        val intent = Intent(requireContext(), MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            requireContext(),
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )
        val am = requireContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The alarm is set 2000 ms ahead on the wall clock, and it must be in place before the
        // process is killed because nothing in this process runs after that.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, pendingIntent)
        // The activity is finished before the process ends.
        onFinishActivity()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * Push 참가 팝업 표시
     */
    private fun showPushJoinDialog(externalEvent: ExternalEvent) {
        // The prompt carries the event; observing of later external events waits for the user's
        // answer.
        PushJoinDialogFragment.newInstance(externalEvent).apply {
            listener = pushJoinListener()
        }.show(this@LoginFragment.childFragmentManager, PushJoinDialogFragment.factoryTag)
    }

    /**
     * Also used to reattach a prompt restored by the fragment manager, whose earlier listener does
     * not survive recreation.
     */
    private fun pushJoinListener() = object : PushJoinDialogFragment.PushJoinListener {
        // Joining applies and consumes the event and only then starts observing, the same order as
        // the non-push start.
        override fun onJoin(externalEventManager: ExternalEvent) {
            this@LoginFragment.viewModel.applyExternalEvent(externalEventManager)
            this@LoginFragment.mainViewModel.consumeExternalEvent()
            this@LoginFragment.observeExternalEvents()
        }

        // Declining consumes the event so it is not offered again, then finishes the activity.
        override fun onCancel() {
            this@LoginFragment.mainViewModel.consumeExternalEvent()
            onFinishActivity()
        }
    }

    /**
     * 이벤트 감시 등록
     *
     * **주의**: 초기 외부 이벤트 처리 후에 호출
     */
    private fun observeExternalEvents() {
        // Tied to the view lifecycle, so the observer is removed with the view and is added again
        // on the next setup.
        mainViewModel.externalEventLiveData.observe(viewLifecycleOwner) { handleExternalEvent(it) }
    }

    /**
     * Maps a view id to the view found for it; it only fills through getCachedView and only
     * empties through clearViews.
     */
    private val viewCache5: MutableMap<Int, View> = LinkedHashMap()

    override fun clearViews() {
        viewCache5.clear()
    }

    // 조회한 View를 캐시에 보관하고, 찾지 못하면 null 반환
    override fun getCachedView(resId: Int): View? {
        // The first lookup searches the current view and stores the hit; later lookups for the
        // same id skip findViewById.
        var cached = viewCache5[resId]
        if (cached == null) {
            // With no view, or no view with that id, null is returned and nothing is cached, so a
            // later call searches again.
            cached = view?.findViewById<View>(resId) ?: return null
            viewCache5[resId] = cached
        }
        return cached
    }
}
