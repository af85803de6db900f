package com.raltetix.remotemeeting.application

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.databinding.DataBindingUtil
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginMainFragment
import com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.AppStart
import unnamed.ConferenceApiHolder
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.FragmentBindingBase
import unnamed.OnSuccess
import unnamed.Screen
import unnamed.ServerConfig
import unnamed.SignallingServers
import unnamed.SignedInHost

/**
 * The meeting from the program's start: the manifest's Application and launcher, the intro, the login,
 * then the meeting screen (ConferenceFragment) that the app's navigator shows.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    private val user by lazy { FromStart(host) }

    @Test
    fun aMemberStartsAMeetingFromHome() {
        val (activity, meeting) = user.meetingFromHome()
        assertTrue(meeting is ConferenceFragment)
        assertEquals("CONNECT_TYPE_CREATE", meeting.requireArguments().getString("CHANNEL_CONNECT_TYPE"))
        assertEquals("Weekly", meeting.requireArguments().getString("ROOM_TITLE"))
        // Past the join's 15 s timeout the meeting still runs, here (with its media) and on the server.
        val manager = user.meetingManager(activity, meeting)
        val conferenceId = manager.conferenceId
        val until = SystemClock.uptimeMillis() + 20_000
        user.waitUntil("20 s of the meeting", activity) { SystemClock.uptimeMillis() > until }
        assertTrue(meeting.isResumed)
        assertEquals(1, host.web.endpointCount(conferenceId))
        assertTrue(manager.conference!!.isMediaConnected())
    }

    @Test
    fun theMeetingMenuShowsTheMeetingInfo() {
        val (activity, meeting) = user.meetingFromHome()
        user.tapMenuRow(activity, meeting, MenuItemType.INFORMATION)
        val shown = { user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceInfoFragment }?.view }
        user.waitUntil("the meeting info", activity) { shown()?.let { user.texts(it).contains("Weekly") } ?: false }
    }

    @Test
    fun aGuestJoinsARunningMeetingByItsAccessCode() {
        // The host's meeting runs on the server; the guest on this device is signed in to nothing.
        val made = runBlocking {
            ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(
                ConferenceDataRepo().apply { title = "Weekly"; channelNumber = "1" },
                Endpoint().apply { displayName = "Host" })), 0, "Weekly")
        }
        val accessCode = ((made as OnSuccess).data as ConferenceRCDRepo).conference.accessCode
        ServerConfig.CachedValue = null

        val activity = AppStart.launch(host.web)
        AppStart.waitForScreen(activity, Screen.INTRO.tag)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        val loginMain = user.all(activity.supportFragmentManager).first { it is LoginMainFragment }
        // The screen's content sits in its orientation frame; its binding holds the code field and the button.
        val field = generateSequence(listOf(loginMain.requireView())) { views ->
            views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().first { it is EditText }
        val binding = DataBindingUtil.findBinding<FragmentBindingBase>(field)!!
        binding.loginMainAccessCodeInput.setText(accessCode)
        binding.loginMainLogin.performClick()

        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        assertTrue(meeting is ConferenceFragment)
        assertEquals(accessCode, meeting.requireArguments().getString("ACCESS_CODE"))
        assertEquals("Guest", meeting.requireArguments().getString("EXTRA_DISPLAY_NAME"))
    }

    @Test
    fun aGuestTriesALiveMeetingFromTheLogin() {
        ServerConfig.CachedValue = null
        val activity = AppStart.launch(host.web)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        loginMain(activity).loginMainLiveMeeting.performClick()

        // The nickname asked, the live meeting runs: its bot's tile shows beside the guest's, and the meeting stays.
        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        user.waitUntil("the bot's tile", activity) {
            views(meeting.requireView()).any { it.id == R.id.conference_pip_user_name && it.isShown && (it as TextView).text == "Live Meeting" }
        }
        val until = SystemClock.uptimeMillis() + 3_000
        user.waitUntil("3 s more of the meeting", activity) { SystemClock.uptimeMillis() > until }
        assertTrue(meeting.isResumed)
        assertTrue(user.meetingManager(activity, meeting).isLiveMeeting)
    }

    private fun views(root: View): Sequence<View> = generateSequence(listOf(root)) { views ->
        views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
    }.flatten()

    /** The login's main screen: its content sits in its orientation frame; its binding holds the code field and the buttons. */
    private fun loginMain(activity: FragmentActivity): FragmentBindingBase {
        val loginMain = user.all(activity.supportFragmentManager).first { it is LoginMainFragment }
        return DataBindingUtil.findBinding(views(loginMain.requireView()).first { it is EditText })!!
    }

    @Test
    fun aGuestStartsTheDemoMeetingFromItsButton() {
        ServerConfig.CachedValue = null
        user.onWifi()
        val activity = AppStart.launch(host.web)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        val loginMain = user.all(activity.supportFragmentManager).first { it is LoginMainFragment }
        loginMain.requireView().findViewById<View>(R.id.login_main_demo_conference)!!.performClick()
        val popup = { user.all(activity.supportFragmentManager).firstOrNull { it is DemoConferenceCreateDialogFragment && it.isResumed } }
        user.waitUntil("the demo popup", activity) { popup() != null }
        popup()!!.requireView().findViewById<EditText>(R.id.demo_conference_nickname_edittext)!!.setText("Guest")
        popup()!!.requireView().findViewById<View>(R.id.nickname_ok_button)!!.performClick()

        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        assertEquals("EXTRA_CHANNEL_CONNECT_TYPE_DEMO_CREATE", meeting.requireArguments().getString("CHANNEL_CONNECT_TYPE"))
        assertEquals("Guest", meeting.requireArguments().getString("EXTRA_DISPLAY_NAME"))
        // It runs as a demo: the menu's lock tells that a free meeting has none.
        user.tapMenuRow(activity, meeting, MenuItemType.LOCK)
        user.waitUntil("the demo's notice", activity) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.free_not_support_message) }
        // The demo meeting runs past the join's 15 s timeout, here and on the server.
        val manager = user.meetingManager(activity, meeting)
        val until = SystemClock.uptimeMillis() + 20_000
        user.waitUntil("20 s of the demo meeting", activity) { SystemClock.uptimeMillis() > until }
        assertTrue(meeting.isResumed)
        assertEquals(1, host.web.endpointCount(manager.conferenceId))
        assertTrue(manager.conference!!.isMediaConnected())
    }
}
