package com.raltetix.remotemeeting.application

import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.EnterprisePreferences
import unnamed.PreferenceStore2
import unnamed.SignallingServers
import unnamed.SignedInHost

/**
 * The meeting's controls from the program's start: a member's meeting from Home, its menu rows tapped as a
 * user taps them, and what the screen shows, the other endpoint hears and the web stand-in keeps.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingControlsFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    private val user by lazy { FromStart(host) }

    @Test
    fun theMeetingInfoShowsTheMeetingItsParticipantsAndTheMember() {
        // The member's login left the login ID.
        EnterprisePreferences(PreferenceStore2(RuntimeEnvironment.getApplication())).setUserId("host@example.com")
        val (activity, meeting) = user.meetingFromHome()
        user.tapMenuRow(activity, meeting, MenuItemType.INFORMATION)
        val shown = { user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceInfoFragment }?.view }
        val expected = listOf("Weekly", "1 participants", "Host", "ID: host@example.com")
        user.waitUntil("the meeting info $expected", activity) { shown()?.let { user.texts(it).containsAll(expected) } ?: false }
    }
}
