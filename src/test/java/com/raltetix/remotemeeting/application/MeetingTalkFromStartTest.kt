package com.raltetix.remotemeeting.application

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpFragment
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuFragment
import com.raltetix.remotemeeting.application.ui.popup.ConferenceTimeOutDialogFragment
import com.raltetix.remotemeeting.application.ui.timeline.TimelineChatFragment
import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment
import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment
import java.time.Duration
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttAsyncClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Conference
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.ConferenceQuickMenuFragmentBinding
import unnamed.DeviceStatus
import unnamed.FragmentEmojiPopUpBinding
import unnamed.MessageContent
import unnamed.MessageScope
import unnamed.RecordingState
import unnamed.Screen
import unnamed.SignallingServers
import unnamed.SignedInHost
import unnamed.TimelineViewModel

/**
 * What passes between the endpoints of a meeting that a member brought up from Home: the chat, the
 * reactions, the recording and the host's control of the participants, each driven on the meeting
 * screen's own controls, with a second participant that joins through the program's ConferenceManager;
 * and the inactivity popup that the meeting shows while the user is alone in it.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingTalkFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    private val user by lazy { FromStart(host) }

    @Test
    fun aLineTypedInTheTimelineReachesTheOtherEndpoint_andItsAnswerShows() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        user.tapMenuRow(activity, meeting, MenuItemType.TIMELINE)
        val chat = { user.all(meeting.childFragmentManager).firstOrNull { it is TimelineChatFragment }?.view }
        user.waitUntil("the chat page", activity) { chat()?.findViewById<View>(R.id.send_button) != null }

        chat()!!.findViewById<EditText>(R.id.message_edit_text)!!.setText("hello from Ann")
        user.tap(chat()!!.findViewById<View>(R.id.send_button)!!)
        user.waitUntil("Ann's line at Bob's", activity) {
            runBlocking { bob.timelineRepository.getTimeline(MessageScope.CHAT) }.any { it.message == MessageContent.Text("hello from Ann") }
        }

        TimelineViewModel(bob).sendSelfMessage("hello from Bob")
        user.waitUntil("Bob's line in the chat page", activity) { user.texts(chat()!!).any { it.contains("hello from Bob") } }
    }

    @Test
    fun theTimelinesLogTab_listsTheRecordingsStart_andAParticipantsJoinAndLeave() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        user.waitUntil("Bob in Ann's meeting", activity) { user.meetingManager(activity, meeting).getLayoutProvider()!!.canRecord() }
        // The recording starts (its prompt answered yes), which the meeting's log keeps.
        user.tapMenuRow(activity, meeting, MenuItemType.RECORDING)
        val indicator = meeting.requireView().findViewById<View>(R.id.conference_recording_statue_view)!!
        user.waitUntil("the recording indicator", activity) { indicator.visibility == View.VISIBLE }
        user.tapMenuRow(activity, meeting, MenuItemType.TIMELINE)
        val page = { user.all(meeting.childFragmentManager).firstOrNull { it is TimelineFragment }?.view }
        user.waitUntil("the timeline", activity) { page() != null }
        // The title opens the tab menu; its Log row shows the log, which lists Bob's join and the recording's start.
        user.tap(page()!!.findViewById<View>(R.id.title_touch_space)!!)
        val tabs = page()!!.findViewById<RecyclerView>(R.id.tab_menu)!!
        user.waitUntil("the Log row", activity) { tabs.childCount == 2 }
        user.tap(tabs.getChildAt(1))
        val log = { page()!!.findViewById<RecyclerView>(R.id.logRecyclerView)?.takeIf { it.isShown }?.let { user.texts(it) }.orEmpty() }
        user.waitUntil("Bob's join and the recording's start in the log", activity) {
            "Bob joined." in log() && log().any { it.endsWith("started recording.") }
        }
        // Bob leaves as the app leaves.
        bob.leaveConference()
        bob.release()
        user.waitUntil("Bob's leave in the log", activity) { "Bob left." in log() && "Bob joined." in log() }
    }

    @Test
    fun aReactionPickedOnTheMeetingScreenReachesTheOtherEndpoint_andItsReactionPlaysOnATile() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        // A tile's emoji view stays hidden until a reaction plays on it: Bob's plays on one of the two tiles.
        val emojis = { generateSequence(listOf(meeting.requireView())) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }.flatten().filter { it.id == R.id.pip_emoji_view } }
        user.waitUntil("the two tiles", activity) { emojis().count { it.visibility == View.GONE } == 2 }
        user.waitUntil("Bob's name on his tile", activity) { emojis().any { (it.parent as View).findViewById<TextView>(R.id.conference_pip_user_name)!!.let { n -> n.isShown && n.text == "Bob" } } }
        val hidden = emojis().filter { it.visibility == View.GONE }.toList()
        bob.getConference()!!.reactionManager.setDisplayMode(2)
        user.waitUntil("Bob's reaction on a tile", activity) { hidden.any { it.visibility == View.VISIBLE } }

        val heard = ConcurrentLinkedQueue<UserReaction>()
        val listening = CoroutineScope(Dispatchers.Default)
        listening.launch { bob.getConference()!!.reactionManager.getUserReactions().collect { heard.add(it) } }

        // A tap on the meeting's empty area opens the quick menu; its menu button opens the reactions.
        val empty = meeting.requireView().findViewById<View>(R.id.conference_empty_area)!!
        user.waitUntil("the meeting's controls", activity, 10) { meeting.requireView().findViewById<View>(R.id.conference_menu)!!.hasOnClickListeners() }
        user.tap(empty)
        val quick = { user.all(activity.supportFragmentManager).firstOrNull { it is ConferenceQuickMenuFragment }?.view }
        user.waitUntil("the quick menu", activity) { quick() != null }
        user.tap(DataBindingUtil.findBinding<ConferenceQuickMenuFragmentBinding>(quick()!!)!!.menuButton)
        val picker = { user.all(activity.supportFragmentManager).firstOrNull { it is EmojiPopUpFragment }?.view }
        user.waitUntil("the reactions", activity) { picker() != null }
        val first = DataBindingUtil.findBinding<FragmentEmojiPopUpBinding>(picker()!!)!!.emojiButton1
        user.waitUntil("the reactions' buttons", activity) { first.hasOnClickListeners() }
        user.tap(first)
        user.waitUntil("Ann's reaction at Bob's", activity) { heard.any { it.emojiId == 1 } }
        assertEquals(user.meetingManager(activity, meeting).getEndpointId(), heard.first().endpointID)
        listening.cancel()
    }

    @Test
    fun theUserTurnsHerMicOffAndOnFromTheMenu_andTheOtherEndpointSeesIt() {
        user.h264Encoder()
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val ann = user.meetingManager(activity, meeting)
        val atBob = { bob.getConference()!!.getParticipant(ann.getEndpointId())?.audioState }
        // The mic is on from the start, as the pre-meeting screen hands it on by default.
        user.waitUntil("Ann's mic on from the start at Bob's", activity) { ann.isMediaConnected() && atBob() == DeviceStatus.Y }
        // The quick menu's mic button (a tap on the meeting's empty area shows the quick menu) turns it off; then the menu's
        // row (the menu hides itself a few seconds after it, and its button opens it again).
        user.tap(meeting.requireView().findViewById<View>(R.id.conference_empty_area)!!)
        val quick = { user.all(activity.supportFragmentManager).firstOrNull { it is ConferenceQuickMenuFragment }?.view }
        user.waitUntil("the quick menu", activity) { quick() != null }
        val mic = DataBindingUtil.findBinding<ConferenceQuickMenuFragmentBinding>(quick()!!)!!.micButton
        user.waitUntil("the quick menu's mic", activity) { mic.isEnabled }
        user.tap(mic)
        user.waitUntil("Ann's mic turned off by the quick menu at Bob's", activity) { !ann.isMicEnabled() && atBob() == DeviceStatus.fromBoolean(false) }
        for (on in listOf(true, false)) {
            user.tapMenuRow(activity, meeting, MenuItemType.MIC_ENABLE)
            user.waitUntil("Ann's mic ${if (on) "on" else "off"} at Bob's", activity) { ann.isMicEnabled() == on && atBob() == DeviceStatus.fromBoolean(on) }
        }
    }

    @Test
    fun theUserTurnsHerCameraOffAndOnFromTheMenuAndTheQuickMenu_andTheOtherEndpointSeesIt() {
        user.h264Encoder()
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val ann = user.meetingManager(activity, meeting)
        val atBob = { bob.getConference()!!.getParticipant(ann.getEndpointId())?.videoState }
        val cameraIs = { on: Boolean -> (ann.getVideoState() == Conference.MediaState.ON) == on && atBob() == DeviceStatus.fromBoolean(on) }
        // The camera is on from the start, as the pre-meeting screen hands it on by default.
        user.waitUntil("Ann's camera on from the start", activity) { ann.isOwnCameraOn() && cameraIs(true) }
        // The quick menu's camera button (a tap on the meeting's empty area shows the quick menu) turns it and shows it;
        // then the menu's rows (the menu hides itself a few seconds after each, and its button opens it again).
        user.tap(meeting.requireView().findViewById<View>(R.id.conference_empty_area)!!)
        val quick = { user.all(activity.supportFragmentManager).firstOrNull { it is ConferenceQuickMenuFragment }?.view }
        user.waitUntil("the quick menu", activity) { quick() != null }
        val was = true
        for (on in listOf(!was, was)) {
            val camera = DataBindingUtil.findBinding<ConferenceQuickMenuFragmentBinding>(quick()!!)!!.cameraButton
            user.tap(camera)
            val drawn = if (on) R.drawable.ic_meeting_quick_camera_on else R.drawable.ic_meeting_quick_camera_off
            user.waitUntil("Ann's camera ${if (on) "on" else "off"} by the quick menu", activity) { cameraIs(on) && shadowOf(camera.drawable).createdFromResId == drawn }
        }
        for (on in listOf(!was, was)) {
            user.tapMenuRow(activity, meeting, MenuItemType.CAMERA_ENABLE)
            user.waitUntil("Ann's camera ${if (on) "on" else "off"} at Bob's", activity) { cameraIs(on) }
            if (on) {
                // With the camera on, the menu's switch row turns to the other camera.
                val front = ann.isFrontCamera()
                user.tapMenuRow(activity, meeting, MenuItemType.SWITCH_CAMERA)
                user.waitUntil("the other camera", activity) { ann.isFrontCamera() != front }
            }
        }
    }

    @Test
    fun theMenuHidesItselfAfterTheCameraRow_andTheMenuButtonOpensItAgain() {
        user.h264Encoder()
        val (activity, meeting) = user.meetingFromHome()
        val ann = user.meetingManager(activity, meeting)
        user.waitUntil("Ann alone in her meeting, her camera on", activity) { ann.getCount() == 1 && ann.isOwnCameraOn() }
        val menu = { user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceMenu }?.view }
        user.tapMenuRow(activity, meeting, MenuItemType.CAMERA_ENABLE)
        user.waitUntil("Ann's camera off", activity) { !ann.isOwnCameraOn() }
        assertTrue(menu() != null)
        // A few seconds later the menu hides itself, and the meeting shows the camera off; the menu button opens the menu again.
        val cameraOff = meeting.requireView().findViewById<View>(R.id.main_screen_camera_off)!!
        user.waitUntil("the menu hidden over the camera off", activity) { menu() == null && cameraOff.isShown }
        user.tap(meeting.requireView().findViewById<View>(R.id.conference_menu)!!)
        user.waitUntil("the menu again", activity) { menu() != null }
    }

    @Test
    fun theRecordingStartsAndStopsFromTheMenu_andTheOtherEndpointSeesIt() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val ann = user.meetingManager(activity, meeting)
        user.waitUntil("Bob in Ann's meeting", activity) { ann.getLayoutProvider()!!.canRecord() }

        // The app asks before it records; the prompt is answered yes.
        user.tapMenuRow(activity, meeting, MenuItemType.RECORDING)
        user.waitUntil("the recording at Bob's", activity) { (bob.getRecordState() as? RecordingState.Started)?.ownerId == ann.getEndpointId() }
        val indicator = meeting.requireView().findViewById<View>(R.id.conference_recording_statue_view)!!
        user.waitUntil("the recording indicator", activity) { indicator.visibility == View.VISIBLE }

        user.tapMenuRow(activity, meeting, MenuItemType.RECORDING)
        user.waitUntil("the recording's end at Bob's", activity) { bob.getRecordState() is RecordingState.Stopped }
    }

    @Test
    fun theParticipantsListShowsTheOtherEndpoint_andTheHostMutesIt() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        assertTrue(bob.isMicEnabled())
        user.tapMenuRow(activity, meeting, MenuItemType.PARTICIPANTS_LIST)
        val list = { user.all(activity.supportFragmentManager).firstOrNull { it is ParticipantsListFragment }?.view?.findViewById<RecyclerView>(R.id.participants_list) }
        // Bob's row is the one whose controls the host has (the host's own row has none).
        val bobsRow = { list()?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.item_mic)?.isEnabled == true } } }
        user.waitUntil("Bob in the participants list", activity) { list()?.adapter?.itemCount == 2 && bobsRow() != null }

        user.tap(bobsRow()!!.findViewById<View>(R.id.item_mic)!!)
        user.waitUntil("Bob's microphone turned off", activity) { !bob.isMicEnabled() }
    }

    /** The meeting's time limit (the conference info's minutes, else 10 minutes). */
    private fun limit(meeting: Fragment) = Duration.ofMillis(
        ConferenceFragment::class.java.getDeclaredMethod("getConferenceTimeoutMillis").apply { isAccessible = true }.invoke(meeting) as Long)

    private fun timeoutPopup(meeting: Fragment) =
        user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceTimeOutDialogFragment && it.isResumed }?.view

    @Test
    fun alone_theInactivityPopupCountsDownAfterTheLimit_itsStayKeepsTheMeetingTillTheNextLimit_andItsEndClosesIt() {
        val (activity, meeting) = user.meetingFromHome()
        val ann = user.meetingManager(activity, meeting)
        user.waitUntil("Ann alone in her meeting", activity) { ann.getCount() == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(limit(meeting))
        val count = { timeoutPopup(meeting)?.findViewById<TextView>(R.id.timeoutCountText)?.text?.toString()?.toIntOrNull() }
        user.waitUntil("the popup counting down", activity) { (count() ?: 30) < 30 }
        user.tap(timeoutPopup(meeting)!!.findViewById<View>(R.id.confirmButton)!!)
        user.waitUntil("the popup gone", activity) { timeoutPopup(meeting) == null }
        assertTrue(meeting.isResumed && ann.getCount() == 1)
        // After the next limit it comes again; its end closes the meeting to Home.
        shadowOf(Looper.getMainLooper()).idleFor(limit(meeting))
        user.waitUntil("the popup again", activity) { timeoutPopup(meeting) != null }
        user.tap(timeoutPopup(meeting)!!.findViewById<View>(R.id.endButton)!!)
        user.waitUntil("Home again", activity) {
            activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag) == null &&
                activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)?.isResumed == true
        }
    }

    @Test
    fun withBobIn_noInactivityPopupAfterTheLimit_andAfterHisLeaveItComes() {
        val (activity, meeting) = user.meetingFromHome()
        val ann = user.meetingManager(activity, meeting)
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        user.waitUntil("Bob in Ann's meeting", activity) { ann.getCount() == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(limit(meeting).plusSeconds(5))
        assertTrue(timeoutPopup(meeting) == null)
        // Bob's connection drops without a leave (no DISCONNECT): the broker publishes his Will, the control server's leave.
        val field = { o: Any, name: String -> o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)!! }
        (field(field(field(bob.getConference()!!, "controlService"), "signalingClient"), "client") as MqttAsyncClient).disconnectForcibly(0, 0, false)
        user.waitUntil("Ann alone again", activity) { ann.getCount() == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(limit(meeting))
        user.waitUntil("the popup", activity) { timeoutPopup(meeting) != null }
    }
}
