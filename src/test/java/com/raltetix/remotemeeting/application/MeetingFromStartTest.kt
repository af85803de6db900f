package com.raltetix.remotemeeting.application

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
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
import org.robolectric.Shadows.shadowOf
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

        val deadline = System.currentTimeMillis() + 30_000
        while (activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view == null) {
            check(System.currentTimeMillis() < deadline) { "the meeting screen did not show" }
            answerPrompts(activity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        assertTrue(meeting is ConferenceFragment)
        assertEquals(accessCode, meeting.requireArguments().getString("ACCESS_CODE"))
        assertEquals("Guest", meeting.requireArguments().getString("EXTRA_DISPLAY_NAME"))
    }
}
