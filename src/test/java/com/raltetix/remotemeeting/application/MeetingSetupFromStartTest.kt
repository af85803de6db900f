package com.raltetix.remotemeeting.application

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceIntroFragment
import com.raltetix.remotemeeting.application.ui.background.view.BackgroundSettingFragment
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenuViewModel
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.webrtc.AudioTrack
import unnamed.BackgroundSettingAdapter
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.HomeFragmentType
import unnamed.Screen
import unnamed.SignallingServers
import unnamed.SignedInHost
import unnamed.field

/**
 * How a member's meeting from Home is set up: what its create request carries, the camera and mic
 * chosen on the pre-meeting screen (or in Home's settings), and what the camera starts with.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingSetupFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    private val user by lazy { FromStart(host) }

    @Test
    fun aMeetingFromAChannelCardIsCreatedInThatChannel() {
        val (activity, meeting) = user.meetingFromHome()
        val manager = user.meetingManager(activity, meeting)
        user.waitUntil("the created meeting", activity) { host.web.hasConference(manager.getConferenceId()) }
        assertEquals("1", host.web.channelNumberOf(manager.getConferenceId()))
    }

    @Test
    fun aBackgroundPickedAndSavedInAMeetingIsOnItsCamera_andAtTheNextMeetingsStart() {
        val (activity, first) = user.meetingFromHome()
        // The background row of the menu: a grid of choices; the green default picture (after the own picture and "none") tapped and saved.
        user.tapMenuRow(activity, first, MenuItemType.BACKGROUND)
        val screen = { user.all(first.childFragmentManager).firstOrNull { it is BackgroundSettingFragment }?.view }
        val list = { screen()?.findViewById<RecyclerView>(R.id.background_list) }
        user.waitUntil("the background list", activity, 10) { list()?.findViewHolderForAdapterPosition(3) != null }
        user.tap(list()!!.findViewHolderForAdapterPosition(3)!!.itemView)
        val rows = { (list()!!.adapter as BackgroundSettingAdapter).currentList }
        user.waitUntil("the green row chosen", activity) { rows()[3].isSelected }
        val green = rows()[3].url
        user.tap(screen()!!.findViewById<View>(R.id.save_button)!!)
        user.waitUntil("the setting closed", activity) { screen() == null }

        // This meeting's camera sends the green picture behind; after the member leaves, so does the next meeting's from its start.
        val capturer = { meeting: Fragment -> user.meetingManager(activity, meeting).getConference()!!.field("localMedia")?.field("cameraStream")?.field("capturer") }
        user.waitUntil("the background on the camera", activity) { capturer(first)?.field("backgroundName") == green }
        user.tapMenuRow(activity, first, MenuItemType.FINISH_CONFERENCE)
        val second = user.meetingFromChannelCard(activity, "Monthly")
        user.waitUntil("the background on the next camera", activity) { capturer(second)?.field("segmentation") == true }
        assertEquals(green, capturer(second)!!.field("backgroundName"))
    }

    @Test
    fun thePreMeetingScreenCountsDownAndTheUserTurnsHerCameraAndMicOffThere_theMeetingStartsWithBothOff() {
        user.h264Encoder()
        val (activity, meeting) = user.meetingFromHome()
        val intro = { user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceIntroFragment }?.view }
        val text = { id: Int -> intro()!!.findViewById<TextView>(id)!!.text.toString() }
        user.waitUntil("the countdown", activity, 10) { intro()?.findViewById<TextView>(R.id.title_text)?.text.toString() in listOf("3", "2", "1") }
        assertEquals("Camera ON, Mic ON", text(R.id.description_text))
        user.tap(intro()!!.findViewById<View>(R.id.icon_image)!!)
        user.tap(intro()!!.findViewById<View>(R.id.confirm_text)!!)
        user.waitUntil("both off", activity, 10) { text(R.id.description_text) == "Camera OFF, Mic OFF" }
        // After the countdown the meeting runs with both off: no camera, a silent audio track, and the menu's camera row off.
        val ann = user.meetingManager(activity, meeting)
        user.waitUntil("the meeting's media", activity) { ann.conference!!.isMediaConnected() }
        val track = ann.conference!!.field("localMedia")!!.field("cameraStream")!!.field("audioTrack") as AudioTrack
        val cameraRow = ViewModelProvider(meeting)[ConferenceMenuViewModel::class.java].getMenuItems().value!!.first { it.type == MenuItemType.CAMERA_ENABLE }
        assertEquals(listOf(false, false, false, false), listOf(ann.isOwnCameraOn(), ann.isMediaConnected(), track.enabled(), cameraRow.isOnOff))
    }

    @Test
    fun theCameraSwitchTurnedOffInHomesSettings_isOffOnTheNextMeetingsPreMeetingScreen() {
        user.h264Encoder()
        val (activity, first) = user.meetingFromHome()
        user.tapMenuRow(activity, first, MenuItemType.FINISH_CONFERENCE)
        // Back on Home, the member opens the settings and taps the camera switch (its toggle: down and up).
        val page = { type: HomeFragmentType -> activity.supportFragmentManager.findFragmentByTag(Screen.HOME.tag)?.childFragmentManager?.findFragmentByTag(type.fragmentTag)?.takeIf { it.isResumed && !it.isHidden }?.view }
        user.waitUntil("Home's rooms", activity) { page(HomeFragmentType.HOME_TYPE_CHANNEL) != null }
        user.tap(page(HomeFragmentType.HOME_TYPE_CHANNEL)!!.findViewById<View>(R.id.bottom_menu_setting)!!)
        user.waitUntil("the settings", activity) { page(HomeFragmentType.HOME_TYPE_SETTING) != null }
        val settings = page(HomeFragmentType.HOME_TYPE_SETTING)!!
        user.tap(settings.findViewById<View>(R.id.use_camera)!!.findViewById<View>(R.id.toggle_bg)!!)
        user.waitUntil("the switch off", activity) { settings.findViewById<View>(R.id.use_camera)!!.findViewById<View>(R.id.switch_off_image)!!.isShown }
        user.tap(settings.findViewById<View>(R.id.bottom_menu_room)!!)

        // The next meeting's pre-meeting screen has the camera off and the mic on.
        val second = user.meetingFromChannelCard(activity, "Monthly")
        val intro = { user.all(second.childFragmentManager).firstOrNull { it is ConferenceIntroFragment }?.view }
        user.waitUntil("the countdown", activity, 10) { intro()?.findViewById<TextView>(R.id.title_text)?.text.toString() in listOf("3", "2", "1") }
        assertEquals("Camera OFF, Mic ON", intro()!!.findViewById<TextView>(R.id.description_text)!!.text.toString())
    }

    @Test
    fun theInformationPagesTimeIsTheMeetingsElapsedTime_andCountsOnWhileThePageIsOpen() {
        val (activity, meeting) = user.meetingFromHome()
        user.tapMenuRow(activity, meeting, MenuItemType.INFORMATION)
        val time = { user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceInfoFragment }?.view?.findViewById<TextView>(R.id.conference_time)?.text?.toString().orEmpty() }
        val timer = meeting.requireView().findViewById<TextView>(R.id.conference_timer)!!
        // The Time row reads as the top timer does ("00 : 00 : 05"), and counts on while the page stays open.
        user.waitUntil("the meeting's time", activity) { time().isNotEmpty() && time() == timer.text.toString() }
        val first = time()
        user.waitUntil("the time counting on", activity) { time() != first && time() == timer.text.toString() }
    }
}
