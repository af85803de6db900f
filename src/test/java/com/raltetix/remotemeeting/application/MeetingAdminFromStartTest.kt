package com.raltetix.remotemeeting.application

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel
import com.raltetix.remotemeeting.application.ui.pinsetting.PinSettingFragment
import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.SignallingServers
import unnamed.SignedInHost

/**
 * The host's part in a meeting that a member brought up from Home: who is in it (the participants
 * list), and the pins of the meeting's layout, each driven on the meeting screen's own controls,
 * with a second participant that joins through the program's ConferenceManager.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingAdminFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    private val user by lazy { FromStart(host) }

    @Test
    fun theParticipantsListNamesTheOtherParticipant() {
        val (activity, meeting) = user.meetingFromHome()
        user.otherEndpoint(activity, meeting, "Bob", media = true)
        user.tapMenuRow(activity, meeting, MenuItemType.PARTICIPANTS_LIST)
        val list = { user.all(activity.supportFragmentManager).firstOrNull { it is ParticipantsListFragment }?.view?.findViewById<RecyclerView>(R.id.participants_list) }
        user.waitUntil("Bob's name in the participants list", activity) {
            list()?.let { rows -> (0 until rows.childCount).any { "Bob" in user.texts(rows.getChildAt(it)) } } ?: false
        }
    }

    @Test
    fun theHostTakesTheFocusLayout_theOtherEndpointGetsItsDescriptionAndThePinSettingListsTheParticipants() {
        val (activity, meeting) = user.meetingFromHome()
        val bobHeard = user.otherEndpoint(activity, meeting, "Bob", media = true).second
        val menu = ViewModelProvider(meeting)[ConferenceMenuViewModel::class.java]
        user.tapMenuRow(activity, meeting, MenuItemType.LAYOUT_MODE)
        user.tapPopupItem(activity, "Focus")
        // The media server lays the meeting out and describes the layout to every endpoint (event 322).
        user.waitUntil("the focus layout's description", activity) { menu.getLayoutModeType().value == ConferenceLayoutMode.FOCUS_LAYOUT && 322 in bobHeard }

        // In the focus layout the menu offers the pin setting, which lists the participants.
        user.tapMenuRow(activity, meeting, MenuItemType.LAYOUT_MODE)
        user.tapPopupItem(activity, "Pin setting")
        val users = { user.all(activity.supportFragmentManager).firstOrNull { it is PinSettingFragment }?.view?.findViewById<RecyclerView>(R.id.pin_keypad_recycler_view) }
        user.waitUntil("Bob in the pin setting", activity) { users()?.let { rows -> (0 until rows.childCount).any { "Bob" in user.texts(rows.getChildAt(it)) } } ?: false }
    }
}
