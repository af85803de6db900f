/*
 * Robolectric tests that start the app, either plainly or from a VIEW intent whose scheme is the
 * package name, and drive it to a screen whose state they assert: a meeting screen's arguments, a
 * toast, or the activity the app starts. The class rule starts the signalling servers once for the
 * whole class. The per-test SignedInHost is built from them and gives each test its web host and
 * Home screen. FromStart, built from that host, supplies taps, the Wi-Fi state and the H.264
 * encoder. waitFor moves the main looper on until a condition holds, typing "Guest" into any
 * nickname dialog it meets on the way.
 */
package com.raltetix.remotemeeting.application

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import com.raltetix.remotemeeting.application.ui.popup.AccessCodeDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.LiveMeetingGuideDialogFragment
import org.robolectric.shadows.ShadowToast
import unnamed.HomeFragmentType
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.presenter.fragment.ApiFragment
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.ApiJoinPopupDialogFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.AppStart
import unnamed.ConferenceApiHolder
import unnamed.OnSuccess
import unnamed.Screen
import unnamed.ServerConfig
import unnamed.SignallingServers
import unnamed.SignedInHost

/**
 * Links that open the app (the manifest's VIEW filter, resolved as the system does), and
 * screens reached from Home and from the login, from the program's start.
 */
@RunWith(RobolectricTestRunner::class)
class LinksFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Built on first use, from the host of the running test.
     */
    private val user by lazy { FromStart(host) }

    /**
     * Lists every fragment depth first, each parent before its nested children, so dialogs shown
     * as child fragments are found too.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Polls done against a 30-second wall-clock deadline. Each round answers a nickname dialog,
     * moves the main looper on 100 ms of scheduled time, then sleeps 20 ms of real time for work
     * on other threads. Unlike FromStart.waitUntil, it leaves message popups unanswered.
     */
    private fun waitFor(what: String, activity: FragmentActivity, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            // Fails the test with "<what> did not show" once the deadline has passed.
            check(System.currentTimeMillis() < deadline) { "$what did not show" }
            for (f in all(activity.supportFragmentManager)) {
                // Only a resumed dialog with a view is answered; one that is still being added or
                // removed is left for a later round.
                if (f is AnonymousNicknameDialogFragment && f.isResumed && f.view != null) {
                    f.requireView().findViewById<EditText>(R.id.nicknameInput)!!.setText("Guest")
                    user.tap(f.requireView().findViewById<View>(R.id.confirmButton)!!)
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
    }

    /**
     * For example, "join?accessCode=X" becomes "<package name>://join?accessCode=X", which the
     * manifest's VIEW filter has to resolve.
     */
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("${context.packageName}://$path"))

    /**
     * Waits until the fragment tagged for the conference screen has a view, then asserts that it
     * is a ConferenceFragment before handing it back.
     */
    private fun meeting(activity: FragmentActivity): Fragment {
        waitFor("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!.also { assertTrue(it is ConferenceFragment) }
    }

    /** A join link with a running meeting's access code joins it as a guest. */
    @Test
    fun aJoinLinkWithAnAccessCode_joinsTheMeetingAsAGuest() {
        // Creates a running meeting through the API before the app starts, titled "Weekly" in
        // channel 1 with a "Host" endpoint, so that its access code exists.
        val made = runBlocking {
            ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(
                ConferenceDataRepo().apply { title = "Weekly"; channelNumber = "1" },
                Endpoint().apply { displayName = "Host" })), 0, "Weekly")
        }
        // The casts throw if the create call did not succeed, which ends the test there.
        val accessCode = ((made as OnSuccess).data as ConferenceRCDRepo).conference.accessCode
        // Cleared before the launch, so the started app does not use the value the API call above
        // left cached.
        ServerConfig.CachedValue = null

        // The link goes through the login screen first; a nickname dialog on the way is answered
        // inside meeting().
        val activity = AppStart.launch(host.web, link("join?accessCode=$accessCode"))
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        val args = meeting(activity).requireArguments()
        // The code from the link and the typed nickname both have to reach the meeting screen's
        // arguments.
        assertEquals(accessCode, args.getString("ACCESS_CODE"))
        assertEquals("Guest", args.getString("EXTRA_DISPLAY_NAME"))
    }

    /** An open-API create link shows its waiting screen and join popup; confirming creates the meeting with the link's token. */
    @Test
    fun anOpenApiCreateLink_opensTheApiScreenAndCreatesTheMeeting() {
        // A session token the web host issues; the link passes it as accessToken.
        val token = host.web.issueSession("host@example.com")
        ServerConfig.CachedValue = null

        val activity = AppStart.launch(host.web, link("openapi?type=create&title=Partner&displayName=Guest&accessToken=$token"))
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        // The popup is resumed only after the API screen has taken in the link.
        waitFor("the join popup", activity) { all(activity.supportFragmentManager).any { it is ApiJoinPopupDialogFragment && it.isResumed } }
        val waiting = all(activity.supportFragmentManager).first { it is ApiFragment }.requireView()
        // The waiting screen shows no message while its join popup is open.
        assertEquals("", waiting.findViewById<TextView>(R.id.api_message)!!.text.toString())
        val popup = all(activity.supportFragmentManager).first { it is ApiJoinPopupDialogFragment }.requireView()
        // The title field is filled from the link's title parameter.
        assertEquals("Partner", popup.findViewById<TextView>(R.id.api_join_title_input)!!.text.toString())
        user.tap(popup.findViewById<View>(R.id.api_join_confirm_button)!!)

        val args = meeting(activity).requireArguments()
        assertEquals("EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE", args.getString("CHANNEL_CONNECT_TYPE"))
        assertEquals("Guest", args.getString("EXTRA_DISPLAY_NAME"))
        // The meeting exists on the server only after the confirm tap has made the app create it.
        waitFor("the meeting on the server", activity) { host.web.hasConferenceOf("demo") }
    }

    /** A meeting of the company running in room 1, locked by [lock]; gives its conference. */
    private fun lockedMeeting(lock: LockData) = runBlocking {
        // The lock data goes in with the create call, so the meeting is locked from the start; the
        // casts throw if the call failed.
        ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(
            ConferenceDataRepo().apply { title = "Board"; channelNumber = "1"; lockData = lock },
            Endpoint().apply { displayName = "Host" })), 0, "Board")
    }.let { ((it as OnSuccess).data as ConferenceRCDRepo).conference }

    /** On Home, the speed dial's access-code item, past its guide, takes [accessCode]. */
    private fun typeCodeOnHome(activity: FragmentActivity, home: Fragment, accessCode: String) {
        // Waits for a child fragment of Home with this tag to be resumed and to have a view, then
        // returns that view.
        fun shown(tag: String): View {
            waitFor(tag, activity) { home.childFragmentManager.findFragmentByTag(tag)?.let { it.isResumed && it.view != null } == true }
            return home.childFragmentManager.findFragmentByTag(tag)!!.requireView()
        }
        val speedDial = shown(HomeFragmentType.HOME_TYPE_CHANNEL.fragmentTag).findViewById<SpeedDialView>(R.id.floating_button)!!
        // The main button opens the speed dial; the idle lets its action items get laid out before
        // one of them is tapped.
        user.tap(speedDial.mainFab)
        shadowOf(Looper.getMainLooper()).idle()
        // The access-code item is picked by its action id, not by its place among the speed dial's
        // children.
        user.tap((0 until speedDial.childCount).map { speedDial.getChildAt(it) }.filterIsInstance<FabWithLabelView>()
            .first { it.speedDialActionItem.id == R.id.floating_menu_start_accesscode_meeting }.fab)
        // The guide comes first, and its close button leads on to the access-code popup.
        user.tap(shown(LiveMeetingGuideDialogFragment.fragmentTag).findViewById<View>(R.id.liveMeetingGuideCloseButton)!!)
        val popup = shown(AccessCodeDialogFragment.getTag())
        // The user types once the popup has focused its field and shown the keyboard (200 ms).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The code is set straight into the field, and the OK tap sends it.
        popup.findViewById<EditText>(R.id.access_code_input)!!.setText(accessCode)
        user.tap(popup.findViewById<View>(R.id.access_ok_button)!!)
    }

    /** A locked meeting's access code typed on Home shows the lock notice (its check answers on the web thread). */
    @Test
    fun aLockedMeetingsCodeTypedOnHome_showsTheLockNotice() {
        // A lock of type "block_access" has to refuse the code with the lock toast and open no
        // meeting.
        val accessCode = lockedMeeting(LockData(true, "block_access", null, null)).accessCode
        val (activity, home) = host.home()
        typeCodeOnHome(activity, home, accessCode)
        waitFor("the lock notice", activity) { ShadowToast.getTextOfLatestToast() == context.getString(R.string.conference_lock_notifycation) }
    }

    /** A password-locked meeting's code typed on Home asks the password; Join (the right button) tells a wrong one and joins with the right one. */
    @Test
    fun aPasswordLockedMeetingsCodeTypedOnHome_asksThePasswordAndJoins() {
        // The meeting's password is "4321", so "1111" is wrong.
        val conference = lockedMeeting(LockData(true, "password", "4321", null))
        // Wi-Fi and the hardware encoder are set before Home, so the join goes ahead with the
        // camera.
        user.apply { onWifi(); h264Encoder() }
        val (activity, home) = host.home()
        typeCodeOnHome(activity, home, conference.accessCode)
        val asked = { all(activity.supportFragmentManager).firstOrNull { it is EditTextPopupDialogFragment && it.isResumed }?.view }
        waitFor("the password asked", activity) { asked() != null }
        // Taken once and tapped twice, so the password popup has to stay open with the same button
        // after a wrong password.
        val join = asked()!!.findViewById<View>(R.id.popup_button2)!!
        asked()!!.findViewById<EditText>(R.id.popup_edit_text)!!.setText("1111")
        user.tap(join)
        waitFor("the wrong-password notice", activity) { ShadowToast.getTextOfLatestToast() == context.getString(R.string.wrong_passwrod) }
        asked()!!.findViewById<EditText>(R.id.popup_edit_text)!!.setText("4321")
        user.tap(join)
        // The code typed on Home has to reach the meeting screen's arguments.
        assertEquals(conference.accessCode, meeting(activity).requireArguments().getString("ACCESS_CODE"))
        // Waits until the server counts 2 endpoints in the conference.
        waitFor("the member in the meeting", activity) { host.web.endpointCount(conference.conferenceID) == 2 }
    }

    /** The login's lounge banner, tapped, opens the lounge page of the web host. */
    @Test
    fun theLoginsLoungeBanner_opensTheLoungePage() {
        // Launched without a link, so the login screen is the first screen reached.
        val activity = AppStart.launch(host.web)
        val login = AppStart.waitForScreen(activity, Screen.LOGIN.tag).requireView()
        user.tap(login.findViewById<View>(R.id.login_main_lounge_banner)!!)
        // Robolectric records the intent the banner starts instead of opening it.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The page is the web host's base URL plus "/lounge".
        assertEquals("${ServerConfig.getDomainBaseUrl()}/lounge", opened.data.toString())
    }
}
