/*
 * Drives LoginViewModel through member login, two-factor login, guest join by access code and the
 * password reset mail, against a WebServer on a free port started for each test. Each test starts
 * without a session and gives the model a RecordingScreen as its navigator, which logs each call
 * and answers its popups with fixed values. Where a screen has a layout, show inflates it in a
 * resumed activity and binds the model, so typing and taps go through the bindings; otherwise the
 * test calls the model directly. until runs the main looper until the model's answer shows in the
 * log or in its LiveData.
 */
package com.raltetix.remotemeeting.application.ui.login

import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.web.WebServer
import unnamed.ConferenceApiHolder
import unnamed.FindPasswordBinding
import unnamed.FragmentNavigator
import unnamed.LoginEmailFragmentLayoutBindingSw600dpLandImpl
import unnamed.TwoFactorAuthBinding
import unnamed.LoginRepository
import unnamed.MoveActivityType
import unnamed.OnSuccess
import unnamed.ServerConfig
import unnamed.SignInClientFactory
import unnamed.TwoFactorAuthRepositoryImpl
import androidx.lifecycle.SavedStateHandle
import com.raltetix.remotemeeting.application.ui.login.manager.TwoFactorAuthEvent
import com.raltetix.remotemeeting.application.ui.login.manager.TwoFactorAuthManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The login screen's jobs through its view model, typed and tapped on the screens' own layouts and
 * bindings where they have one, against the web stand-in: member login and the licence check that refuses it, the guest
 * join by access code (its login side), the password reset mail, and their error paths.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginViewModelTest {
    private lateinit var server: WebServer
    private lateinit var model: LoginViewModel
    private lateinit var screen: RecordingScreen
    private val member = "member@example.com"

    @Before
    fun setUp() {
        server = WebServer.onFreePort()
        server.addAccount(member, "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        // No session at the start; tests check that it stays empty or gets set.
        ServerConfig.CachedValue = ""
        model = LoginViewModel(SignInClientFactory(context), LoginRepository(context))
        screen = RecordingScreen()
        model.setNavigator(screen)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** A screen's layout with its binding, shown in a resumed activity as the screen shows it. */
    private fun <B : ViewDataBinding> show(layout: Int, bind: (View) -> B): B {
        // A new activity for each call, set up to the resumed state.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return bind(LayoutInflater.from(activity).inflate(layout, null)).apply {
            activity.setContentView(root)
            lifecycleOwner = activity
            // Binds now so the layout starts from the model's state.
            executePendingBindings()
        }
    }

    /** Runs the main looper until the condition holds (the web calls answer on other threads). */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            // The failure lists every call the screen saw.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; screen saw ${screen.calls}")
            Thread.sleep(10)
        }
    }

    /**
     * Creates the meeting as the member, then clears the session again, so the test goes on
     * without one.
     */
    private fun newMeeting(title: String): ConferenceRCDRepo = runBlocking {
        ServerConfig.CachedValue = server.issueSession(member)
        val conference = ConferenceDataRepo().apply { this.title = title }
        val endpoint = Endpoint().apply { displayName = "Member" }
        val result = ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(conference, endpoint)), 0, title)
        ServerConfig.CachedValue = ""
        (result as OnSuccess).data as ConferenceRCDRepo
    }

    @Test
    fun memberLogin_theServerAnswersAnExpiredLicence_theLoginIsRefusedAndTheSessionDropped() {
        val login = show(R.layout.login_email_fragment_layout) { LoginEmailFragmentLayoutBindingSw600dpLandImpl(null, it).apply { viewModel = model } }
        // forgotText stays disabled until both the e-mail and the password are typed; tapping it
        // starts the login.
        assertFalse(login.forgotText.isEnabled)
        login.emailEdit.setText(member)
        login.passwordEdit.setText("password1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the next frame rebinds
        assertTrue(login.forgotText.isEnabled)

        login.forgotText.performClick()
        until("the licence message") { screen.calls.any { it.startsWith("onTabSelected") } }

        // The licence refusal reaches the screen as onTabSelected with the license_expired string
        // id.
        assertEquals("onTabSelected:${R.string.license_expired}", screen.calls.last { it.startsWith("onTabSelected") })
        assertNull("no move to Home", model.activityMoveEvent.value)
        // The session the login obtained is dropped again.
        assertEquals("", ServerConfig.CachedValue)
        assertTrue(screen.calls.contains("setLoadingVisible:true"))
        // The loading indicator was shown and then hidden.
        assertTrue(screen.calls.contains("setLoadingVisible:false"))
    }

    @Test
    fun memberLogin_wrongPassword_showsTheServerMessageWithItsCode() {
        model.onIdChanged(member)
        model.onPasswordChanged("wrong")
        model.tryRequestLogin()
        until("the failure") { screen.calls.any { it.startsWith("onShowError") } }

        val shown = screen.calls.last { it.startsWith("onShowError") }
        assertTrue(shown, shown.startsWith("onShowError:The ID or the password is not correct."))
        // The server's error code is part of the message.
        assertTrue(shown, shown.contains("40110"))
        assertNull(model.activityMoveEvent.value)
    }

    @Test
    fun twoFactorLogin_theDialogTakesTheMailedCode_aWrongCodeIsRefused_thenTheLicenceIsRefused() {
        // From now on the server asks this member for a mailed code after the password.
        server.enableTwoFactor(member)
        model.onIdChanged(member)
        model.onPasswordChanged("password1")
        model.tryRequestLogin()
        until("the two-factor dialog") { screen.calls.any { it.startsWith("showDialog") } }
        // One dialog, titled with the member's address; its message is the server response that
        // the code screen needs.
        assertTrue(screen.dialogs.single().first == member)

        val context = RuntimeEnvironment.getApplication()
        // Built from saved state that holds the user and that response.
        val dialog = TwoFactorAuthViewModel(
            SavedStateHandle(mapOf("EXTRA_USER_ID" to member, "EXTRA_RESPONSE" to screen.dialogs.single().second)),
            context, TwoFactorAuthManagerImpl(TwoFactorAuthRepositoryImpl(ConferenceApiHolder().getApi()), context))
        // Unconfined runs the collector on whichever thread emits, so the list must accept adds
        // from other threads.
        val events = java.util.concurrent.CopyOnWriteArrayList<TwoFactorAuthEvent>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { dialog.resultFlow.collect { events += it } }
        val code = show(R.layout.two_factor_auth_layout) { TwoFactorAuthBinding(null, it).apply { viewModel = dialog } }
        // The countdown starts at 20:00.
        until("the countdown") { code.codeText.text.toString() == "20:00" }
        assertTrue(code.descriptionText.text.contains("@example.com"))

        code.codeEditText.setText("wrong")
        // Any typed code enables submit.
        assertTrue(dialog.state.submitEnabled)
        code.submitButton.performClick()
        until("the refusal") { TwoFactorAuthEvent.Failure.InputError in events }
        // A refused code leaves no session.
        assertEquals("", ServerConfig.CachedValue)

        // The code the server mailed to the member.
        code.codeEditText.setText(server.sentCode(member))
        code.submitButton.performClick()
        until("the success") { events.any { it is TwoFactorAuthEvent.Success } }
        // Stops the collector before the last checks.
        collecting.cancel()
        assertTrue("the session key", ServerConfig.CachedValue.isNotEmpty())
        // Continues the login with the success data; the licence check then refuses it.
        model.emailTail(events.filterIsInstance<TwoFactorAuthEvent.Success>().single().data)
        until("the licence message") { "onTabSelected:${R.string.license_expired}" in screen.calls }
        assertNull(model.activityMoveEvent.value)
    }

    @Test
    fun memberLogin_emptyPassword_asksForItWithoutCallingTheServer() {
        model.onIdChanged(member)
        model.tryRequestLogin()
        // The only call is the prompt, with no loading shown.
        assertEquals(listOf("showTitleRes:${R.string.empty_password}"), screen.calls)
    }

    @Test
    fun accessCodeField_keepsOnlySixDigits_andTheJoinWaitsForAllSix() {
        model.setDisplayInput("12a3 4")
        // Non-digits are dropped: 12a3 4 keeps 1234.
        assertEquals("1234", model.getFullInputField().value)
        assertFalse(model.getPasswordValidLiveData().value!!)
        model.joinGuestByCurrentAccessCode()
        // Four digits aren't enough, so the screen asks for the code.
        assertEquals(listOf("showTitleRes:${R.string.room_input_access_code}"), screen.calls)

        model.setDisplayInput("12345678")
        // Digits past the sixth are cut off: 12345678 keeps 123456.
        assertEquals("123456", model.getFullInputField().value)
        assertEquals(6, model.inputLengthLiveData.value)
        assertTrue(model.getPasswordValidLiveData().value!!)
    }

    @Test
    fun guestJoinByAccessCode_asksTheNickname_thenOpensTheMeetingWithTheGuestKey() {
        val meeting = newMeeting("Weekly").conference
        // RecordingScreen answers the nickname popup with this.
        screen.nickname = "Visitor"

        model.setDisplayInput(meeting.accessCode)
        model.joinGuestByCurrentAccessCode()
        until("the move to the meeting") { model.activityMoveEvent.value != null }

        val move = model.activityMoveEvent.value!!.peekContent()
        assertEquals(MoveActivityType.CONFERENCE, move.type)
        assertEquals(LoginViewModel.CONNECT_ANONYMOUS_ACCESS_CODE, move.intent.getStringExtra("CHANNEL_CONNECT_TYPE"))
        assertEquals(meeting.accessCode, move.intent.getStringExtra("ACCESS_CODE"))
        assertEquals("Visitor", move.intent.getStringExtra("EXTRA_DISPLAY_NAME"))
        // No meeting password was asked for or sent.
        assertFalse(move.intent.hasExtra("EXTRA_CONFERENCE_PASSWORD"))
        assertTrue("the guest key is the session", ServerConfig.CachedValue.isNotEmpty())
        assertEquals("Visitor", model.userManager.nickname)
        assertTrue(screen.calls.contains("requestText"))
    }

    @Test
    fun guestJoin_unknownAccessCode_asksForTheCodeAgain() {
        // An access code that no meeting has.
        model.setDisplayInput("999999")
        model.joinGuestByCurrentAccessCode()
        until("the refusal") { screen.calls.any { it.startsWith("showTitleRes") } }

        assertEquals("showTitleRes:${R.string.room_input_access_code}", screen.calls.last { it.startsWith("showTitleRes") })
        // The nickname is never asked for when the code is unknown.
        assertFalse(screen.calls.contains("requestText"))
        assertNull(model.activityMoveEvent.value)
    }

    @Test
    fun guestJoin_nicknameCancelled_staysOnTheLoginScreen() {
        val meeting = newMeeting("Weekly").conference
        // A null answer acts as a cancelled nickname popup.
        screen.nickname = null
        model.setDisplayInput(meeting.accessCode)
        model.joinGuestByCurrentAccessCode()
        until("the nickname popup") { screen.calls.contains("requestText") }
        // Runs whatever the cancelled popup left posted, before checking that nothing moved.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(model.activityMoveEvent.value)
    }

    @Test
    fun passwordReset_knownAddress_sendsTheMailAndClosesTheScreen() {
        val find = show(R.layout.home_find_password) { FindPasswordBinding(null, it).apply { viewModel = model } }
        assertFalse(find.findpasswordBtn.isEnabled)
        find.findpasswordEmail.setText(member)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(find.findpasswordBtn.isEnabled)
        find.findpasswordBtn.performClick()
        until("the mail notice") { model.accessCodeDialogLiveData.value != null }

        assertTrue(screen.calls.contains("showMessage:${R.string.findPassword_send_mail}"))
        // True tells the screen to close; peekContent reads the value without consuming it.
        assertTrue(model.accessCodeDialogLiveData.value!!.peekContent())
    }

    @Test
    fun passwordReset_unknownAddress_showsTheServerMessage() {
        // Calls the model directly, without the layout.
        model.onInviteEmailChanged("nobody@example.com")
        model.onSubmitInvite()
        until("the error") { screen.calls.any { it.startsWith("onShowError") } }

        assertEquals("onShowError:No account has this e-mail address.", screen.calls.last { it.startsWith("onShowError") })
        assertNull(model.accessCodeDialogLiveData.value)
    }

    /** The login screen as the view model sees it: records each call, answers the popups. */
    class RecordingScreen : FragmentNavigator.NavigationCallbacks {
        /**
         * Each call as its name, or as name:argument, in order.
         */
        val calls = mutableListOf<String>()
        /**
         * The answer to requestText, the nickname popup; null acts as a cancel.
         */
        var nickname: String? = "Guest"
        /**
         * The answer to requestInput; null by default.
         */
        var meetingPassword: String? = null

        override fun setLoadingVisible(visible: Boolean) { calls += "setLoadingVisible:$visible" }
        override fun onShowError(message: String?) { calls += "onShowError:$message" }
        override fun onDismissDialog() { calls += "onDismissDialog" }
        override fun onRefresh() { calls += "onRefresh" }
        override fun onFinishActivity(isQuitApp: Boolean) { calls += "onFinishActivity:$isQuitApp" }
        /**
         * Every yes-or-no popup is answered false.
         */
        override fun askConfirm(result: CompletableDeferred<Boolean>) { calls += "askConfirm"; result.complete(false) }
        override fun setMuted(muted: Boolean) { calls += "setMuted:$muted" }
        override fun onRetry() { calls += "onRetry" }
        override fun openUri(uri: Uri) { calls += "openUri:$uri" }
        override fun confirmExit(onAfter: CompletableDeferred<Boolean>) { calls += "confirmExit"; onAfter.complete(false) }
        override fun showMessage(messageID: Int?) { calls += "showMessage:$messageID" }
        override fun requestConfirm(confirmCallback: CompletableDeferred<Boolean>) { calls += "requestConfirm"; confirmCallback.complete(false) }
        override fun showFragment(fragment: Fragment) { calls += "showFragment" }
        override fun showTitleRes(title: Int) { calls += "showTitleRes:$title" }
        override fun showToast(message: String, isLong: Boolean) { calls += "showToast:$message" }
        /**
         * Each dialog's title and message, kept for the two-factor step.
         */
        val dialogs = mutableListOf<Pair<String, String>>()
        override fun showDialog(title: String, message: String) { calls += "showDialog:$title"; dialogs += title to message }
        override fun onTabSelected(position: Int) { calls += "onTabSelected:$position" }
        override fun requestText(predicate: CompletableDeferred<String?>) { calls += "requestText"; predicate.complete(nickname) }
        override fun onItemSelected(position: Int, item: String) { calls += "onItemSelected:$position:$item" }
        override fun requestCheck(predicate: CompletableDeferred<Boolean>) { calls += "requestCheck"; predicate.complete(false) }
        override fun confirmItem(position: Int, predicate: CompletableDeferred<Boolean>) { calls += "confirmItem"; predicate.complete(false) }
        override fun onLink(message: String) { calls += "onLink:$message" }
        override fun onHome() { calls += "onHome" }
        override fun onResult(result: Any?) { calls += "onResult" }
        override fun onSearch(query: String?) { calls += "onSearch:$query" }
        override fun requestInput(predicate: CompletableDeferred<String?>) { calls += "requestInput"; predicate.complete(meetingPassword) }
        override fun onClose() { calls += "onClose" }
        override fun onCopy(content: String) { calls += "onCopy:$content" }
        override fun onRefreshComplete() { calls += "onRefreshComplete" }
        override fun requestDelete(predicate: CompletableDeferred<Boolean>) { calls += "requestDelete"; predicate.complete(false) }
        /**
         * The callback may be null; it is completed with false only when given.
         */
        override fun onShowNotificationMessagePopup(messageID: Int, callback: CompletableDeferred<Boolean>?) {
            calls += "onShowNotificationMessagePopup:$messageID"; callback?.complete(false)
        }
    }
}
