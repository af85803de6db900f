package com.raltetix.remotemeeting.application.presenter.fragment

import unnamed.OrientationEvent

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.Channel
import com.raltetix.remotemeeting.application.model.ConferenceFinishResult
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment
import com.raltetix.remotemeeting.application.ui.home.fragment.FragmentBase
import com.raltetix.remotemeeting.application.ui.menu.submenu.InformationActivity
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingActivity
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingFragment
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingActivity
import com.raltetix.remotemeeting.application.ui.popup.AccessCodeDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.LiveMeetingGuideDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.ReconnectConfirmDialogFragment
import com.raltetix.remotemeeting.application.ui.reservation.ReservationListviewViewModel
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationEditFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationListviewFragment
import com.raltetix.remotemeeting.application.ui.reservation.views.ReservationTableViewFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.webrtc.WebRTCUtils
import unnamed.IntentBuilder
import unnamed.ServerConfig
import unnamed.AppUtils
import unnamed.BaseDialogHelper
import unnamed.CallStateUtils
import unnamed.CipherUtils
import unnamed.DeviceEventListener
import unnamed.DisplayMode
import unnamed.ReservationEditParam
import unnamed.EnvironmentChecker
import unnamed.EventPopupHandler
import unnamed.ExternalEvent
import unnamed.HomeFragmentType
import unnamed.JoinState
import unnamed.JoinStateListener
import unnamed.Logger
import unnamed.LoginSyncRequester
import unnamed.SharingOptions
import unnamed.Navigator
import unnamed.NoticeMessenger

import unnamed.PasswordChecker
import unnamed.PasswordResultListener
import unnamed.Preferences

import unnamed.ReservationListener
import unnamed.WebServiceListener
import unnamed.Screen
import unnamed.SpeedDialMenu
import unnamed.UserManager
import unnamed.ViewCallback

/**
 * 홈화면 Fragment
 */
