package com.raltetix.remotemeeting.application

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment
import com.raltetix.remotemeeting.application.ui.invite.InviteFragment
import com.raltetix.remotemeeting.application.ui.popup.InviteDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ConferenceApiHolder
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.EnterprisePreferences
import unnamed.OnFail
import unnamed.OnSuccess
import unnamed.PreferenceStoreImpl
import unnamed.Screen
import unnamed.SignallingServers
import unnamed.SignedInHost
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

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

    /**
     * Lazy, so FromStart is first built inside a test, after JUnit has applied the host rule
     * rather than when the test instance is created.
     */
    private val user by lazy { FromStart(host) }

    @Test
    fun theMeetingInfoShowsTheMeetingItsParticipantsAndTheMember() {
        // The member's login left the login ID.
        EnterprisePreferences(PreferenceStoreImpl(RuntimeEnvironment.getApplication())).setUserId("host@example.com")
        val (activity, meeting) = user.meetingFromHome()
        user.tapMenuRow(activity, meeting, MenuItemType.INFORMATION)
        // Looks up the info fragment's view again on every call, and returns null until that
        // fragment has been added.
        val shown = { user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceInfoFragment }?.view }
        // containsAll ignores order and any extra texts. The last entry is the user ID stored
        // above with the "ID: " prefix.
        val expected = listOf("Weekly", "1 participants", "Host", "ID: host@example.com")
        // A null view counts as not shown yet, so the wait goes on until the fragment exists and
        // all four texts appear.
        user.waitUntil("the meeting info $expected", activity) { shown()?.let { user.texts(it).containsAll(expected) } ?: false }
    }

    @Test
    fun theLayoutRowSetsTheMeetingScreensLayout() {
        val (activity, meeting) = user.meetingFromHome()
        user.tapMenuRow(activity, meeting, MenuItemType.LAYOUT_MODE)
        user.tapPopupItem(activity, activity.getString(R.string.screen_mode_tile))
        // The conference is read once. Its layout mode is then waited for rather than asserted
        // straight away.
        val conference = user.meetingManager(activity, meeting).getConference()!!
        user.waitUntil("the tile layout", activity) { conference.getLayoutMode() == ConferenceLayoutMode.TILE_LAYOUT }
    }

    @Test
    fun theHostLocksTheMeeting_theOtherEndpointHearsItAndANewcomerNeedsThePassword() {
        val (activity, meeting) = user.meetingFromHome()
        // Only the first element of the returned pair is used here: the other endpoint's handle,
        // whose conference carries the lock state it received.
        val other = user.otherEndpoint(activity, meeting, "Bob").first
        user.tapMenuRow(activity, meeting, MenuItemType.LOCK)
        val lock = other.getConference()!!.lockManager
        // Requires both the flag and a non-null password, so the wait ends only once the password
        // has reached the other endpoint.
        user.waitUntil("the lock at the other endpoint", activity) { lock.isLocked && lock.password != null }

        // Joins a third participant, Carol, through the API client instead of the UI, blocking on
        // the suspend call. The conference ID is the one the other endpoint reports.
        val join = { password: String? ->
            runBlocking {
                ConferenceApiHolder().getApi().joinConference(RCDRepo(RCDRepoData(
                    ConferenceDataRepo().apply { conferenceID = other.getConferenceId(); this.password = password },
                    Endpoint().apply { displayName = "Carol" })))
            }
        }
        // A join without a password must return OnFail with this error code; the cast itself fails
        // the test on OnSuccess. The same join with the password the other endpoint received must
        // then succeed.
        assertEquals(40121, (join(null) as OnFail).errCode)
        assertTrue(join(lock.password) is OnSuccess)
    }

    @Test
    fun aParticipantLeaves_theScreenClosesToHomeAndTheWebStandInSeesTheLeave() {
        val (activity, meeting) = user.meetingFromHome()
        val id = user.meetingManager(activity, meeting).getConferenceId()
        // The exit row asks first; the question is answered yes.
        user.tapMenuRow(activity, meeting, MenuItemType.FINISH_CONFERENCE)
        // Passes only when the conference fragment is gone and the Home fragment is resumed, not
        // merely present.
        user.waitUntil("Home again", activity) {
            activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag) == null &&
                activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)?.isResumed == true
        }
        assertEquals(0, host.web.endpointCount(id))
    }

    @Test
    fun theHostEndsTheMeetingForAll_theOtherEndpointIsToldItEnded() {
        val (activity, meeting) = user.meetingFromHome()
        val manager = user.meetingManager(activity, meeting)
        val id = manager.getConferenceId()
        // Keeps the second element of the pair, the collection of what Bob's endpoint received; it
        // is later searched for 160.
        val bobHeard = user.otherEndpoint(activity, meeting, "Bob", media = true).second
        // The host takes the admin role (its notice answered), which every endpoint hears.
        user.tapMenuRow(activity, meeting, MenuItemType.ADMIN_MODE)
        val admin = manager.getConference()!!.getAdminDataManager()
        // Admin is confirmed when the admin name equals this manager's own endpoint ID. The exit
        // row is tapped only after that.
        user.waitUntil("the host as admin", activity) { admin.adminName == manager.getEndpointId() }
        // As admin of a meeting of two, the exit row offers to finish the room for all.
        user.tapMenuRow(activity, meeting, MenuItemType.FINISH_CONFERENCE)
        // Picks the finish-room entry by its localized text in the popup that the exit row opened.
        user.tapPopupItem(activity, activity.getString(R.string.finish_conference_room))
        user.waitUntil("the end at the other endpoint and Home again", activity) {
            // Both conditions must hold at once: Bob's record contains 160 and the conference
            // screen is gone.
            160 in bobHeard && activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag) == null
        }
        assertEquals(0, host.web.endpointCount(id))
    }

    @Test
    fun theAdminEndsTheMeetingForAll_theUsersMeetingClosesToHome() {
        val (activity, meeting) = user.meetingFromHome()
        val admin = user.meetingManager(activity, meeting).getConference()!!.getAdminDataManager()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        // Bob takes the admin role and ends the room for all, as the host's finish-room-for-all does.
        bob.setVoiceAdmin(true)
        // The user's side must see Bob as admin before he closes the conference.
        user.waitUntil("Bob as admin", activity) { admin.adminName == bob.getEndpointId() }
        bob.closeConference(false, true)
        user.waitUntil("Home again", activity) {
            activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag) == null &&
                activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)?.isResumed == true
        }
    }

    @Test
    fun theSessionEndsForAnotherReason_theUsersMeetingClosesToHomeWithTheNotice() {
        val (activity, first) = user.meetingFromHome()
        // Reassigned at the end of the first pass, so the second reason ends a new meeting.
        var meeting = first
        // Her partner Bob ends the session (endSessionByPartner); in her next meeting her account joins from another device (newSession).
        for ((reason, notice) in listOf("endSessionByPartner" to R.string.user_out_of_conference_partner, "newSession" to R.string.session_terminate_new)) {
            // Read on each pass, because the second pass's meeting has its own conference and
            // endpoint IDs, which both the topic and the payload use.
            val ann = user.meetingManager(activity, meeting)
            // For newSession the other endpoint joins under the name Host, the user's own;
            // otherwise it is Bob.
            val other = user.otherEndpoint(activity, meeting, if (reason == "newSession") "Host" else "Bob").first
            // Only in the partner case does the other endpoint leave before the terminate message
            // is sent.
            if (reason == "endSessionByPartner") other.leaveConference()
            // The control server ends her session for that reason.
            MqttClient(servers.broker.tcpUri(), "control", MemoryPersistence()).run {
                connect()
                publish("rm/conference/${ann.conferenceId}/endpoint/${ann.endpointId}",
                    """{"sessionTerminate":{"conferenceID":"${ann.conferenceId}","reason":"$reason"}}""".toByteArray(), 1, false)
                disconnect()
            }
            user.waitUntil("Home with the notice", activity) {
                activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag) == null &&
                    user.all(activity.supportFragmentManager).any { it is MessagePopupDialogFragment && it.isResumed && activity.getString(notice) in user.texts(it.requireView()) }
            }
            // After the first pass the user rejoins Weekly from its channel card, so the
            // newSession pass has a live meeting to end.
            if (reason == "endSessionByPartner") meeting = user.meetingFromChannelCard(activity, "Weekly")
        }
    }

    @Test
    fun theInviteRowShowsTheAccessCodeAndSharesTheMeeting() {
        val (activity, meeting) = user.meetingFromHome()
        val manager = user.meetingManager(activity, meeting)
        val code = manager.getInviteCode()
        // Once the meeting has connected its media (with no channel popup till then), the invite row is tapped.
        val invite = meeting.requireView().findViewById<View>(R.id.channel_info_view)!!
        user.waitUntil("the meeting's media", activity) { manager.isMeetingReady() }
        // The invite popup must stay hidden until it is asked for, even after the media is ready.
        assertFalse(invite.isShown)
        user.tapMenuRow(activity, meeting, MenuItemType.INVITE)
        // The code is shown split after its third character: a code of 123456 must read "123 456".
        // Only the first six characters are compared.
        user.waitUntil("the invite popup", activity) { user.texts(invite).contains(code.substring(0, 3) + " " + code.substring(3, 6)) && invite.isShown }
        val share = invite.findViewById<View>(R.id.channel_info_other_link_button)!!
        assertTrue(share.isShown)
        user.tap(share)
        // The share button starts a chooser. The intent wrapped under EXTRA_INTENT carries the
        // text, which must end with the invite code.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(code))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the popup's text measured as on a phone (its last button fits only so)
    fun theInvitePopupsInviteOpensTheInvitePage_whereAColleagueIsPickedAndInvited() {
        host.web.addAccount("carol@example.com", "password1", "Carol", "demo")
        val (activity, meeting) = user.meetingFromHome()
        val id = user.meetingManager(activity, meeting).getConferenceId()
        user.waitUntil("the meeting's media", activity) { user.meetingManager(activity, meeting).isMeetingReady() }
        user.tapMenuRow(activity, meeting, MenuItemType.INVITE)
        val invite = meeting.requireView().findViewById<View>(R.id.channel_info_group_join_button)!!
        // A positive height is also required, so the tap lands on a laid-out button.
        user.waitUntil("the invite popup", activity) { invite.isShown && invite.height > 0 }
        user.tap(invite)
        val page = { user.all(activity.supportFragmentManager).firstOrNull { it is InviteFragment }?.view }
        user.waitUntil("the invite page", activity) { page()?.findViewById<ViewGroup>(R.id.invite_tab_layout) != null }
        // The Contacts tab lists Carol, the member's colleague; a tap on her row picks her.
        user.tap((page()!!.findViewById<ViewGroup>(R.id.invite_tab_layout)!!.getChildAt(0) as ViewGroup).getChildAt(0))
        val carol = {
            generateSequence(listOf<View>(page()!!.findViewById(R.id.invite_contacts_pager)!!)) { views -> views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null } }
                .flatten().firstOrNull { it.id == R.id.contact_row && "Carol" in user.texts(it) && IntArray(2).also { at -> it.getLocationInWindow(at) }[0] == 0 }
        }
        user.waitUntil("Carol's row", activity) { carol() != null }
        user.tap(carol()!!)
        user.waitUntil("Carol picked", activity) {
            "Carol" in user.texts(page()!!.findViewById(R.id.invite_select_user_list)!!) && "(1)" in user.texts(page()!!.findViewById(R.id.invite_header_right_button)!!)
        }
        // Invite (1) opens the message popup; a message and OK send the invitation for the meeting.
        user.tap(page()!!.findViewById(R.id.invite_header_right_button)!!)
        val popup = { user.all(activity.supportFragmentManager).firstOrNull { it is InviteDialogFragment && it.isResumed }?.view }
        user.waitUntil("the message popup", activity) { popup()?.isShown == true }
        popup()!!.findViewById<EditText>(R.id.invite_popup_invite_message)!!.setText("Please join the budget talk")
        user.tap(popup()!!.findViewById(R.id.invite_message_ok)!!)
        // ShadowToast records shown toasts, so the wait ends once the invite-complete text has
        // been toasted.
        user.waitUntil("the sent notice", activity) { ShadowToast.showedToast(activity.getString(R.string.invite_complete)) }
        assertEquals(listOf("carol@example.com"), host.web.invitedTo(id))
        // The Recent tab then lists Carol.
        user.tap((page()!!.findViewById<ViewGroup>(R.id.invite_tab_layout)!!.getChildAt(0) as ViewGroup).getChildAt(1))
        // Takes the Recent page's view from the invite fragment's tab adapter at position 1. first
        // throws if that fragment is gone.
        val recent = { (user.all(activity.supportFragmentManager).first { it is InviteFragment } as InviteFragment).inviteTapAdapter.getItem(1).view }
        // The pager slides to the tab as the screen draws its frames (here drawn to a page of memory).
        val frame = activity.window.decorView.let { Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)) }
        user.waitUntil("Carol in the Recent tab", activity) {
            // Drawn before the tab's position is read on each check, so the slide can progress
            // between checks.
            activity.window.decorView.draw(frame)
            // Requires the Recent page to be shown, its left edge at x = 0 in the window, and
            // Carol among its texts.
            recent()?.let { tab -> tab.isShown && IntArray(2).also { tab.getLocationInWindow(it) }[0] == 0 && "Carol" in user.texts(tab) } ?: false
        }
    }
}
