package com.raltetix.remotemeeting.application.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetix.remotemeeting.application.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import unnamed.ActivityCallbacks
import unnamed.ActivityMoveRequest
import unnamed.ApiJoinInfo
import unnamed.ApiJoinRequest
import unnamed.ApiJoinResult
import unnamed.AppUtils
import unnamed.DemoConferenceRequest
import unnamed.ErrorResult
import unnamed.Event
import unnamed.ExternalEvent
import unnamed.FragmentNavigator
import unnamed.LoginRepository
import unnamed.MoveActivityType
import unnamed.OnFail
import unnamed.OnSuccess
import unnamed.ServerConfig
import unnamed.SignInClientFactory

/**
 * The login screen and its children (main screen, e-mail login, password reset): member login,
 * guest join by access code or reservation, links from outside, Google sign-in, the demo and live
 * meetings. Popups and moves go to the screen through [view].
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    signInClientFactory: SignInClientFactory,
    val userManager: LoginRepository,
) : ViewModel(), DefaultLifecycleObserver, ActivityCallbacks.ActivityEventListener {

    /** The screen that shows this view model's popups; set while its view exists. */
    var view: FragmentNavigator.NavigationCallbacks? = null
        private set

    val appContext: Context = signInClientFactory.getContext()

    val ssoManager: ActivityCallbacks =
        signInClientFactory.createClient(SignInClientFactory.ProviderType.GOOGLE, this)

    /** Error codes from this one up are the server's, shown from the app's messages. */
    val pollIntervalMs = 1000

    /** Error codes from this one up (below pollIntervalMs) are login answers with their own text. */
    val shortDelayMs = 100

    var externalEvent: ExternalEvent? = null
        private set

    /** Completed by the next login with its outcome. */
    var loginResult: CompletableDeferred<Boolean>? = null

    val demoConferenceEvent = MutableLiveData<Event<DemoConferenceRequest>>()
    val activityMoveEvent = MutableLiveData<Event<ActivityMoveRequest>>()
    val apiJoinPopupEvent = MutableLiveData<Event<ApiJoinRequest>>()
    val alternateApiJoinPopupEvent = MutableLiveData<Event<ApiJoinRequest>>()
    /** The open-API waiting screen with the customer's logo. */
    val firstApiFragmentEvent = MutableLiveData<Event<String?>>()
    val secondApiFragmentEvent = MutableLiveData<Event<String?>>()
    val thirdApiFragmentEvent = MutableLiveData<Event<String?>>()
    val loginEmailEvent = MutableLiveData<Event<Boolean>>()
    val findPasswordEvent = MutableLiveData<Event<Boolean>>()
    /** A member login went through: the e-mail screen closes. */
    val progressLiveData = MutableLiveData<Event<Boolean?>>()
    /** A request started: the screens put their keyboards away. */
    val screenEventLiveData = MutableLiveData<Event<Any>>()
    val popupLiveData = MutableLiveData<Event<Any>>()
    /** The reset mail was sent: the password reset screen closes. */
    val accessCodeDialogLiveData = MutableLiveData<Event<Boolean>>()

    // Main screen: the access code typed, digit by digit.
    private val fullInputField = MutableLiveData("")
    private val inputLength = MutableLiveData(0)
    val inputLengthLiveData: LiveData<Int> get() = inputLength
    private val passwordValid = MutableLiveData(false)
    private val emailHead = MutableLiveData(userManager.userId)
    private val emailTail = MutableLiveData("")

    // E-mail login.
    private val idField = MutableLiveData(userManager.userId)
    private val passwordField = MutableLiveData("")
    private val loginEnabled = MutableLiveData(false)

    // Password reset.
    private val inviteEmailField = MutableLiveData("")
    private val submitEnabled = MutableLiveData(false)

    fun getFullInputField(): LiveData<String> = fullInputField
    fun getPasswordValidLiveData(): LiveData<Boolean> = passwordValid
    fun getEmailHeadLiveData(): LiveData<String> = emailHead
    fun getEmailTailLiveData(): LiveData<String> = emailTail
    fun getIdField(): MutableLiveData<String> = idField
    fun getPasswordField(): MutableLiveData<String> = passwordField
    fun getLoginEnabledLiveData(): LiveData<Boolean> = loginEnabled
    fun getInviteEmailField(): MutableLiveData<String> = inviteEmailField
    fun getSubmitEnabledLiveData(): LiveData<Boolean> = submitEnabled

    fun setNavigator(navigator: FragmentNavigator.NavigationCallbacks?) {
        view = navigator
    }

    // ---- main screen ------------------------------------------------------------------------

    /** The access code as typed; only digits count, at most six. */
    fun setDisplayInput(text: CharSequence?) {
        val digits = text?.filter { it.isDigit() }?.take(ACCESS_CODE_LENGTH)?.toString() ?: ""
        if (fullInputField.value != digits) fullInputField.value = digits
        inputLength.value = digits.length
        passwordValid.value = digits.length == ACCESS_CODE_LENGTH
    }

    fun joinGuestByCurrentAccessCode() {
        val code = fullInputField.value ?: ""
        if (code.length != ACCESS_CODE_LENGTH) {
            view?.showTitleRes(R.string.room_input_access_code)
            return
        }
        popupLiveData.value = Event(Unit)
        viewModelScope.launch { joinGuestByAccessCode(code) }
    }

    fun onClickEmailLogin() {
        loginEmailEvent.value = Event(true)
    }

    fun onEmailLoginClicked() = onClickEmailLogin()

    fun onGoogleLoginClicked() {
        ssoManager.reset()
    }

    fun onClickLiveMeeting() {
        viewModelScope.launch {
            if (!requestCodelessGuestKey()) return@launch
            val nickname = requestNickname() ?: return@launch
            moveToConference(
                buildConnectIntent("EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING", null, null, false, null)
                    .putExtra("EXTRA_DISPLAY_NAME", nickname)
            )
        }
    }

    /**
     * The demo meeting: a guest key of its own (no access code), then its popup asks the guest's
     * nickname, and the meeting screen creates the meeting.
     */
    fun onClickDemoConference() {
        viewModelScope.launch {
            if (!requestCodelessGuestKey()) return@launch
            val deferred = CompletableDeferred<String>()
            demoConferenceEvent.value = Event(DemoConferenceRequest(true, deferred))
            val nickname = runCatching { deferred.await() }.getOrNull() ?: return@launch
            moveToConference(
                buildConnectIntent(ServerConfig.ExtraChannelConnectTypeDemoCreate, null, null, false)
                    .putExtra("EXTRA_DISPLAY_NAME", nickname)
            )
        }
    }

    /**
     * A guest key for a meeting of no code (the server refuses a create without one), as the guest
     * joins take one first; without it, the network notice.
     */
    private suspend fun requestCodelessGuestKey(): Boolean {
        view?.setLoadingVisible(true)
        val key = userManager.requestGuestKey(null, null)
        view?.setLoadingVisible(false)
        if (key !is OnSuccess) view?.showTitleRes(R.string.alert_view_network_error_message)
        return key is OnSuccess
    }

    fun openBannerSite() {
        view?.openUri(AppUtils.getLoungeUri())
    }

    fun startSettingActivity() {
        activityMoveEvent.value = Event(
            ActivityMoveRequest(MoveActivityType.SETTING, Intent().putExtra("ENTER_NETWORK_SETTING", true), REQUEST_SETTING)
        )
    }

    /** A long press on the logo: the hidden server setting, its address fields shown. */
    fun onLogoLongClicked(): Boolean {
        view?.setMuted(false)
        return true
    }

    fun clearInputs() {
        setDisplayInput("")
        passwordField.value = ""
    }

    // ---- e-mail login --------------------------------------------------------------------------

    fun onIdChanged(text: CharSequence?) {
        idField.value = text?.toString() ?: ""
        updateLoginEnabled()
    }

    fun onPasswordChanged(text: CharSequence?) {
        passwordField.value = text?.toString() ?: ""
        updateLoginEnabled()
    }

    private fun updateLoginEnabled() {
        loginEnabled.value = !idField.value.isNullOrBlank() && !passwordField.value.isNullOrEmpty()
    }

    fun notifyConfirmDialogShown() {
        findPasswordEvent.value = Event(true)
    }

    fun onBackClicked() {
        view?.onFinishActivity(false)
    }

    fun tryRequestLogin() {
        val id = idField.value?.trim() ?: ""
        val password = passwordField.value ?: ""
        if (id.isEmpty() || password.isEmpty()) {
            view?.showTitleRes(R.string.empty_password)
            return
        }
        screenEventLiveData.value = Event(Unit)
        viewModelScope.launch { loginWithPassword(id, password) }
    }

    private suspend fun loginWithPassword(id: String, password: String): Boolean {
        view?.setLoadingVisible(true)
        val result = userManager.login(id, password)
        view?.setLoadingVisible(false)
        return handleLoginResult(result)
    }

    private suspend fun handleLoginResult(result: unnamed.ApiCallResult): Boolean = when (result) {
        is OnSuccess -> onLoginSucceeded(result)
        is OnFail -> {
            loginResult?.complete(false)
            ProcessLoginErrorCoroutine(toLoginErrorCode(result.errCode), loginErrorMessage(result), this)()
            // An expired password: the change screen (for an expired password) opens over the login.
            if (toLoginErrorCode(result.errCode) == PASSWORD_EXPIRED) view?.showToast(userManager.userId, true)
            false
        }
        else -> {
            loginResult?.complete(false)
            ProcessLoginErrorCoroutine(NETWORK_ERROR, null, this)()
            false
        }
    }

    fun setLoginDeferred(deferred: CompletableDeferred<Boolean>) {
        loginResult = deferred
    }

    /** Logs in again with the saved ID and password; the outcome completes [loginResult]. */
    fun loginWithSavedCredentials() {
        viewModelScope.launch { handleLoginResult(userManager.login()) }
    }

    /** Auto-login with the saved account, then the event that opened the app. */
    suspend fun processAutoLoginData(event: ExternalEvent?) {
        externalEvent = event
        if (!userManager.hasSavedCredentials()) {
            processGuestIntentData(event)
            return
        }
        handleLoginResult(userManager.login())
    }

    /** Without a saved account: the event joins as a guest, or the main screen shows. */
    fun processGuestIntentData(event: ExternalEvent?) {
        applyExternalEvent(event)
    }

    private suspend fun onLoginSucceeded(result: OnSuccess): Boolean {
        if (!licenseHolds(result)) return false
        loginResult?.complete(true)
        progressLiveData.value = Event(true)
        showMainScreenAfterLogin()
        return true
    }

    /** The licence state the server gives a member account decides whether the login counts. */
    private suspend fun licenseHolds(result: OnSuccess): Boolean {
        val licenseError = when (LoginRepository.dataString(result, "licenseStatus").lowercase()) {
            "blocked" -> LICENSE_BLOCKED
            "expired" -> LICENSE_EXPIRED
            "freeperiodexpired" -> LICENSE_FREE_PERIOD_EXPIRED
            else -> 0
        }
        if (licenseError != 0) {
            loginResult?.complete(false)
            ProcessLoginErrorCoroutine(licenseError, null, this)()
            return false
        }
        return true
    }

    /** The app's login error for a server code (UserManager's grouping; a plain failure shows the server's message). */
    private fun toLoginErrorCode(serverCode: Int): Int = when (serverCode) {
        1004, 40405 -> ACCOUNT_NOT_FOUND
        40111 -> 105
        40124 -> 40124
        40701 -> 1000
        40706 -> PASSWORD_EXPIRED
        40110, 40995 -> 104
        61001 -> NETWORK_ERROR
        else -> serverCode
    }

    private fun loginErrorMessage(fail: OnFail): String? = when (fail.errCode) {
        40110, 40111 -> fail.errMessage?.let { it + "\n" + AppUtils.wrapWithCode(fail.errCode.toString()) }
        else -> fail.errMessage
    }

    /** After a member login: Home, with the event that brought the user here, if any. */
    private fun showMainScreenAfterLogin() {
        val intent = createBaseIntent()
        // Home reads the event under the key that the two-factor login hands it on with.
        externalEvent?.let { intent.putExtra("EXTRA_TFA_INVITE_EXTERNAL_EVENT_MANAGER", it.asParcelable()) }
        activityMoveEvent.value = Event(ActivityMoveRequest(MoveActivityType.HONE, intent))
    }

    fun setViewProgress() {
        view?.setLoadingVisible(false)
    }

    /** The code the two-step check confirmed: the login is done, if its licence ([data], the login's returnData) holds. */
    fun emailTail(data: Any?) {
        viewModelScope.launch { if (licenseHolds(OnSuccess(0, data))) twoFactorLoginCoroutine() }
    }

    fun retryLogin(userId: String, response: String) {
        view?.showDialog(userId, response)
    }

    fun requestLogin(response: String, userId: String) {
        idField.value = userId
        view?.onShowError(response)
    }

    suspend fun processGoogleLogin(): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        loginResult = deferred
        ssoManager.reset()
        return deferred.await()
    }

    // ---- password reset ------------------------------------------------------------------------

    fun onInviteEmailChanged(text: CharSequence?) {
        inviteEmailField.value = text?.toString() ?: ""
        submitEnabled.value = !inviteEmailField.value.isNullOrBlank()
    }

    fun onSubmitInvite() {
        val email = inviteEmailField.value?.trim()
        viewModelScope.launch { onFindPassWord(email) }
    }

    fun closeFindPassword() {
        view?.onClose()
    }

    fun onClickClose() = closeFindPassword()

    suspend fun checkResetPassword(email: String) {
        view?.setLoadingVisible(true)
        val result = userManager.sendResetPasswordMail(email)
        view?.setLoadingVisible(false)
        when (result) {
            is OnSuccess -> CheckResetPasswordCoroutine(this)()
            is OnFail -> view?.onShowError(result.errMessage)
            else -> view?.showTitleRes(R.string.alert_view_network_error_message)
        }
    }

    // ---- guest joins -------------------------------------------------------------------------------

    suspend fun joinGuestByAccessCode(accessCode: String) {
        startAnonymousJoin(accessCode, null)
    }

    suspend fun joinGuestByReservationId(reservationId: String) {
        startAnonymousJoin(null, reservationId)
    }

    /**
     * Joins a meeting as a guest, by its access code or its reservation: first the guest key for
     * that meeting (the server refuses an unknown code), then, for an access code, the meeting's
     * state with that key (a meeting not yet open refuses, a locked one asks for its password),
     * then the nickname; the meeting screen opens with all of it.
     */
    suspend fun startAnonymousJoin(accessCode: String?, reservationId: String?) {
        view?.setLoadingVisible(true)
        val key = userManager.requestGuestKey(accessCode, reservationId)
        if (key !is OnSuccess) {
            view?.setLoadingVisible(false)
            if (key is OnFail) findAccessCodeFail(accessCode, key) else view?.showTitleRes(R.string.alert_view_network_error_message)
            return
        }
        var password: String? = null
        if (accessCode != null) {
            val info = userManager.searchConference(accessCode)
            view?.setLoadingVisible(false)
            when (info) {
                is OnFail -> {
                    findAccessCodeFail(accessCode, info)
                    return
                }
                is OnSuccess -> {
                    val conference = (info.data as? RCDRepoData)?.conference
                    if (conference?.status == "ready") {
                        findAccessCodeFail(1007, null)
                        return
                    }
                    if (LoginRepository.dataBoolean(info, "isRequiredPassword")) {
                        password = requestViewTextInput() ?: return
                    }
                }
                else -> {
                    view?.showTitleRes(R.string.alert_view_network_error_message)
                    return
                }
            }
        }
        view?.setLoadingVisible(false)
        val nickname = requestNickname() ?: return
        val type = if (accessCode != null) CONNECT_ANONYMOUS_ACCESS_CODE else CONNECT_ANONYMOUS_RESERVATION
        moveToConference(
            buildConnectIntent(type, accessCode, reservationId, password != null, password)
                .putExtra("EXTRA_DISPLAY_NAME", nickname)
        )
    }

    /** Asks the guest for a nickname; null when the popup was cancelled. */
    private suspend fun requestNickname(): String? {
        val deferred = CompletableDeferred<String?>()
        view?.requestText(deferred) ?: return null
        val nickname = deferred.await()
        if (nickname != null) userManager.saveNickname(nickname)
        return nickname
    }

    /** Asks for the meeting password; null when the popup was cancelled. */
    suspend fun requestViewTextInput(): String? {
        val deferred = CompletableDeferred<String?>()
        view?.requestInput(deferred) ?: return null
        return deferred.await()
    }

    private fun findAccessCodeFail(accessCode: String?, fail: OnFail) {
        val code = when (fail.errCode) {
            40405 -> 1011
            40119 -> 1007
            40121 -> 1004
            else -> fail.errCode
        }
        if (accessCode == null && code == 1011) {
            view?.showTitleRes(R.string.room_input_access_code)
        } else {
            findAccessCodeFail(code, fail.errMessage)
        }
    }

    /** The extras the meeting screen reads. */
    fun buildConnectIntent(
        type: String,
        accessCode: String?,
        reservationId: String?,
        hasPassword: Boolean,
        password: String? = null,
    ): Intent = Intent().apply {
        putExtra("CHANNEL_CONNECT_TYPE", type)
        putExtra("ACCESS_CODE", accessCode)
        putExtra("EXTRA_EMAIL", reservationId)
        putExtra("EXTRA_USER_ID", userManager.userId)
        putExtra("EXTRA_DISPLAY_NAME", userManager.nickname)
        if (hasPassword && password != null) putExtra("EXTRA_CONFERENCE_PASSWORD", password)
        externalEvent?.let { putExtra("EXTERNAL_EVENT_DATA", it.asParcelable()) }
    }

    suspend fun startConferenceActivity(intent: Intent, requestCode: Int): Boolean {
        moveToConference(intent, requestCode)
        return true
    }

    private fun moveToConference(intent: Intent, requestCode: Int = REQUEST_CONFERENCE) {
        activityMoveEvent.value = Event(ActivityMoveRequest(MoveActivityType.CONFERENCE, intent, requestCode))
    }

    fun getLoginRequestCode(): Int = REQUEST_LOGIN

    fun getConferenceRequestCode(): Int = REQUEST_CONFERENCE

    // ---- links, pushes and arguments --------------------------------------------------------------

    fun createBaseIntent(): Intent = Intent()

    fun setPendingExternalEvent(event: ExternalEvent?) {
        externalEvent = event
    }

    /** An event from outside: a link or push joins its meeting, an open-API link shows its popup. */
    fun applyExternalEvent(event: ExternalEvent?) {
        externalEvent = event
        if (event == null) {
            showMainScreen()
            return
        }
        viewModelScope.launch {
            when {
                event.isOpenApiEvent() -> {
                    firstApiFragmentEvent.value = Event(event.openApiModel?.customerLogoURL)
                    processApiIntent(event)
                }
                event.isReservationEvent() -> event.accessCode?.let { joinGuestByReservationId(it) }
                event.hasAccessCode() -> event.accessCode?.let { joinGuestByAccessCode(it) }
                else -> showMainScreen()
            }
        }
    }

    /** The arguments the login screen was opened with (after a logout, or a guest retry). */
    fun handleArguments(arguments: Bundle?) {
        if (arguments?.getBoolean("LOGOUT_EXTRA", false) == true) {
            ssoManager.dismiss()
        }
        val retry = arguments?.getBoolean("RETRY_GUEST_JOIN", false) ?: false
        val accessCode = arguments?.getString("RETRY_GUEST_JOIN_ACCESS_CODE") ?: ""
        val reservationId = arguments?.getString("RETRY_GUEST_JOIN_RESERVATION_ID") ?: ""
        viewModelScope.launch {
            ProcessArgumentsCoroutine(retry, this@LoginViewModel, retry, accessCode, reservationId)()
        }
    }

    fun showMainScreen() {
        view?.setLoadingVisible(false)
    }

    /** The partner link's cancel and finish screens: back to the login's first screen. */
    fun requestViewRestart() {
        view?.showFragment(com.raltetix.remotemeeting.application.presenter.fragment.login.LoginMainFragment())
    }

    fun hasPendingConference(): Boolean = false

    fun handlePendingConference() {
        showMainScreen()
    }

    /** The open-API join: confirm title and nickname, then create or join the meeting. */
    suspend fun processApiIntent(event: ExternalEvent) {
        val model = event.openApiModel ?: return
        val deferred = CompletableDeferred<ApiJoinResult>()
        val request = ApiJoinRequest(ApiJoinInfo(event.startDate, event.userName), deferred)
        if (event.isOpenApiCreate()) apiJoinPopupEvent.value = Event(request) else alternateApiJoinPopupEvent.value = Event(request)
        val answer = deferred.await()
        if (!answer.isForced) {
            secondApiFragmentEvent.value = Event(model.customerLogoURL)
            return
        }
        userManager.setAccessToken(model.accessToken ?: "")
        val type = if (event.isOpenApiCreate()) "EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE" else "EXTRA_CHANNEL_CONNECT_TYPE_API_JOIN_CONFERENCE_ID"
        moveToConference(
            buildConnectIntent(type, null, model.reservationID, false)
                .putExtra("ROOM_TITLE", answer.conferenceName)
                .putExtra("EXTRA_DISPLAY_NAME", answer.nickName)
                .putExtra("CONFERENCE_ID", model.conferenceID)
                .putExtra("EXTRA_CUSTOMER_ID", model.customerID)
        )
    }

    /**
     * The meeting screen's result. A restart result is handled by onConferenceFinishResult (it
     * joins again through the link the meeting came from); any other result returns to the open-API
     * end page or the main screen.
     */
    fun onConferenceFinished(result: android.os.Parcelable?) {
        if (externalEvent?.isOpenApiEvent() == true) {
            thirdApiFragmentEvent.value = Event(externalEvent?.openApiModel?.customerLogoURL)
            return
        }
        showMainScreen()
    }

    // ---- Google sign-in ----------------------------------------------------------------------------

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        ssoManager.onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun startActivityForIntent(intent: Intent, requestCode: Int) {
        activityMoveEvent.value = Event(ActivityMoveRequest(MoveActivityType.NONE, intent, requestCode))
    }

    override fun onMessage(topic: String, message: String, payload: String) {
        viewModelScope.launch {
            when (val result = userManager.loginWithIdp(topic, message)) {
                is OnSuccess -> onLoginSucceeded(result)
                is OnFail -> {
                    loginResult?.complete(false)
                    ProcessLoginErrorCoroutine(toLoginErrorCode(result.errCode), loginErrorMessage(result), this@LoginViewModel)()
                }
                else -> loginResult?.complete(false)
            }
        }
    }

    override fun onClose() {
        loginResult?.complete(false)
        view?.showTitleRes(R.string.conference_network_connection_fail)
    }

    // ---- messages ------------------------------------------------------------------------------

    /** The app's message for a server error code, or -1 when it has none. */
    fun getErrorResId(errorCode: Int): Int = when (errorCode) {
        40110 -> R.string.wrong_passwrod
        40111 -> R.string.login_fail_limit
        40119 -> R.string.already_finished
        40242 -> R.string.multi_tenancy_block_join
        else -> -1
    }

    fun getErrorMessageResId(errorCode: Int): Int = when (errorCode) {
        LICENSE_BLOCKED -> R.string.license_blocked
        LICENSE_EXPIRED -> R.string.license_expired
        LICENSE_FREE_PERIOD_EXPIRED -> R.string.license_free_period_expired
        ACCOUNT_NOT_FOUND -> R.string.wrong_passwrod
        PASSWORD_EXPIRED -> R.string.expired_password_change_message
        NETWORK_ERROR -> R.string.alert_view_network_error_message
        else -> R.string.network_error
    }

    suspend fun confirmNetworkDialog(): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        view?.requestCheck(deferred) ?: return false
        return deferred.await()
    }

    suspend fun confirmMessageWithResult(messageId: Int): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        view?.onShowNotificationMessagePopup(messageId, deferred) ?: return false
        return deferred.await()
    }

    suspend fun confirmMessageWithTitle(messageId: Int): Boolean = confirmMessageWithResult(messageId)

    suspend fun showReconnectCountPopup(): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        view?.askConfirm(deferred) ?: return false
        return deferred.await()
    }

    companion object {
        const val ACCESS_CODE_LENGTH = 6
        const val NETWORK_ERROR = 7
        /** No such account (server 1004, 40405). */
        const val ACCOUNT_NOT_FOUND = 102
        /** The password has expired (server 40706). */
        const val PASSWORD_EXPIRED = 103
        // The licence answers of a member login; codes apart from the server-mapped ones above.
        const val LICENSE_BLOCKED = 111
        const val LICENSE_EXPIRED = 112
        const val LICENSE_FREE_PERIOD_EXPIRED = 113
        const val REQUEST_LOGIN = 100
        const val REQUEST_CONFERENCE = 200
        const val REQUEST_SETTING = 300
        const val CONNECT_ANONYMOUS_ACCESS_CODE = "EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_ACCESS_CODE"
        const val CONNECT_ANONYMOUS_RESERVATION = "EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION"
    }
}