@AndroidEntryPoint
class HomeFragment(systemUiMode: DisplayMode? = DisplayMode.NAVIGATION) : Hilt_HomeFragment(),
    ViewCallback,
    ChannelFragment.ChannelEventListener,
    DeviceEventListener,
    SettingFragment.SettingActions,
    SpeedDialMenu.ActionCallback,
    ReservationListener,
    AccessCodeDialogFragment.AccessCodeDialogCallback,
    LiveMeetingGuideDialogFragment.OnGuideCloseListener {

    companion object {
        /**
         * Key under which parentFragmentManager delivers fragment results to onConferenceResult; a
         * sender must post its ConferenceFinishResult under this key, or under
         * "ConferenceRequestKey", for the home screen to react.
         */
        const val homeRequestKey = "HomeRequestKey"
        const val REQUEST_CODE_ACCESS = 2
        const val REQUEST_CODE_SETTING = 3
    }

    /**
     * 네비게이터
     */
    @Inject
    lateinit var appNavigator: Navigator

    /**
     * 대기중 번들
     */
    private var pendingBundle: Bundle? = null

    /**
     * 현재 화면
     */
    private var currentFragment: Fragment? = null

    /**
     * 컨텐츠 컨테이너 뷰
     */
    private var contentContainer: ViewGroup? = null

    /**
     *  기기 회전 감지
     */
    private var orientationEvents: EventBus? = null

    /**
     * 이벤트 팝업 처리
     */
    private var eventAdapter: EventPopupHandler? = null

    /**
     * 연결 중 체크
     */
    private var isConnecting = false

    /**
     *  접속 코드
     */
    private var accessCode: String? = null

    /**
     *  설정 Manager
     */
    @Inject
    lateinit var settingRepository: Preferences

    /**
     * 메세지 팝업 용도
     */
    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    /**
     * 패스워드 입력 팝업
     */
    private var passwordDialog: EditTextPopupDialogFragment? = null

    /**
     * 셋팅 ActivityResultLauncher
     */
    private var settingResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * 디스플레이 모드
     */
    private var displayMode: DisplayMode? = systemUiMode

    /**
     * ReservationListviewViewModel
     */
    val viewModel: ReservationListviewViewModel by viewModels()

    /**
     * 채널
     */
    private var channelFragment: ChannelFragment = ChannelFragment()

    /**
     * 예약 테이블
     */
    private var reservationTableFragment: ReservationTableViewFragment = ReservationTableViewFragment()

    /**
     * 예약 목록
     */
    private var reservationListFragment: ReservationListviewFragment = ReservationListviewFragment()

    /**
     * 설정
     */
    private var settingFragment: SettingFragment = SettingFragment()

    /**
     * 사용자 정보
     */
    private val userRepository: UserManager by lazy {
        // Built on first access with requireContext(), so the first use must happen while the
        // fragment is attached; the fragment itself is passed as the second argument, and
        // onDestroy calls release() on it.
        UserManager(requireContext(), this)
    }

    /**
     * 패스워드 체커
     */
    private var passwordChecker: PasswordChecker = PasswordChecker()

    /**
     * 백버튼
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Entries on the child back stack are popped one per press; only with an empty stack
            // does the navigator finish the activity. The callback is tied to viewLifecycleOwner
            // in onCreateView, so it is removed together with the view.
            if (baseFragmentManager.backStackEntryCount > 0) {
                baseFragmentManager.popBackStack()
            } else {
                appNavigator.finishActivity()
            }
        }
    }

    /**
     * 푸시 수신 체크
     */
    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Receives the local "RECEIVE_PUSH_JOIN_MESSAGE" broadcasts that registerPushReceiver
            // subscribes to and turns each one into a join popup.
            handlePushIntent(intent)
        }
    }

    /**
     * 도움말 URL
     * @return String
     */
    private fun getHelpUrl(): String {
        val url: String
        // Only the language part of the default locale is compared, so "ko_KR" and "ko" both
        // select the Korean article; any other language, for example "fr", falls back to the
        // English (en-us) article.
        val lang: String = Locale.getDefault().language

        if (lang.equals(Locale.KOREAN.language, ignoreCase = true)) {
            url = "https://help.meeting-service.example/hc/ko/articles/360045544533"
        } else if (lang.equals(Locale.JAPANESE.toString(), ignoreCase = true)) {
            // Locale.JAPANESE has no country, so its toString() is just the language code and
            // matches the same way the Korean branch does.
            url = "https://help.meeting-service.example/hc/ja/articles/360045544533"
        } else {
            url = "https://help.meeting-service.example/hc/en-us/articles/360045544533"
        }
        return url
    }

    /**
     * 진행 중인 모든 Dialog 종료한다.
     * dismissAllDialogs
     */
    private fun dismissAllDialogs() {
        // Runs on the UI thread because it is reached from network and password callbacks. It
        // collapses the channel info panel only while the channel screen is visible, then
        // dismisses the four known dialogs by tag; a tag with no matching fragment is skipped by
        // dismissDialog.
        runOnUi {
            if (channelFragment.isVisible) {
                channelFragment.collapseChannelInfo()
            }
            dismissDialog(AccessCodeDialogFragment.getTag())
            dismissDialog(EditTextPopupDialogFragment.fragmentTag)
            dismissDialog(DemoConferenceCreateDialogFragment.getFragmentTag())
            dismissDialog(AnonymousNicknameDialogFragment.fragmentTag)
        }
    }

    /**
     * registerSettingResult
     */
    private fun registerSettingResult() {
        // Must run in onCreate, since the Activity Result API only accepts registration before the
        // fragment reaches STARTED. openSettingForReconnect launches through this launcher, and
        // onDestroy unregisters it.
        settingResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode != Activity.RESULT_OK || result.data == null) return@registerForActivityResult
            // RETURN_SETTING 1 logs out and returns to login; 2 marks a return from a
            // network-reconnect trip to settings; any other value, including the default 0 when
            // the extra is missing, is ignored.
            val returnSetting = result.data?.getIntExtra("RETURN_SETTING", 0)
            when (returnSetting) {
                1 -> {
                    logoutAndLogin()
                }
                2 -> {
                    // The reconnect is offered again only while the network-question setting is on
                    // and the result carries the reconnect flag that openSettingForReconnect put
                    // into its request.
                    if (!settingRepository.isSettingNetwork()) {
                        return@registerForActivityResult
                    }
                    // 재연결 요청이 아닌 경우 무시
                    if (result.data?.getBooleanExtra(
                            "EXTRA_REQ_CODE_SETTING_RECONNECT", false
                        ) == false
                    ) {
                        return@registerForActivityResult
                    }
                    val bundle: Bundle? = result.data?.getBundleExtra(
                        "EXTRA_REQ_CODE_CURRENT_BUNDLE"
                    )
                    val connectType: String? = result.data?.getStringExtra(
                        "EXTRA_REQ_CODE_CURRENT_TYPE"
                    )

                    // Type and bundle are the values openSettingForReconnect sent out; only when
                    // both come back are open dialogs closed and the join resumed through the
                    // network question popup.
                    if (connectType != null && bundle != null) {
                        dismissAllDialogs()
                        showNetworkQuestionPopup(
                            connectType,
                            bundle
                        )
                    }
                }
            }
        }
    }

    /**
     * 로그아웃 후 로그인 화면으로 이동
     * @param retryGuestJoin Boolean
     * @param accessCode String?
     * @param reservationId String?
     */
    private fun logoutAndLogin(
        retryGuestJoin: Boolean = false,
        accessCode: String? = null,
        reservationId: String? = null
    ) {
        // Logs the user out for this device id and opens the login screen. The retry flag, access
        // code and reservation id travel as extras under the RETRY_GUEST_JOIN keys, which
        // showMultiTenancyPopup fills for a guest join.
        userRepository.logout(AppUtils.getDeviceId(requireContext()))
        val bundle = Bundle()
        bundle.putBoolean("LOGOUT_EXTRA", true)
        bundle.putBoolean("RETRY_GUEST_JOIN", retryGuestJoin)
        bundle.putString("RETRY_GUEST_JOIN_ACCESS_CODE", accessCode)
        bundle.putString("RETRY_GUEST_JOIN_RESERVATION_ID", reservationId)
        val nParameters = SharingOptions.Builder().also {
            it.setKeepAlive(false)
            it.setAutoStart(false)
            it.setExtras(bundle)
        }.build()
        appNavigator.navigateTo(Screen.LOGIN, nParameters)
    }

    /**
     *  회의 종료 결과값 처리
     * @param result ConferenceFinishResult
     */
    private fun handleConferenceFinish(result: ConferenceFinishResult) {
        // Maps the finish code to a message, and codes not listed, such as 200, do nothing. 1005,
        // 1009, 1010 and 10001 show a modal popup, while the rest use the top notice of showError.
        // Codes 4000, 10001 and 10002 cast the result to a specific subtype, so a result with one
        // of those codes must be of that subtype or the cast throws.
        when (result.getResultCode()) {
            400, 401 -> {
                showError(getString(R.string.failed_to_join_the_meeting))
            }
            800 -> {
                showError(getString(R.string.box_conference_error_access_free))
            }
            4000 -> {
                // A restart result carries an external event. If the event cannot be rebuilt
                // nothing happens; otherwise an access-code event reconnects by code, and any
                // other event is joined as a reservation with its accessCode used as the
                // reservation id.
                val externalEventManager = ExternalEvent.fromParcelable(
                    (result as ConferenceFinishResult.ConferenceRestart).getExternalEventModel()
                ) ?: return
                if (externalEventManager.isAccessCodeEvent()) {
                    connectByAccessCode(externalEventManager.accessCode)
                } else {
                    onReservationJoin(externalEventManager.accessCode!!)
                }
            }
            1005 -> {
                MessagePopupDialogFragment.newInstance(
                    getString(R.string.session_terminate_new)
                )
                    .show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
            }
            1006 -> {
                showError(getString(R.string.already_finished))
            }
            1009 -> {
                MessagePopupDialogFragment.newInstance(
                    getString(R.string.user_out_of_conference)
                )
                    .show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
            }
            1010 -> {
                MessagePopupDialogFragment.newInstance(
                    getString(R.string.user_out_of_conference_partner)
                )
                    .show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
            }
            10001 -> {
                MessagePopupDialogFragment.newInstance(
                    (result as ConferenceFinishResult.ErrorMessage).getMessage()
                )
                    .show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
            }
            10002 -> {
                showError((result as ConferenceFinishResult.ConferenceFail).getMessage())
            }
            408 -> {
                showError(getString(R.string.failed_to_join_the_meeting))
            }
            409 -> {
                showError(getString(R.string.duplicate_create_channel))
            }
            410, 1000 -> {
                showError(getString(R.string.network_error))
            }
            1001, 1002 -> {
                showError(getString(R.string.failed_to_join_the_meeting))
            }
        }
    }

    /**
     * 회의 진입 결과값 처리
     * @param requestKey String
     * @param bundle Bundle
     */
    private fun onConferenceResult(requestKey: String, bundle: Bundle) {
        // A reservation edit screen opened from the table or list is closed before the result is
        // handled.
        currentFragment?.let {
            when (it) {
                is ReservationTableViewFragment -> {
                    it.dismissEditFragment()
                }
                is ReservationListviewFragment -> {
                    it.dismissEditFragment()
                }
            }
        }
        // The conference is over from here on. The flag is cleared, and the push receiver is
        // re-registered right away only when resumed; otherwise onResume does it once it sees the
        // flag is false.
        mainViewModel.setConferenceRunning(false)
        if (isResumed) registerPushReceiver()
        appNavigator.addScreen(Screen.HOME)
        logInfo(requestKey + " called, bundleExist: " + !bundle.isEmpty)
        // Without a ConferenceFinishResult in the bundle nothing is shown, and the reconnect popup
        // below is skipped as well.
        val result = bundle.getParcelable<Parcelable>("ConferenceFinishResult") as ConferenceFinishResult?
            ?: return
        handleConferenceFinish(result)
        // A meeting whose connection dropped is offered again, by its access code.
        bundle.getString("SETTING_RECONNECT_ACCESSCODE")?.let { showReconnectPopup(it) }
    }

    /**
     * onExternalEvent
     * @param event ExternalEvent?
     */
    private fun onExternalEvent(event: ExternalEvent?) {
        logInfo("ExternalEventLiveData: $event")
        // Events arriving while a conference runs are dropped. Push events join directly: a
        // reservation by id, anything else through onAccessCodeEntered, which checks the room
        // first. Open-API events reset the stack to home and open login, and every other event
        // asks the user through showPushJoinPopup.
        if (event == null || mainViewModel.isConferenceRunning()) return

        if (event.isPushEvent()) {
            if (event.isReservationEvent()) {
                onReservationJoin(event.accessCode!!)
            } else {
                onAccessCodeEntered(event.accessCode!!)
            }
        } else if (event.isOpenApiEvent()) {
            appNavigator.replaceScreen(Screen.HOME)
            val nParameters = SharingOptions.Builder().also {
                it.setAutoStart(false)
                it.setKeepAlive(false)
            }.build()
            appNavigator.navigateTo(Screen.LOGIN, nParameters)
        } else {
            showPushJoinPopup(event)
        }
    }

    /**
     * checkPasswordAndConnect
     * @param bundle Bundle
     */
    private fun checkPasswordAndConnect(bundle: Bundle) {
        // Maps the password-check state. Idle shows the lock notification, Loading the
        // multi-tenancy popup with the access code and the EXTRA_EMAIL value, CheckError its
        // message, NeedPassword the password input, and Ready starts the conference. Any other
        // state does nothing.
        val joinStateListener: JoinStateListener = object : JoinStateListener {
            override fun onResult(checkNeedPasswordResultData: JoinState) {
                if (checkNeedPasswordResultData == JoinState.Idle) {
                    showError(
                        getString(R.string.conference_lock_notifycation)
                    )
                } else if (checkNeedPasswordResultData == JoinState.Loading) {
                    showMultiTenancyPopup(
                        bundle.getString("ACCESS_CODE"),
                        bundle.getString("EXTRA_EMAIL")
                    )
                } else if (checkNeedPasswordResultData is JoinState.CheckError) {
                    showError(checkNeedPasswordResultData.errorMessage)
                } else if (checkNeedPasswordResultData is JoinState.NeedPassword) {
                    showPasswordInput(checkNeedPasswordResultData)
                } else if (checkNeedPasswordResultData == JoinState.Ready) {
                    startConference(bundle)
                }
            }
        }
        // An access-code join is checked by its ACCESS_CODE value, every other type by
        // EXTRA_EMAIL, which connect fills with the reservation id. Both use !!, so the chosen key
        // must hold a non-null value.
        if ("CONNECT_TYPE_ACCESS_CODE" == bundle.getString("CHANNEL_CONNECT_TYPE")) {
            passwordChecker.checkNeedPassword(
                bundle.getString("ACCESS_CODE")!!,
                joinStateListener
            )
        } else {
            passwordChecker.checkNeedPassword(
                bundle.getString("EXTRA_EMAIL")!!,
                joinStateListener
            )
        }
    }

    /**
     *  registerPushEvent
     */
    private fun registerPushReceiver() {
        // Any exception, for example requireContext() failing while detached, is caught by
        // runCatching and only logged. onResume and onConferenceResult call this only while no
        // conference is running.
        runCatching {
            val intentFilter = IntentFilter("RECEIVE_PUSH_JOIN_MESSAGE")
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                pushReceiver, intentFilter
            )
        }.onSuccess {
            Logger.info(getLogTag() + ": registerPushEvent ok")
        }.onFailure {
            Logger.error(getLogTag() + ": registerPushEvent error")
        }
    }

    /**
     * 다이얼로그 Listener 정리
     * clearListeners
     */
    private fun clearListeners() {
        // Called from onDestroyView. The child screens are fields that outlive the view, so their
        // callbacks into this fragment are cut here; getFragmentFor wires them again the next time
        // each screen is shown.
        channelFragment.setHomeChangeListener(null)
        channelFragment.setSpeedDialListener(null)

        reservationTableFragment.eventFilter = null
        reservationTableFragment.speedDialListener = null
        reservationTableFragment.homeChangeListener = null

        settingFragment.homeChangeListener = null
        settingFragment.listener = null

        reservationListFragment.homeListener = null
        reservationListFragment.speedDialListener = null
        reservationListFragment.reservationListener = null
    }

    /**
     * showAccessCodeDialog
     */
    private fun showAccessCodeDialog() {
        // Shown in the child fragment manager under the same tag that dismissAllDialogs uses to
        // close it.
        AccessCodeDialogFragment.newInstance()
            .show(baseFragmentManager, AccessCodeDialogFragment.getTag())
    }

    /**
     * showHomeFragment
     * @param type HomeFragmentType
     */
    @Synchronized
    private fun showHomeFragment(type: HomeFragmentType) {
        // Synchronized on this fragment. Nothing happens when the target is already visible;
        // otherwise the current screen is hidden and the target shown, and it is added under
        // type.fragmentTag only when the manager holds no fragment with that tag. Example: the
        // first switch from channels to settings adds settingFragment, while switching back only
        // shows the channel screen again.
        val nextFragment = getFragmentFor(type) ?: return
        if (nextFragment.isVisible) return
        val transaction = baseFragmentManager.beginTransaction()
        val foundFragment =
            baseFragmentManager.findFragmentByTag(type.fragmentTag)
        if (currentFragment != null) {
            transaction.hide(currentFragment!!)
        }

        if (foundFragment != null) {
            transaction.show(foundFragment)
        } else {
            transaction.add(R.id.home_ex_activity, nextFragment, type.fragmentTag)
            transaction.show(nextFragment)
        }
        transaction.commit()
        // currentFragment is what the next switch hides and what onHiddenChanged shows or hides.
        currentFragment = nextFragment
    }

    /**
     * showNetworkSettingPopup
     * @param listener MessagePopupDialogFragment.PopupListener
     */
    private fun showNetworkSettingPopup(listener: MessagePopupDialogFragment.PopupListener) {
        // Two-button warning with Cancel and Settings whose outcome is left to the caller's
        // listener; connectAfterCheck opens the settings screen from onNegative.
        val dialog = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.TwoButtonPopup,
            getString(R.string.network_warning),
            R.string.cancel,
            R.string.settings,
            null
        )
        dialog.listener = listener
        dialog.show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    /**
     * showMultiTenancyPopup
     * @param accessCode String?
     * @param reservationId String?
     */
    private fun showMultiTenancyPopup(accessCode: String? = null, reservationId: String? = null) {
        // Offers Close or a guest join. Only onNegative acts, handing the retry-guest flag, the
        // access code and the reservation id to logoutAndLogin.
        val dialog: MessagePopupDialogFragment =
            MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(R.string.multi_tenancy_block_join),
                R.string.close,
                R.string.join_by_guest
            )

        dialog.listener = object : MessagePopupDialogFragment.PopupListener {
            override fun onPositive() {}

            override fun onNegative() {
                logoutAndLogin(true, accessCode, reservationId)
            }
        }
        dialog.show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    /**
     * 네트웍상태가 확실하지 않은 경우
     * @param connectType String
     * @param bundle Bundle
     */
    private fun showNetworkQuestionPopup(connectType: String, bundle: Bundle) {
        // Two-button question in which onNegative resumes the join where connect paused it: first
        // the H.264 check, then either the password check or a direct start. onPositive abandons
        // the join.
        val dialog: MessagePopupDialogFragment =
            MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(R.string.network_question)
            )
        dialog.listener = object : MessagePopupDialogFragment.PopupListener {
            override fun onNegative() {
                // checkH264Static returns false after showing its own popup, which continues the
                // join itself, so this path stops here and the conference is not started twice.
                if (!checkH264Static(connectType, bundle)) {
                    return
                }
                if (isAccessOrReservation(connectType)) {
                    checkPasswordAndConnect(bundle)
                } else {
                    startConference(bundle)
                }
            }

            override fun onPositive() {}
        }
        dialog.show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    /**
     * connectAfterCheck
     * @param isNetworkConnected Boolean
     * @param connectType String
     * @param bundle Bundle
     */
    private fun connectAfterCheck(
        isNetworkConnected: Boolean,
        connectType: String,
        bundle: Bundle
    ) {
        // The flag here is what checkNetworkState passes, the network-question setting. Off shows
        // the network-settings popup, whose onNegative opens settings with this type and bundle;
        // on closes open dialogs and asks the network question.
        if (!isNetworkConnected) {
            showNetworkSettingPopup(object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {}

                override fun onNegative() {
                    openSettingForReconnect(
                        true,
                        connectType,
                        bundle
                    )
                }
            })
        } else {
            dismissAllDialogs()
            showNetworkQuestionPopup(connectType, bundle)
        }
    }

    /**
     * UI 쓰레드에서 connectAfterCheck 실행
     * @param connectType String
     * @param bundle Bundle
     * @param isNetworkConnected Boolean
     */
    private fun connectWithCheck(connectType: String, bundle: Bundle, isNetworkConnected: Boolean) {
        // Wraps connectAfterCheck in runOnUi so its dialogs are shown on the UI thread whichever
        // thread called.
        runOnUi {
            connectAfterCheck(isNetworkConnected, connectType, bundle)
        }
    }

    /**
     * 콜모드 체크
     * @return Boolean
     */
    private fun isLimitedCallMode(): Boolean {
        // During an active phone call, a one-button popup explains the limit and true makes
        // connect stop; otherwise nothing is shown.
        if (CallStateUtils.isInCall(requireContext())) {
            MessagePopupDialogFragment.newInstance(
                getString(R.string.limit_conference_join_call_mode)
            )
                .show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
            return true
        }
        return false
    }

    /**
     * showPushJoinPopup
     * @param externalEventManager ExternalEvent
     */
    private fun showPushJoinPopup(externalEventManager: ExternalEvent) {
        // Both buttons call consumeExternalEvent, so the view-model event is cleared whether the
        // user joins or cancels. A join goes by reservation id or access code, and an event that
        // is neither is only consumed.
        val dialog = PushJoinDialogFragment.newInstance(externalEventManager)

        dialog.listener = object : PushJoinDialogFragment.PushJoinListener {
            override fun onJoin(eventManager: ExternalEvent) {
                mainViewModel.consumeExternalEvent()

                if (eventManager.isReservationEvent()) {
                    onReservationJoin(eventManager.accessCode!!)
                } else if (eventManager.isAccessCodeEvent()) {
                    connectByAccessCode(
                        eventManager.accessCode
                    )
                }
            }

            override fun onCancel() {
                mainViewModel.consumeExternalEvent()
            }
        }
        dialog.show(baseFragmentManager, PushJoinDialogFragment.factoryTag)
    }

    /**
     * checkH264
     * @param connectType String
     * @param bundle Bundle
     * @return Boolean
     */
    private fun checkH264Static(
        connectType: String,
        bundle: Bundle
    ): Boolean {
        if (!WebRTCUtils.isSupportH264HWCodec()) {
            val dialog = MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(R.string.audio_only_mode_message)
            )
            dialog.listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onNegative() {
                    if (isAccessOrReservation(connectType)) {
                        checkPasswordAndConnect(bundle)
                    } else {
                        startConference(bundle)
                    }
                }

                override fun onPositive() {}
            }
            dialog.show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
            return false
        }
        return true
    }

    /**
     * handlePushIntent
     * @param intent Intent
     */
    private fun handlePushIntent(intent: Intent) {
        // Broadcast pushes carry the event in the "EXTERNAL_EVENT_DATA" extra, and an intent whose
        // event cannot be rebuilt is ignored. Unlike showPushJoinPopup, nothing is consumed in
        // mainViewModel, as this event came from the broadcast.
        val externalManager =
            ExternalEvent.fromParcelable(
                intent.getParcelableExtra("EXTERNAL_EVENT_DATA")
            ) ?: return
        val dialog: PushJoinDialogFragment = PushJoinDialogFragment.newInstance(
            externalManager
        )
        dialog.listener = object : PushJoinDialogFragment.PushJoinListener {
            override fun onJoin(eventManager: ExternalEvent) {
                if (eventManager.isReservationEvent()) {
                    onReservationJoin(eventManager.accessCode!!)
                } else if (eventManager.isAccessCodeEvent()) {
                    connectByAccessCode(
                        eventManager.accessCode
                    )
                }
            }

            override fun onCancel() {}
        }
        dialog.show(baseFragmentManager, PushJoinDialogFragment.factoryTag)
    }

    /**
     * checkNetworkState
     * @param connectType String
     * @param bundle Bundle
     * @return Boolean
     */
    private fun checkNetworkState(
        connectType: String, bundle: Bundle
    ): Boolean {
        // Returns true only when an ethernet or Wi-Fi connection is reported. With mobile data
        // only, it returns false and starts the prompt through connectWithCheck; with none of the
        // three, it returns false and shows nothing. Example: mobile only with the
        // network-question setting on gives false, followed by the network question popup.
        val isNetworkQuestionUse = settingRepository.isSettingNetwork()
        val isEthernet = AppUtils.isNetworkTypeConnected(requireContext(), 9)
        val isWifi = AppUtils.isNetworkTypeConnected(requireContext(), 1)
        val isMobile = AppUtils.isNetworkTypeConnected(requireContext(), 0)
        if (!isEthernet && !isWifi) {
            if (isMobile) {
                connectWithCheck(connectType, bundle, isNetworkQuestionUse)
            }
            return false
        }
        return true
    }

    /**
     * showReconnectPopup
     * @param accessCode String
     */
    private fun showReconnectPopup(accessCode: String?) {
        // close() does nothing; timeout() rejoins by the given access code, which may be null and
        // is passed on unchanged.
        val reconnectDialogFragment =
            ReconnectConfirmDialogFragment.newInstance()
        reconnectDialogFragment.listener = object :
            ReconnectConfirmDialogFragment.Listener {
            override fun close() {}

            override fun timeout() {
                connectByAccessCode(accessCode)
            }
        }
        reconnectDialogFragment.show(
            baseFragmentManager,
            ReconnectConfirmDialogFragment.fragmentTag
        )
    }

    /**
     * checkConferencePassword
     * @param joinState JoinState.NeedPassword
     * @param providedPassword String
     */
    private fun checkConferencePassword(joinState: JoinState.NeedPassword, providedPassword: String) {
        // The result is handled through runOnUi so its dialogs run on the UI thread. A valid
        // password is added to pendingBundle, which connect stored before starting the password
        // check, and the conference starts. An invalid one shows an error and leaves the input
        // dialog open for another try.
        passwordChecker.checkPassword(
            joinState,
            providedPassword,
            object : PasswordResultListener {
                override fun onResult(isValid: Boolean) {
                    runOnUi {
                        if (isValid) {
                            pendingBundle!!.putString(
                                "EXTRA_CONFERENCE_PASSWORD",
                                providedPassword
                            )
                            dismissAllDialogs()
                            startConference(pendingBundle!!)

                            if (passwordDialog != null) {
                                passwordDialog?.dismiss()
                                passwordDialog = null
                            }
                        } else {
                            showError(getString(R.string.wrong_passwrod))
                        }
                    }
                }
            })
    }

    /**
     * showRPopup
     */
    private fun showRPopup() {
        // One-button popup whose text is the r_popup_message resource passed through
        // CipherUtils.decrypt; its button finishes the activity. connect shows it when
        // EnvironmentChecker.isBlocked() is true.
        val dialog = MessagePopupDialogFragment.newInstance(
            MessagePopupDialogFragment.PopupType.OneButtonPopup,
            CipherUtils.decrypt(getString(R.string.r_popup_message))
        )
        dialog.listener = object : MessagePopupDialogFragment.PopupListener {
            override fun onPositive() {
                finishActivity()
            }

            override fun onNegative() {}
        }
        dialog.show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    /**
     * showPasswordInput
     * @param joinState JoinState.NeedPassword
     */
    private fun showPasswordInput(joinState: JoinState.NeedPassword) {
        // Each call replaces passwordDialog with a new input dialog, keeping the reference that
        // checkConferencePassword dismisses after a valid entry.
        passwordDialog = EditTextPopupDialogFragment.newInstance(
            getString(R.string.empty_conference_password),
            getString(R.string.lock_input_paasword_message),
            getString(R.string.empty_conference_password),
            getString(R.string.cancel),
            getString(R.string.home_join),
            EditTextPopupDialogFragment.InputType.PASSWORD
        )
        // The popup's left button (Cancel) reports onPositive, its right one (Join) onNegative.
        passwordDialog?.listener = object : EditTextPopupDialogFragment.Listener {
            override fun onNegative(inputText: String) {
                // Join with an empty field only shows an error and keeps the dialog open;
                // non-empty text is verified against the room's NeedPassword state.
                if (inputText.isEmpty()) {
                    showError(getString(R.string.empty_conference_password))
                    return
                }
                checkConferencePassword(joinState, inputText)
            }

            // Cancel closes the dialog both by tag and through the held reference, and no join
            // follows.
            override fun onPositive(inputText: String) {
                dismissDialog(EditTextPopupDialogFragment.fragmentTag)
                passwordDialog?.dismiss()
            }
        }

        passwordDialog?.show(baseFragmentManager, EditTextPopupDialogFragment.fragmentTag)
    }

    /**
     * startConference
     * @param bundle Bundle
     */
    private fun startConference(bundle: Bundle) {
        // The running flag is set before the receiver is unregistered, so onResume and onPause
        // leave the receiver alone while the conference screen is active and no push popups
        // appear. Home replaces the stack, then the conference screen opens with autoStart and
        // keepAlive on and the bundle as its extras.
        mainViewModel.setConferenceRunning(true)
        unregisterPushReceiver()
        appNavigator.replaceScreen(Screen.HOME)
        val nParameters = SharingOptions.Builder().also {
            it.setAutoStart(true)
            it.setKeepAlive(true)
            it.setExtras(bundle)
        }.build()
        appNavigator.navigateTo(Screen.CONFERENCE, nParameters)
    }

    /**
     * 초대 이벤트 체크
     * checkInviteEvent
     */
    private fun checkInviteEvent() {
        // API 33 and later use the typed getParcelable overload and older versions the untyped
        // one; both read the same argument key.
        val item = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                "EXTRA_TFA_INVITE_EXTERNAL_EVENT_MANAGER", Parcelable::class.java
            )
        } else {
            arguments?.getParcelable<Parcelable>("EXTRA_TFA_INVITE_EXTERNAL_EVENT_MANAGER")
        }

        // The event is handed to the view model; onViewCreated observes externalEventLiveData,
        // whose events go to onExternalEvent.
        if (item != null) {
            mainViewModel.setExternalEvent(
                ExternalEvent.fromParcelable(item)
            )
        }
    }

    /**
     * 메세지 팝업 처리
     * onPopupResult
     * @param value Any?
     */
    private fun onPopupResult(value: Any?) {
        // Closes dialogs and hides contentContainer before showing the message popup. value must
        // be a non-null String, or the cast and !! throw.
        dismissAllDialogs()
        AppUtils.setVisible(contentContainer, false)
        MessagePopupDialogFragment.newInstance((value as String?)!!)
            .show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
    }

    /**
     * dismissDialog
     * @param tag String
     */
    private fun dismissDialog(tag: String) {
        val fragment =
            baseFragmentManager.findFragmentByTag(tag)
        // Only DialogFragment instances are dismissed; another kind of fragment found under the
        // same tag is left alone.
        if (fragment != null && fragment is DialogFragment) {
            fragment.dismiss()
            baseFragmentManager.beginTransaction().remove(fragment)
            baseFragmentManager.beginTransaction().commit()
        }
    }

    /**
     * unregisterPushEvent
     */
    private fun unregisterPushReceiver() {
        // Any exception, for example requireContext() failing while detached, is caught and only
        // logged. startConference, onPause and onDestroyView call this.
        runCatching {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
        }.onSuccess {
            Logger.info(getLogTag() + ": unregisterReceiver ok")
        }.onFailure {
            Logger.error(getLogTag() + ": unregisterReceiver error")
        }
    }

    /**
     * 채널, 임시생성, 예약 회의 진입
     * @param type String
     * @param channelNumber Int
     * @param channelName String?
     * @param accessCode String?
     * @param channelImageURL String?
     * @param reservationID String?
     * @param password String?
     */
    private fun connect(
        type: String,
        channelNumber: Int,
        channelName: String?,
        accessCode: String?,
        channelImageURL: String?,
        reservationID: String?,
        password: String?
    ) {
        // A blocked environment shows showRPopup and ends the join; an exception while showing it
        // is printed and swallowed.
        if (EnvironmentChecker.isBlocked()) {
            try {
                showRPopup()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return

        } else if (!AppUtils.isNetworkAvailable(requireContext())) {
            // Finish closes the activity. Retry calls connect again 500 ms later with the same
            // arguments, so every gate, this one included, is checked afresh.
            val dialog = MessagePopupDialogFragment.newInstance(
                MessagePopupDialogFragment.PopupType.TwoButtonPopup,
                getString(R.string.alert_view_network_error_message),
                R.string.finish,
                R.string.retry,
                null
            )
            dialog.listener = object : MessagePopupDialogFragment.PopupListener {
                override fun onPositive() {
                    finishActivity()
                }

                override fun onNegative() {
                    val handler = Handler()
                    handler.postDelayed({
                        connect(
                            type,
                            channelNumber,
                            channelName,
                            accessCode,
                            channelImageURL,
                            reservationID,
                            password
                        )
                    }, 500L)
                }
            }
            dialog.show(baseFragmentManager, MessagePopupDialogFragment.factoryTag)
            return
        }

        // conference data.
        val bundle = Bundle()
        // Example: onChannelCreate for channel 7 named "Weekly" gives CHANNEL_CONNECT_TYPE
        // "CONNECT_TYPE_CREATE", EXTRA_CHANNEL_NUMBER 7, ROOM_TITLE "Weekly" and the user's
        // nickname and ids. ACCESS_CODE and EXTRA_EMAIL are null, and the login sync then runs
        // before the start.
        bundle.putString("CHANNEL_CONNECT_TYPE", type)
        bundle.putInt("EXTRA_CHANNEL_NUMBER", channelNumber)
        bundle.putString("EXTRA_THEME_IMAGE_URL", channelImageURL)

        // 회의방 제목.
        if ("EXTRA_CHANNEL_CONNECT_TYPE_USER_LIVE_MEETING" == type) {
            // A member live meeting always gets the fixed live-meeting title; every other type
            // uses channelName, which only channel creation passes as non-null.
            bundle.putString(
                "ROOM_TITLE",
                getString(R.string.live_meeting_conference_title)
            )
        } else {
            bundle.putString("ROOM_TITLE", channelName)
        }

        // 사용자 명.
        if ("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING" == type) {
            // The anonymous live meeting joins under the fixed name "Guest" instead of the stored
            // nickname.
            bundle.putString(
                "EXTRA_DISPLAY_NAME",
                "Guest"
            )
        } else {
            bundle.putString("EXTRA_DISPLAY_NAME", userRepository.getNickname())
        }

        // 인증코드.
        bundle.putString("EXTRA_AUTH_STRING", ServerConfig.CachedValue)

        bundle.putString("EXTRA_USER_ID", userRepository.getUserId())
        bundle.putString("EXTRA_CUSTOMER_ID", userRepository.getCustomerId())

        // Only a channel password join passes a password here; a room password entered later is
        // added to pendingBundle under the same key by checkConferencePassword.
        if (password != null) {
            bundle.putString("EXTRA_CONFERENCE_PASSWORD", password)
        }

        bundle.putString("ACCESS_CODE", accessCode)
        bundle.putString("EXTRA_IMAGE_URL", userRepository.imageUrl)
        bundle.putString("EXTRA_EMAIL", userRepository.email)

        // 예약 회의의 경우 예약 ID 를 같은 키로 전달한다.
        bundle.putString("EXTRA_EMAIL", reservationID)

        // The call-mode check runs after the bundle is built, and a true result ends the join
        // without keeping the bundle.
        if (isLimitedCallMode()) return

        // Unless isConnecting is true, a failed network-type check keeps the bundle in
        // pendingBundle and stops. On mobile data, the popup started by checkNetworkState later
        // resumes the join with its own reference to the bundle.
        if (!isConnecting && !checkNetworkState(
                type, bundle
            )
        ) {
            pendingBundle = bundle
            return
        }

        // From here on, open dialogs are closed before the H.264 popup or the next step appears.
        dismissAllDialogs()

        // Without H.264 support the audio-only popup takes over the rest of the join, and the
        // bundle is kept.
        if (!checkH264Static(type, bundle)) {
            pendingBundle = bundle
            return
        }

        // pendingBundle is set before the asynchronous password check, so checkConferencePassword
        // can add the room password to this same bundle.
        if (isAccessOrReservation(type)) {
            pendingBundle = bundle
            checkPasswordAndConnect(bundle)
            return
        }

        // Channel creation first calls LoginSyncRequester with the cached auth value. A returned
        // customer id updates both the stored user and the bundle, while a null id keeps the
        // earlier value, and the conference starts either way once the reply arrives.
        if (type === "CONNECT_TYPE_CREATE") {
            val loginSyncRequester = LoginSyncRequester()
            loginSyncRequester.requestLoginSync(
                ServerConfig.CachedValue,
                object : LoginSyncRequester.Listener {
                    override fun onResult(customerId: String?) {
                        if (customerId != null) {
                            userRepository.setCustomerId(customerId)
                            bundle.putString("EXTRA_CUSTOMER_ID", customerId)
                        }
                        startConference(bundle)
                    }
                })
        } else {
            // Channel joins and live meetings start at once.
            startConference(bundle)
        }
    }

    /**
     * handleErrorCode
     * @param errorCode Int
     * @param message String?
     */
    private fun handleErrorCode(errorCode: Int, message: String?) {
        // Known codes map to fixed messages, and 40242 closes dialogs and offers the multi-tenancy
        // popup with the last entered access code. Other codes show their own message, or the
        // network error text when it is null or empty; for example, code 500 with "" shows the
        // network error.
        when (errorCode) {
            221 -> onErrorMessage(
                getString(R.string.error_precondition_required)
            )
            1004 -> onErrorMessage(getString(R.string.conference_lock_notifycation))
            1007 -> onErrorMessage(getString(R.string.ready_channel_message))
            1011 -> onErrorMessage(getString(R.string.room_input_access_code))
            40242 -> {
                dismissAllDialogs()
                showMultiTenancyPopup(accessCode)
            }
            else -> if (message == null || message.isEmpty()) {
                onErrorMessage(getString(R.string.alert_view_network_error_message))
            } else {
                onErrorMessage(message)
            }
        }
    }

    /**
     * 접속 코드로 회의 진입
     * onAccessCodeRequired
     */
    private fun onAccessCodeRequired() {
        // Retries with the access code last stored by onAccessCodeEntered; if none was entered, it
        // connects with a null code.
        connect(
            "CONNECT_TYPE_ACCESS_CODE",
            0,
            null,
            accessCode,
            null,
            null,
            null
        )
    }

    /**
     * FragmentBase
     * @param type HomeFragmentType
     * @return FragmentBase
     */
    private fun getFragmentFor(type: HomeFragmentType): FragmentBase {
        // Each call makes this fragment the listener of the chosen screen again, undoing
        // clearListeners. The channel screen also gets fresh search parameters (customer id,
        // cached auth value, channel domain and port) each time, and the settings screen is
        // re-enabled.
        return when (type) {
            HomeFragmentType.HOME_TYPE_CHANNEL -> {
                channelFragment.also { fragment ->
                    fragment.setHomeChangeListener(this)
                    fragment.setSpeedDialListener(this)
                    fragment.updateSearchParams(
                        requireContext(),
                        userRepository.getCustomerId(),
                        ServerConfig.CachedValue,
                        userRepository.getChannelDomain(),
                        userRepository.getChannelPort()
                    )
                }
            }
            HomeFragmentType.HOME_TYPE_RESERVATION -> {
                reservationTableFragment.also { fragment ->
                    fragment.eventFilter = this
                    fragment.speedDialListener = this
                    fragment.homeChangeListener = this
                }
            }
            HomeFragmentType.HOME_TYPE_SETTING -> {
                settingFragment.also { fragment ->
                    fragment.isEnabled = true
                    fragment.homeChangeListener = this
                    fragment.listener = this
                }
            }
            HomeFragmentType.HOME_TYPE_RESERVATION_LIST -> {
                reservationListFragment.also { fragment ->
                    fragment.homeListener = this
                    fragment.speedDialListener = this
                    fragment.reservationListener = this
                }
            }
        }
    }

    /**
     * unConfigure
     */
    override fun onDestroyView() {
        // Listeners and the push receiver are dropped together with the view, while the child
        // screens live on as fields.
        super.onDestroyView()
        clearListeners()
        unregisterPushReceiver()
    }

    override fun onMenuClosed() {}

    override fun onAccessCodeJoin(accessCode: String) {
        // Joins by the given code directly, without the room availability check that
        // onAccessCodeEntered runs.
        connect(
            "CONNECT_TYPE_ACCESS_CODE",
            0,
            null,
            accessCode,
            null,
            null,
            null
        )
    }

    override fun onHomeTypeChanged(homeFragmentType: HomeFragmentType) {
        // Delegates to showHomeFragment, which does nothing when that screen is already visible.
        changeHomeFragment(homeFragmentType)
    }

    override fun onMenuOpened() {}

    override fun onSpeedDialItemEdit(speedDialIndex: Int, channelId: String?) {}

    override fun onSpeedDialChannelSelected(channelId: String?) {}

    override fun onSpeedDialUpdated() {}

    override fun onLiveMeetingClick() {
        // The live-meeting entry always joins as a member, never as the anonymous type.
        connectLiveMeeting(true)
    }

    override fun onGuideClosed() {
        // Closing the live-meeting guide opened by onAccessCodeMeeting leads straight to the
        // access code dialog.
        showAccessCodeDialog()
    }

    override fun onBackRequested() {
        // Switches the system UI manager to DisplayMode.FULL.
        systemUiVisibilityManager.updateMode(DisplayMode.FULL)
    }

    override fun onReservationChanged() {}

    override fun onReservationJoin(reservationID: String) {
        // A reservation join sends the id as reservationID, which connect stores under EXTRA_EMAIL
        // for the password check.
        connect(
            "CONNECT_TYPE_RESERVATION",
            0,
            null,
            null,
            null,
            reservationID,
            null
        )
    }

    override fun onChannelImageChanged(channelImageURL: String?) {}

    override fun onChannelNameChanged(channelName: String?) {}

    override fun onReservationListChanged() {}

    override fun onHeaderBackClicked() {}

    override fun onAccessCodeRetry() {
        // Retries on the UI thread with the stored access code.
        runOnUi { onAccessCodeRequired() }
    }

    override fun onEventReceived(value: Any?) {
        // eventAdapter is created in onViewCreated, so events must not arrive before then, or the
        // !! throws.
        runOnUi { eventAdapter!!.handle(value) }
    }

    override fun onPopupMessage(value: Any?) {
        // This callback and the two below move to the UI thread through runOnUi before showing any
        // dialog or notice.
        runOnUi { onPopupResult(value) }
    }

    override fun onErrorMessage(errorMessage: String?) {
        runOnUi { showError(errorMessage) }
    }

    override fun onErrorCode(code: Int, message: String?) {
        // The code is mapped to a message by handleErrorCode.
        runOnUi { handleErrorCode(code, message) }
    }

    override fun getLogTag(): String {
        return "HomeFragment"
    }

    override fun onLogout() {
        // Logs out and returns to login without the guest-retry extras.
        logoutAndLogin()
    }

    /**
     * Handled exactly like onLogout.
     */
    override fun onSpeakerClicked() = onLogout()

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerSettingResult()
    }

    /**
     * 뷰 생성
     * onViewCreated
     * @param view View
     * @param savedInstanceState Bundle?
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default EventBus is kept for onConfigurationChanged, which posts orientation changes
        // to it.
        orientationEvents = EventBus.getDefault()
        // Popups for values passed to onEventReceived are shown in the child fragment manager; the
        // exit callback shows the exit message and then finishes the activity.
        eventAdapter = EventPopupHandler(
            requireContext(),
            childFragmentManager,
            object : BaseDialogHelper.Callback {
                override fun onExit(message: String?) {
                    AppUtils.showExitMessage(requireContext(), message)
                    finishActivity()
                }

                override fun onDismiss() {}
            })

        // After a recreation, the child screens are restored by the fragment manager, so the
        // default screen is not added again; the external-event observer and the invite check are
        // skipped as well.
        if (savedInstanceState != null) {
            return
        }

        // Observed with viewLifecycleOwner so the observer stops together with the view.
        mainViewModel.externalEventLiveData
            .observe(viewLifecycleOwner) { event -> onExternalEvent(event) }

        // The channel screen is the default and is shown before any invite event is handled.
        showHomeFragment(HomeFragmentType.HOME_TYPE_CHANNEL)
        checkInviteEvent()
    }

    /**
     * onResume
     */
    override fun onResume() {
        super.onResume()
        // While a conference runs, startConference has already unregistered the receiver and
        // onConferenceResult registers it again, so resume and pause leave it alone.
        if (!mainViewModel.isConferenceRunning()) registerPushReceiver()
    }

    /**
     * onPause
     */
    override fun onPause() {
        super.onPause()
        // Mirror of onResume, under the same running-conference condition.
        if (!mainViewModel.isConferenceRunning()) unregisterPushReceiver()
    }
    // endregion

    /**
     * onAddReservation
     */
    override fun onAddReservation() {
        val manager = baseFragmentManager
        // The edit screen starts a new reservation at the current time and is added to the same
        // child container as the home screens, with this fragment as its listener.
        val rf = ReservationEditFragment.create(ReservationEditParam.Create(Calendar.getInstance(), false))
        rf.eventListener = this@HomeFragment
        ReservationEditFragment.addToContainer(R.id.home_ex_activity, manager, rf)
    }

    /**
     * AccessCodeDialogFragmentCallback
     * @param accessCode String
     */
    override fun onAccessCodeEntered(accessCode: String) {
        this.accessCode = accessCode
        // Stores the code for later retries and error handling, then asks UserManager whether the
        // room is available; the join itself is not started here.
        userRepository.checkRoomAvailable(accessCode)
    }

    /**
     * onLoungeBannerClick
     */
    override fun onLoungeBannerClick() {
        val webIntent = Intent(
            Intent.ACTION_VIEW,
            AppUtils.getLoungeUri()
        )
        // If no app can open the lounge link, the exception is printed and nothing else happens.
        try {
            startActivity(webIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onPromotionChanged(isPromotion: Boolean?) {}

    /**
     * onHiddenChanged
     * @param hidden Boolean
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing or hiding this fragment is passed on to the current child screen in a separate
        // transaction.
        if (!hidden) {
            currentFragment?.let { baseFragmentManager.beginTransaction().show(it).commit() }
        } else {
            currentFragment?.let { baseFragmentManager.beginTransaction().hide(it).commit() }
        }
    }

    /**
     * 라이브 미팅 가이드 팝업
     */
    override fun onAccessCodeMeeting() {
        // Closing the guide calls onGuideClosed through the listener set here.
        LiveMeetingGuideDialogFragment.newInstance().also { it.listener = this }.show(
            baseFragmentManager,
            LiveMeetingGuideDialogFragment.fragmentTag
        )
    }

    /**
     * onConfigurationChanged
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // orientationEvents is set in onViewCreated, so this must not run before the view exists.
        orientationEvents!!.post(OrientationEvent(newConfig.orientation))
    }

    /**
     * 프로필 설정 화면
     */
    override fun onMicClicked() {
        // Starts ProfileSettingActivity with FLAG_ACTIVITY_NEW_TASK.
        val startIntent = IntentBuilder.ActivityIntentBuilder(requireContext(), ProfileSettingActivity::class.java).build().toIntent()
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(startIntent)
    }

    /**
     * 정보 화면
     */
    override fun onProfileClicked() {
        // Starts InformationActivity the same way.
        val startIntent = IntentBuilder.ActivityIntentBuilder(requireContext(), InformationActivity::class.java).build().toIntent()
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(startIntent)
    }

    /**
     * onCreateView
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @param savedInstanceState Bundle?
     * @return View
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Bound to viewLifecycleOwner so the back callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        // Both keys use this fragment as lifecycle owner, so the listeners last until the fragment
        // is destroyed, and a later call for the same key replaces the earlier listener.
        parentFragmentManager.setFragmentResultListener(
            homeRequestKey,
            this
        ) { requestKey: String, bundle: Bundle ->
            this@HomeFragment.onConferenceResult(
                requestKey,
                bundle
            )
        }

        // Results posted under this key are handled exactly like those under homeRequestKey.
        parentFragmentManager.setFragmentResultListener(
            "ConferenceRequestKey",
            this
        ) { requestKey: String, bundle: Bundle ->
            this@HomeFragment.onConferenceResult(
                requestKey,
                bundle
            )
        }

        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * onDestroy
     */
    override fun onDestroy() {
        super.onDestroy()
        // Releases UserManager and unregisters the result launcher registered in onCreate.
        userRepository.release()
        settingResultLauncher?.unregister()
    }

    override fun onChannelJoin(channel: Channel) {
        // A plain channel join carries the channel's number and image, with no name, code,
        // reservation or password.
        connect(
            "CONNECT_TYPE_JOIN",
            channel.channelNumber,
            null,
            null,
            channel.getChannelImageURL(),
            null,
            null
        )
    }

    override fun onChannelPasswordJoin(channel: Channel, password: String?) {
        // A null or empty password is rejected locally before any server check.
        if (password == null || password.isEmpty()) {
            showError(getString(R.string.empty_conference_password))
        } else {
            // The channel password is verified first; only a valid one reaches connect, which
            // carries it as EXTRA_CONFERENCE_PASSWORD.
            passwordChecker.checkChannelPassword(
                channel.channelNumber,
                password,
                object : PasswordResultListener {
                    override fun onResult(isValid: Boolean) {
                        runOnUi {
                            if (isValid) {
                                connect(
                                    "CONNECT_TYPE_JOIN",
                                    channel.channelNumber,
                                    null,
                                    null,
                                    channel.getChannelImageURL(),
                                    null,
                                    password
                                )
                            } else {
                                showError(getString(R.string.wrong_passwrod))
                            }
                        }
                    }
                })
        }
    }

    override fun onChannelCreate(channel: Channel, channelName: String?) {
        // Channel creation passes the chosen name, which becomes ROOM_TITLE, and takes the
        // login-sync path in connect.
        connect(
            "CONNECT_TYPE_CREATE",
            channel.channelNumber,
            channelName,
            null,
            channel.getChannelImageURL(),
            null,
            null
        )
    }

    /**
     * 라이브 미팅 진입
     * @param isUser Boolean 회원 여부
     */
    private fun connectLiveMeeting(isUser: Boolean) {
        // Member and anonymous live meetings differ only by type; connect picks the title and
        // display name from it.
        val type =
            if (isUser) "EXTRA_CHANNEL_CONNECT_TYPE_USER_LIVE_MEETING" else "EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING"
        connect(type, 0, null, null, null, null, null)
    }

    private fun runOnUi(runnable: Runnable) {
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise; requireActivity() throws while the fragment is detached.
        requireActivity().runOnUiThread(runnable)
    }

    /**
     * openSettingForReconnect
     * @param isLogin Boolean
     * @param connectType String
     * @param bundle Bundle
     */
    fun openSettingForReconnect(
        isLogin: Boolean, connectType: String, bundle: Bundle
    ) {
        // The reconnect flag, type and bundle sent here come back to the launcher callback in
        // registerSettingResult, which restarts the join with them.
        val extraIntent = IntentBuilder.ActivityIntentBuilder(requireContext(), SettingActivity::class.java).build().toIntent()
        extraIntent.putExtra("LOGINED", isLogin)
        extraIntent.putExtra("ENTER_NETWORK_SETTING", true)
        extraIntent.putExtra("EXTRA_REQ_CODE_SETTING_RECONNECT", true)
        extraIntent.putExtra("EXTRA_REQ_CODE_CURRENT_TYPE", connectType)
        extraIntent.putExtra("EXTRA_REQ_CODE_CURRENT_BUNDLE", bundle)
        extraIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // With no registered launcher, nothing is launched.
        settingResultLauncher?.launch(extraIntent)
    }

    /**
     * onTipClick
     */
    override fun onTipClick() {
        try {
            // Any failure to open the help page, such as having no browser, is printed and
            // ignored.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getHelpUrl())
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 오류 내용 보여주기
     * @param message String?
     */
    private fun showError(message: String?) {
        // Every error and notice in this fragment is shown at the top through NoticeMessenger; a
        // null message is passed on unchanged.
        noticeMessenger.show(Gravity.TOP, message)
    }

    /**
     * All dialogs and child screens live in the child fragment manager, so they belong to this
     * fragment and are torn down with it.
     */
    private val baseFragmentManager: FragmentManager
        get() = childFragmentManager

    private fun changeHomeFragment(homeFragmentType: HomeFragmentType) {
        this.showHomeFragment(homeFragmentType)
    }

    private fun finishActivity() {
        // Finishes the hosting activity, not just this fragment.
        requireActivity().finish()
    }

    private fun isAccessOrReservation(connectType: String): Boolean {
        // Only these two types need the room password check; channel, create and live-meeting
        // joins skip it.
        return "CONNECT_TYPE_ACCESS_CODE" == connectType || "CONNECT_TYPE_RESERVATION" == connectType
    }

    fun connectByAccessCode(accessCode: String?) {
        // Public entry for joining by access code, used by the restart, push and reconnect paths;
        // it behaves the same as onAccessCodeJoin.
        connect(
            "CONNECT_TYPE_ACCESS_CODE",
            0,
            null,
            accessCode,
            null,
            null,
            null
        )
    }

    /**
     * Backed by displayMode, which starts from the constructor's systemUiMode, NAVIGATION by
     * default.
     */
    override var systemUiMode: DisplayMode?
        get() = displayMode
        set(mode) {
            displayMode = mode
        }

    /**
     * The view tag is the same "HomeFragment" string used as the log tag.
     */
    override val viewTag: String
        get() = getLogTag()
}
