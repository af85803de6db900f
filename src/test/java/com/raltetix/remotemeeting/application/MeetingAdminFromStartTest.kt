package com.raltetix.remotemeeting.application

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.WhisperData
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel
import com.raltetix.remotemeeting.application.ui.pinsetting.PinSettingFragment
import com.raltetix.remotemeeting.application.ui.voiceadmin.ParticipantsListFragment
import com.raltetix.remotemeeting.application.ui.voiceadmin.view.WhisperingFragment
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.ConferenceEvent
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.ControlServiceManager
import unnamed.RxEventBus
import unnamed.Screen
import unnamed.SignallingServers
import unnamed.SignedInHost
import unnamed.WhisperSignallingRepository

/**
 * The host's part in a meeting that a member brought up from Home: who is in it (the participants
 * list) and its control of every mic, the whisper to one participant, and the pins of the meeting's
 * layout, each driven on the meeting screen's own controls, with a second participant that joins
 * through the program's ConferenceManager.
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
        val page = { user.all(activity.supportFragmentManager).firstOrNull { it is ParticipantsListFragment }?.view }
        val list = { page()?.findViewById<RecyclerView>(R.id.participants_list) }
        val names = listOf(user.meetingManager(activity, meeting).getSelfDisplayName(), "Bob")
        user.waitUntil("both names in the participants list", activity) {
            list()?.let { rows -> (0 until rows.childCount).flatMap { user.texts(rows.getChildAt(it)) }.containsAll(names) } ?: false
        }
        // The rows show under the list's controls, not over them.
        assertTrue(list()!!.let { it.top >= (it.parent as View).findViewById<View>(R.id.spinner)!!.bottom })
        // The page's back closes it, back to the meeting.
        user.tap(page()!!.findViewById<View>(R.id.back_button)!!)
        user.waitUntil("the meeting without the list", activity) { page() == null }
    }

    @Test
    fun theHostTakesTheFocusLayoutAndPinsTheOtherParticipantOnThePinPage_theOtherEndpointGetsTheDescriptions() {
        val (activity, meeting) = user.meetingFromHome()
        val (bob, bobHeard) = user.otherEndpoint(activity, meeting, "Bob", media = true)
        val menu = ViewModelProvider(meeting)[ConferenceMenuViewModel::class.java]
        // The host's menu reads the bus that every endpoint of this process, Bob's too, passes its events on to.
        val copies = RxEventBus.eventsOfType(ConferenceEvent::class.java).filter { it.code == 322 }.test()
        user.tapMenuRow(activity, meeting, MenuItemType.LAYOUT_MODE)
        user.tapPopupItem(activity, "Focus")
        // The media server lays the meeting out and describes the layout to every endpoint (event 322); each copy that
        // reaches the host's menu closes its layout popup, so both are let in before the next one opens.
        user.waitUntil("the focus layout's description", activity) {
            menu.getLayoutModeType().value == ConferenceLayoutMode.FOCUS_LAYOUT && 322 in bobHeard && copies.values().size == 2
        }
        copies.dispose()

        // In the focus layout the menu offers the pin setting, which lists the participants.
        user.tapMenuRow(activity, meeting, MenuItemType.LAYOUT_MODE)
        user.tapPopupItem(activity, "Pin setting")
        val page = { user.all(activity.supportFragmentManager).firstOrNull { it is PinSettingFragment }?.view }
        val bobRow = { id: Int -> page()?.findViewById<RecyclerView>(id)?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }.firstOrNull { "Bob" in user.texts(it) } } }
        user.waitUntil("Bob in the pin setting", activity) { bobRow(R.id.pin_keypad_recycler_view) != null }
        // Bob's pin button pins him; the page's save sends the host's pins, which the media server lays out for everyone.
        user.tap(bobRow(R.id.pin_keypad_recycler_view)!!.getChildAt(2))
        user.waitUntil("Bob among the pinned", activity) { bobRow(R.id.pin_recycler_view) != null }
        val described = bobHeard.count { it == 322 }
        user.tap(page()!!.findViewById<View>(R.id.pin_setting_subtitle)!!)
        val host = user.meetingManager(activity, meeting)
        user.waitUntil("the layout with Bob pinned", activity) { bobHeard.count { it == 322 } > described && host.getPinnedIds() == listOf(bob.getEndpointId()) }
    }

    @Test
    fun aTapOnTheOtherParticipantsTileMarksHisTileWithThePin_aSecondTapReleasesIt() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val host = user.meetingManager(activity, meeting)
        val grid = meeting.requireView().findViewById<ViewGroup>(R.id.conference_pip_grid)!!
        val tiles = { (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.isShown } }
        val marked = { tiles().filter { it.findViewById<View>(R.id.conference_pip_pin_image)!!.isShown }.map { user.texts(it) } }
        val tileOfBob = { tiles().firstOrNull { "Bob" in user.texts(it) } }
        user.waitUntil("Bob's tile", activity) { tileOfBob() != null }

        // The tap pins Bob (on this device): his tile keeps his name and alone shows the pin mark.
        user.tap(tileOfBob()!!)
        user.waitUntil("Bob's tile named and marked", activity) {
            host.getPinnedNumber() == host.getParticipantIndex(bob.getEndpointId()) && marked() == listOf(listOf("Bob"))
        }
        // A tap on the pinned tile, once the 800 ms in which taps are ignored have passed, releases him.
        Thread.sleep(1000)
        user.tap(tileOfBob()!!)
        user.waitUntil("Bob released, still named", activity) { host.getPinnedNumber() == -1 && marked().isEmpty() && tileOfBob() != null }
    }

    @Test
    fun theHostTurnsEveryMicOffFromTheParticipantsListsControls_theOtherEndpointsMicGoesOff() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        user.waitUntil("Bob's microphone", activity) { bob.isMicEnabled() }
        user.tapMenuRow(activity, meeting, MenuItemType.PARTICIPANTS_LIST)
        val controls = { user.all(activity.supportFragmentManager).firstOrNull { it is ParticipantsListFragment }?.view?.findViewById<Spinner>(R.id.spinner) }
        user.waitUntil("the list's controls", activity) { controls()?.adapter != null }
        controls()!!.setSelection(1)
        user.waitUntil("Bob's microphone turned off", activity) { !bob.isMicEnabled() }
    }

    @Test
    fun theHostWhispersToTheOtherParticipantFromItsRow_theOtherEndpointHearsItWhileTheButtonIsHeld() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val service = bob.getConference()!!.getSignalSender() as ControlServiceManager
        val heard = ConcurrentLinkedQueue<WhisperData>()
        val listening = CoroutineScope(Dispatchers.Default)
        listening.launch { WhisperSignallingRepository(service, service.signalingControl).getWhisperMessages().collect { heard.add(it) } }

        user.tapMenuRow(activity, meeting, MenuItemType.PARTICIPANTS_LIST)
        val list = { user.all(activity.supportFragmentManager).firstOrNull { it is ParticipantsListFragment }?.view?.findViewById<RecyclerView>(R.id.participants_list) }
        val whisperOfBob = { list()?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "Bob" in user.texts(it) } }?.findViewById<View>(R.id.item_whisper) }
        user.waitUntil("Bob's whisper control", activity) { whisperOfBob()?.visibility == View.VISIBLE }
        user.tap(whisperOfBob()!!)
        val screen = { user.all(activity.supportFragmentManager).firstOrNull { it is WhisperingFragment }?.view }
        user.waitUntil("the whisper screen naming Bob", activity) { screen()?.let { "Bob" in user.texts(it) } ?: false }

        // Bob hears the host while the button is held past a long press, and no more once it is let go.
        val button = screen()!!.findViewById<View>(R.id.whisper_start_button)!!
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        user.waitUntil("the whisper at Bob's", activity) { heard.any { it.isOn() } }
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        user.waitUntil("the whisper's end at Bob's", activity) { heard.lastOrNull()?.isOn() == false }
        assertEquals(user.meetingManager(activity, meeting).getEndpointId(), heard.first().endpointID)
        assertEquals(bob.getEndpointId(), heard.first().targetEndpointID)
        listening.cancel()
    }

    @Test
    fun theUserAsksToSpeakFromTheMenu_theAdminHearsItAndItsAnswerReachesHer() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val ann = user.meetingManager(activity, meeting)
        user.tapMenuRow(activity, meeting, MenuItemType.MIC_ENABLE)
        user.waitUntil("Ann's mic off", activity) { !ann.isMicEnabled() }
        // Bob takes the voice admin with the mics under his control, as an admin endpoint announces it.
        (bob.getConference()!!.getSignalSender() as ControlServiceManager).voiceAdminGain(true, null, AdminData(micEnabled = "true"))
        val menu = ViewModelProvider(meeting)[ConferenceMenuViewModel::class.java]
        val requestRow = { menu.getMenuItems().value!!.firstOrNull { it.type == MenuItemType.VOICE_REQUEST } }
        user.waitUntil("the voice request row", activity) { requestRow() != null }

        user.tapMenuRow(activity, meeting, MenuItemType.VOICE_REQUEST)
        user.waitUntil("Ann's request at Bob's", activity) { requestRow()?.isOnOff == true && ann.getEndpointId() in bob.getAdminDataManager().adminIds }
        // Bob lets her speak: her mic comes on, the notice says so, and her request is no longer pending.
        bob.setParticipantSpeaker(ann.getEndpointId(), true)
        user.waitUntil("Bob's answer at Ann's", activity) {
            ann.isMicEnabled() && ShadowToast.showedToast(activity.getString(R.string.voice_request_allow)) && requestRow()?.isOnOff != true
        }
    }

    @Test
    fun theAdminSeesTheOtherParticipantsRequestToSpeakAndLetsHimSpeak() {
        val (activity, meeting) = user.meetingFromHome()
        val (bob, bobHeard) = user.otherEndpoint(activity, meeting, "Bob", media = true)
        val host = user.meetingManager(activity, meeting)
        // The host takes the admin role; Bob, his mic off, asks her to let him speak.
        user.tapMenuRow(activity, meeting, MenuItemType.ADMIN_MODE)
        user.waitUntil("the host as admin", activity) { host.getConference()!!.getAdminDataManager().adminName == host.getEndpointId() }
        bob.setMicMuted(true)
        user.waitUntil("Bob's mic off at the host's", activity) { host.getParticipants().any { it.endpointId == bob.getEndpointId() && !it.isAudioOn } }
        bob.setSpeakerRequest(true, host.getEndpointId())
        user.waitUntil("the notice of Bob's request", activity) { ShadowToast.showedToast(activity.getString(R.string.voice_request_user, "Bob")) }

        // The participants list shows his request; its mic control lets him speak and answers him (event 233 at his endpoint).
        user.tapMenuRow(activity, meeting, MenuItemType.PARTICIPANTS_LIST)
        val requests = { user.all(activity.supportFragmentManager).firstOrNull { it is ParticipantsListFragment }?.view?.findViewById<RecyclerView>(R.id.second_list) }
        val micOfBob = { requests()?.let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { "Bob" in user.texts(it) } }?.findViewById<View>(R.id.item_mic) }
        user.waitUntil("Bob's request in the list", activity) { micOfBob()?.isEnabled == true }
        user.tap(micOfBob()!!)
        user.waitUntil("Bob's mic allowed and the answer at Bob's", activity) { bob.isMicEnabled() && 233 in bobHeard }
    }

    @Test
    fun theOtherParticipantTakesTheAdminRole_theUsersMeetingShowsTheNotice() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        bob.setVoiceAdmin(true)
        user.waitUntil("the notice of Bob as admin", activity) { ShadowToast.showedToast(activity.getString(R.string.timeline_voice_admin_gain, "Bob")) }
    }

    @Test
    fun theAdminTurnsEveryMicAndCameraOff_theUsersMeetingShowsTheGroupNotices() {
        val (activity, meeting) = user.meetingFromHome()
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        bob.muteAllMics()
        user.waitUntil("the group mic notice", activity) { ShadowToast.showedToast(activity.getString(R.string.timeline_group_voice_off)) }
        bob.stopAllCameras()
        user.waitUntil("the group camera notice", activity) { ShadowToast.showedToast(activity.getString(R.string.timeline_group_camera_off)) }
    }

    @Test
    fun theAdminRemovesTheUserFromTheMeeting_herMeetingClosesToHome() {
        val (activity, meeting) = user.meetingFromHome()
        val ann = user.meetingManager(activity, meeting)
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        bob.removeParticipant(ann.getEndpointId())
        user.waitUntil("Home again", activity) {
            activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag) == null &&
                activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)?.isResumed == true
        }
    }

    @Test
    fun theOtherParticipantLeavesByHisAppsLeave_herTilesTheListAndTheCountShowHerAlone() {
        val (activity, meeting) = user.meetingFromHome()
        val ann = user.meetingManager(activity, meeting)
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val grid = meeting.requireView().findViewById<ViewGroup>(R.id.conference_pip_grid)!!
        val tileNames = { (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.isShown }.flatMap { user.texts(it) }.filter(String::isNotBlank) }
        val self = ann.getSelfDisplayName()
        user.waitUntil("Bob's tile and hers", activity) { tileNames().containsAll(listOf("Bob", self)) && ann.getCount() == 2 }

        // Bob's app leaves as the app does it: the web server's leave, then its connection closed cleanly (no Will).
        bob.leaveConference()
        bob.release()
        // Within a few seconds she is alone: no tiles (a lone participant's layout has no others' strip) and a count of 1.
        val left = SystemClock.uptimeMillis()
        user.waitUntil("her meeting without Bob", activity) { ann.getCount() == 1 && tileNames().isEmpty() }
        assertTrue(SystemClock.uptimeMillis() - left < 5_000)
        // Her participants list names her alone.
        user.tapMenuRow(activity, meeting, MenuItemType.PARTICIPANTS_LIST)
        val list = { user.all(activity.supportFragmentManager).firstOrNull { it is ParticipantsListFragment }?.view?.findViewById<RecyclerView>(R.id.participants_list) }
        user.waitUntil("her alone in the participants list", activity) {
            list()?.let { rows -> rows.adapter?.itemCount == 1 && rows.childCount == 1 && self in user.texts(rows.getChildAt(0)) } ?: false
        }
    }
}
