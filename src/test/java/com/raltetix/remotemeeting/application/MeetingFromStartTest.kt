package com.raltetix.remotemeeting.application

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginMainFragment
import com.raltetix.remotemeeting.application.ui.popup.AnonymousNicknameDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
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
import org.robolectric.shadows.ShadowNetworkInfo
import stubserver.AppStart
import unnamed.ConferenceApiHolder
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

    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** What the app asks on the way, answered as a user does: a nickname, and yes to a question. */
    private fun answerPrompts(activity: FragmentActivity) {
        for (fragment in all(activity.supportFragmentManager)) {
            val view = fragment.view ?: continue
            if (!fragment.isResumed) continue
            when (fragment) {
                is AnonymousNicknameDialogFragment -> {
                    view.findViewById<EditText>(R.id.nicknameInput)!!.setText("Guest")
                    view.findViewById<View>(R.id.confirmButton)!!.performClick()
                }
                is MessagePopupDialogFragment -> view.findViewById<View>(R.id.button2Layout)?.performClick()
            }
        }
    }

    private fun waitUntil(what: String, activity: FragmentActivity, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "$what did not show" }
            answerPrompts(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
    }

    @Test
    fun aMemberStartsAMeetingFromHome() {
        // The member held a meeting in channel 1 before and left it, so the channel is free; on Wi-Fi.
        val held = runBlocking {
            ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(
                ConferenceDataRepo().apply { title = "Earlier"; channelNumber = "1" },
                Endpoint().apply { displayName = "Host" })), 0, "Earlier")
        }
        val earlier = (held as OnSuccess).data as ConferenceRCDRepo
        runBlocking { ConferenceApiHolder().getApi().leaveConference(RCDRepo(RCDRepoData(earlier.conference, earlier.endpoint))) }
        val context = RuntimeEnvironment.getApplication()
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); setActiveNetworkInfo(wifi)
        }
        val (activity, home) = host.home()

        // The free channel's card opens the create popup; a title starts the meeting.
        val list = home.requireView().findViewById<RecyclerView>(R.id.channel_list)!!
        waitUntil("the channel card", activity) { list.adapter!!.itemCount > 1 && list.layoutManager!!.findViewByPosition(0) != null }
        list.layoutManager!!.findViewByPosition(0)!!.performClick()
        val popup = home.requireView().findViewById<View>(R.id.channel_info_view)!!
        val create = popup.findViewById<View>(R.id.channel_info_create_layout)!!
        waitUntil("the create popup", activity) { create.isShown }
        popup.findViewById<TextView>(R.id.channel_info_title_edit)!!.text = "Weekly"
        popup.findViewById<View>(R.id.channel_info_create_button)!!.performClick()

        waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        assertTrue(meeting is ConferenceFragment)
        assertEquals("CONNECT_TYPE_CREATE", meeting.requireArguments().getString("CHANNEL_CONNECT_TYPE"))
        assertEquals("Weekly", meeting.requireArguments().getString("ROOM_TITLE"))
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
        val loginMain = all(activity.supportFragmentManager).first { it is LoginMainFragment }
        // The screen's content sits in its orientation frame; its binding holds the code field and the button.
        val field = generateSequence(listOf(loginMain.requireView())) { views ->
            views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().first { it is EditText }
        val binding = DataBindingUtil.findBinding<FragmentBindingBase>(field)!!
        binding.loginMainAccessCodeInput.setText(accessCode)
        binding.loginMainLogin.performClick()

        waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        assertTrue(meeting is ConferenceFragment)
        assertEquals(accessCode, meeting.requireArguments().getString("ACCESS_CODE"))
        assertEquals("Guest", meeting.requireArguments().getString("EXTRA_DISPLAY_NAME"))
    }
}
