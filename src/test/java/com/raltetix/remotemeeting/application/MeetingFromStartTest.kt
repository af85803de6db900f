/*
 * Drives the app under Robolectric from launch to the meeting screen against the class's
 * signalling servers, and checks each meeting both on the device and on the web server. Each test
 * sets up its situation first: meetings made directly through ConferenceApiHolder's API, the
 * network state, or ServerConfig.CachedValue, which is set to an account's session or to null for
 * a guest. It then taps through real screens with the lazily built FromStart helper. Progress is
 * awaited by polling the fragment managers for Screen.CONFERENCE's tag and the views inside. The
 * reconnect tests stop the broker and control server, then replace them in the shared servers
 * object through serversBackUp, so later tests see the new instances.
 */
package com.raltetix.remotemeeting.application

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.presenter.fragment.login.LoginMainFragment
import com.raltetix.remotemeeting.application.ui.popup.DemoConferenceCreateDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.menu.submenu.SettingActivity
import com.raltetix.remotemeeting.application.ui.popup.ReconnectConfirmDialogFragment
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoFragment
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment
import com.raltetix.remotemeeting.application.ui.timeline.TimelineFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import stubserver.AppStart
import stubserver.mqtt.ControlServer
import stubserver.mqtt.MqttBroker
import unnamed.ChannelManager
import unnamed.ConferenceApiHolder
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.FragmentBindingBase
import unnamed.OnSuccess
import unnamed.Screen
import unnamed.ServerConfig
import unnamed.SignallingServers
import unnamed.SignedInHost
import unnamed.StatusCodes
import unnamed.field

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

    /**
     * Lazy, so FromStart is only built inside a test body, after the host rule has run its setup.
     */
    private val user by lazy { FromStart(host) }

    @Test
    fun aMemberStartsAMeetingFromHome() {
        // Destructures the activity and the meeting fragment that meetingFromHome reaches from
        // Home.
        val (activity, meeting) = user.meetingFromHome()
        assertTrue(meeting is ConferenceFragment)
        // The arguments the navigator gave the fragment record how the meeting was entered:
        // creating it from a room.
        assertEquals("CONNECT_TYPE_CREATE", meeting.requireArguments().getString("CHANNEL_CONNECT_TYPE"))
        assertEquals("Weekly", meeting.requireArguments().getString("ROOM_TITLE"))
        // Past the join's 15 s timeout the meeting still runs, here (with its media) and on the server.
        val manager = user.meetingManager(activity, meeting)
        val conferenceId = manager.conferenceId
        // The deadline lies 20 000 ms past now on the uptime clock, 5 s beyond the 15 s join
        // timeout; waitUntil keeps checking until uptimeMillis passes it.
        val until = SystemClock.uptimeMillis() + 20_000
        user.waitUntil("20 s of the meeting", activity) { SystemClock.uptimeMillis() > until }
        assertTrue(meeting.isResumed)
        // Exactly one endpoint on the server for this conference: only this device's member is in
        // it.
        assertEquals(1, host.web.endpointCount(conferenceId))
        // The !! fails the test with an exception if the manager has no conference object.
        assertTrue(manager.conference!!.isMediaConnected())
    }

    @Test
    fun theMeetingMenuShowsTheMeetingInfo() {
        val (activity, meeting) = user.meetingFromHome()
        // Opens the meeting's menu and taps the row for the INFORMATION item.
        user.tapMenuRow(activity, meeting, MenuItemType.INFORMATION)
        // A lambda, so the child fragment is looked up again on each poll; null until the info
        // fragment exists and has a view.
        val shown = { user.all(meeting.childFragmentManager).firstOrNull { it is ConferenceInfoFragment }?.view }
        // A missing view counts as not yet shown, so the wait only ends once the info screen's
        // texts contain the meeting title.
        user.waitUntil("the meeting info", activity) { shown()?.let { user.texts(it).contains("Weekly") } ?: false }
    }

    @Test
    fun aMemberJoinsAPasswordLockedMeetingFromItsRoomCard() {
        // Carol, of the member's company, runs a meeting in room 2 locked by the password 4321.
        host.web.addAccount("carol@example.com", "password1", "Carol", "demo")
        // The API call below reads this global session, so the channel is created by the second
        // account, not the signed-in member.
        ServerConfig.CachedValue = host.web.issueSession("carol@example.com")
        // Channel number "2" with a password lock; the lock's value is what the popup asks for
        // later.
        val made = runBlocking { ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(ConferenceDataRepo().apply {
            title = "Board"; channelNumber = "2"; lockData = LockData(true, "password", "4321", null) }, Endpoint().apply { displayName = "Carol" })), 0, "Board") }
        // The casts throw if the call did not succeed, so a failed creation stops the test here.
        val id = ((made as OnSuccess).data as ConferenceRCDRepo).conference.conferenceID
        // Puts the device on Wi-Fi before Home opens.
        user.onWifi()
        val (activity, home) = host.home()
        // Room 2's card opens the popup's password field; the password and its Join join Carol's meeting.
        val list = home.requireView().findViewById<RecyclerView>(R.id.channel_list)!!
        // Positions are zero-based, so position 1 is room 2's card; the wait also covers the card
        // not yet laid out (null).
        user.waitUntil("room 2's card", activity) { list.layoutManager!!.findViewByPosition(1)?.let { "Board" in user.texts(it) } == true }
        user.tap(list.layoutManager!!.findViewByPosition(1)!!)
        val popup = home.requireView().findViewById<View>(R.id.channel_info_view)!!
        // The password field exists in the layout before a tap; the wait is for it becoming shown.
        user.waitUntil("the password field", activity) { popup.findViewById<View>(R.id.channel_info_lock_password_layout)!!.isShown }
        popup.findViewById<EditText>(R.id.channel_info_password_edit)!!.setText("4321")
        user.tap(popup.findViewById<View>(R.id.channel_info_lock_join_button)!!)
        // Waits for the tagged fragment and its view, since the fragment can be found before its
        // view is created.
        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val manager = user.meetingManager(activity, activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!)
        user.waitUntil("the meeting's media", activity) { manager.isMeetingReady() }
        // Two endpoints, the second account's and this device's; comparing as lists reports both
        // values in one failure.
        assertEquals(listOf(id, 2), listOf(manager.conferenceId, host.web.endpointCount(id)))
    }

    @Test
    fun aGuestJoinsARunningMeetingByItsAccessCode() {
        // The host's meeting runs on the server; the guest on this device is signed in to nothing.
        val made = runBlocking {
            ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(
                ConferenceDataRepo().apply { title = "Weekly"; channelNumber = "1" },
                Endpoint().apply { displayName = "Host" })), 0, "Weekly")
        }
        // The access code is the only thing the guest is given.
        val accessCode = ((made as OnSuccess).data as ConferenceRCDRepo).conference.accessCode
        // With no cached session the app starts signed out, so the launch below leads to the
        // login.
        ServerConfig.CachedValue = null

        val activity = AppStart.launch(host.web)
        // The intro comes before the login, so the waits are in that order.
        AppStart.waitForScreen(activity, Screen.INTRO.tag)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        // LoginMainFragment may be nested, so all() is searched rather than looking up a tag.
        val loginMain = user.all(activity.supportFragmentManager).first { it is LoginMainFragment }
        // The screen's content sits in its orientation frame; its binding holds the code field and the button.
        val field = generateSequence(listOf(loginMain.requireView())) { views ->
            views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().first { it is EditText }
        // findBinding climbs from the field to its nearest bound root, so the first EditText found
        // by the level-by-level walk above leads to the screen's binding.
        val binding = DataBindingUtil.findBinding<FragmentBindingBase>(field)!!
        binding.loginMainAccessCodeInput.setText(accessCode)
        // Taps the login button with the access code typed.
        user.tap(binding.loginMainLogin)

        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        assertTrue(meeting is ConferenceFragment)
        // The meeting is entered by the access code typed, not by a conference id.
        assertEquals(accessCode, meeting.requireArguments().getString("ACCESS_CODE"))
        // The display name "Guest" shows that no account name was used.
        assertEquals("Guest", meeting.requireArguments().getString("EXTRA_DISPLAY_NAME"))
    }

    @Test
    fun aGuestTriesALiveMeetingFromTheLogin() {
        ServerConfig.CachedValue = null
        val activity = AppStart.launch(host.web)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        // The live meeting button is scrolled into sight before the tap.
        user.tap(scrolledTo(loginMain(activity).loginMainLiveMeeting))

        // The nickname asked, the live meeting runs: its bot's tile shows beside the guest's, and the meeting stays.
        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        user.waitUntil("the bot's tile", activity) {
            // The whole meeting view tree is searched on every poll, since the tile appears only
            // once the meeting adds it.
            views(meeting.requireView()).any { it.id == R.id.conference_pip_user_name && it.isShown && (it as TextView).text == "Live Meeting" }
        }
        // Three more seconds must pass on the uptime clock with the meeting still resumed.
        val until = SystemClock.uptimeMillis() + 3_000
        user.waitUntil("3 s more of the meeting", activity) { SystemClock.uptimeMillis() > until }
        assertTrue(meeting.isResumed)
        // The manager, not only the screen, must be in live-meeting mode.
        assertTrue(user.meetingManager(activity, meeting).isLiveMeeting)

        // The bot's welcome pops up and stands in the timeline, which opens with the minutes; its link then shows the outro.
        val welcome = activity.getString(R.string.live_meeting_welcome_content)
        // Counts, across every visible TimelineFragment, the texts equal to the welcome; the
        // expected counts run 1, then 0 when the timeline closes, then 2 after the replay.
        val welcomes = { user.all(activity.supportFragmentManager).filter { it is TimelineFragment && it.isVisible }.sumOf { user.texts(it.requireView()).count { t -> t == welcome } } }
        // The toast text is the sender name "Live Meeting : " followed by the welcome message.
        val welcomed = { ShadowToast.showedToast("Live Meeting : " + activity.getString(R.string.live_meeting_welcome_message)) }
        // Both must hold in the same poll: the toast was shown and exactly one welcome stands in
        // the timeline.
        user.waitUntil("the bot's welcome", activity) { welcomed() && welcomes() == 1 }
        user.waitUntil("the minutes", activity) { user.all(activity.supportFragmentManager).any { it is MinutesFragment && it.isVisible } }
        val outro = meeting.requireView().findViewById<View>(R.id.conference_live_meeting_outro_layout)!!
        // The outro layout is looked up once; the wait is for it becoming shown.
        user.waitUntil("the outro", activity) { outro.isShown }
        // Once the timeline has closed itself, the outro's replay button hides the outro, and the bot's messages run again.
        user.waitUntil("the timeline closed", activity) { welcomes() == 0 }
        // Clears the recorded toasts, so welcomed() can only become true again from the replay's
        // toast.
        ShadowToast.reset()
        user.tap(outro.findViewById(R.id.conference_live_meeting_outro_replay_button)!!)
        // Checked at once, with no wait: the tap hides the outro before returning.
        assertTrue(!outro.isShown)
        // Two matching texts this time, with the toast shown again after the reset.
        user.waitUntil("the bot's welcome again", activity) { welcomed() && welcomes() == 2 }
        user.waitUntil("the outro again", activity) { outro.isShown }
    }

    /**
     * Each step of generateSequence yields the children of the previous level; ifEmpty(null) ends
     * the sequence at the first level with no children. Flattening gives breadth-first order, root
     * first, and stays lazy, so first and any stop early.
     */
    private fun views(root: View): Sequence<View> = generateSequence(listOf(root)) { views ->
        views.flatMap { v -> if (v is ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
    }.flatten()

    /** [view] scrolled into sight, as a user scrolls the login on a small screen. */
    private fun scrolledTo(view: View): View = view.also { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true) }

    /** The login's main screen: its content sits in its orientation frame; its binding holds the code field and the buttons. */
    private fun loginMain(activity: FragmentActivity): FragmentBindingBase {
        // Looked up on each call, so every call sees the login fragment that is current then.
        val loginMain = user.all(activity.supportFragmentManager).first { it is LoginMainFragment }
        // The first EditText leads to the screen's binding, as in the access-code test.
        return DataBindingUtil.findBinding(views(loginMain.requireView()).first { it is EditText })!!
    }

    @Test
    fun aGuestStartsTheDemoMeetingFromItsButton() {
        ServerConfig.CachedValue = null
        // Puts the device on Wi-Fi before the app launches.
        user.onWifi()
        val activity = AppStart.launch(host.web)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        val loginMain = user.all(activity.supportFragmentManager).first { it is LoginMainFragment }
        user.tap(scrolledTo(loginMain.requireView().findViewById<View>(R.id.login_main_demo_conference)!!))
        // A lambda, because the dialog is created after the tap; isResumed leaves out an instance
        // that is not yet resumed or is being dismissed.
        val popup = { user.all(activity.supportFragmentManager).firstOrNull { it is DemoConferenceCreateDialogFragment && it.isResumed } }
        user.waitUntil("the demo popup", activity) { popup() != null }
        popup()!!.requireView().findViewById<EditText>(R.id.demo_conference_nickname_edittext)!!.setText("Guest")
        // Each lookup goes through popup() again, so the tap reaches the dialog that is current.
        user.tap(popup()!!.requireView().findViewById<View>(R.id.nickname_ok_button)!!)

        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val meeting = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        // A demo meeting has its own connect type, distinct from the CONNECT_TYPE_CREATE of a
        // meeting made from Home.
        assertEquals("EXTRA_CHANNEL_CONNECT_TYPE_DEMO_CREATE", meeting.requireArguments().getString("CHANNEL_CONNECT_TYPE"))
        assertEquals("Guest", meeting.requireArguments().getString("EXTRA_DISPLAY_NAME"))
        // It runs as a demo: the menu's lock tells that a free meeting has none.
        user.tapMenuRow(activity, meeting, MenuItemType.LOCK)
        // The LOCK row answers with the free-meeting notice, which is the latest toast.
        user.waitUntil("the demo's notice", activity) { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.free_not_support_message) }
        // The demo meeting runs past the join's 15 s timeout, here and on the server.
        val manager = user.meetingManager(activity, meeting)
        // As in the Home test: a 20 s deadline on the uptime clock, past the 15 s join timeout.
        val until = SystemClock.uptimeMillis() + 20_000
        user.waitUntil("20 s of the demo meeting", activity) { SystemClock.uptimeMillis() > until }
        assertTrue(meeting.isResumed)
        // One endpoint on the server, this guest's.
        assertEquals(1, host.web.endpointCount(manager.conferenceId))
        assertTrue(manager.conference!!.isMediaConnected())
    }

    /** Both up again, on the same ports. */
    private fun serversBackUp() {
        // The ports are read from the stopped broker before it is replaced, so the new broker
        // listens where clients connect; it is started before the control server, which is given
        // its TCP address.
        servers.broker = MqttBroker(servers.broker.tcpPort, servers.broker.webSocketPort).also { it.start() }
        // The new control server gets the web server's display-name lookup, then is started.
        servers.control = ControlServer(servers.broker.tcpUri()).also { it.setNames(host.web::displayNameOf); it.start() }
    }

    @Test
    fun theConnectionDrops_theReconnectPopupCountsDownAndRejoinsByTheAccessCode() {
        // A member's meeting started from Home.
        val (activity, first) = user.meetingFromHome()
        val manager = user.meetingManager(activity, first)
        user.waitUntil("the meeting's media", activity) { manager.isMeetingReady() }
        // The invite code and conference id are read before the drop, so the rejoin can be
        // compared with them.
        val code = manager.getInviteCode()
        val id = manager.conferenceId
        // Carol stays in the meeting on the server; the control stand-in and the broker go away under it.
        runBlocking { ConferenceApiHolder().getApi().joinConference(RCDRepo(RCDRepoData(
            ConferenceDataRepo().apply { conferenceID = id }, Endpoint().apply { displayName = "Carol" }))) }
        // With the second endpoint joined above, the conference still has a member on the server
        // while this device loses both servers.
        servers.control.stop()
        servers.broker.stop()
        // Cast to the dialog type, or null while no resumed reconnect popup exists.
        val popup = { user.all(activity.supportFragmentManager).firstOrNull { it is ReconnectConfirmDialogFragment && it.isResumed } as ReconnectConfirmDialogFragment? }
        user.waitUntil("the reconnect popup", activity) { popup() != null }
        val seconds = popup()!!.requireView().findViewById<TextView>(R.id.reconnectSecondsText)!!
        // The countdown is read right after the popup appears and shows 5 seconds.
        assertEquals("5", seconds.text.toString())
        // Back up, the user confirms: the meeting comes up again by its access code.
        serversBackUp()
        user.tap(popup()!!.requireView().findViewById<View>(R.id.reconnectTimeoutButton)!!)
        // !== compares identity: the old fragment may still hold the tag, so only a new instance
        // with a view ends the wait.
        user.waitUntil("the meeting again", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.let { it !== first && it.view != null } ?: false }
        val again = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        // The new meeting screen was opened by the access code captured before the drop.
        assertEquals(code, again.requireArguments().getString("ACCESS_CODE"))
        val rejoined = user.meetingManager(activity, again)
        user.waitUntil("the meeting's media again", activity) { rejoined.isMeetingReady() }
        // Same conference id: the device rejoined the meeting that stayed on the server.
        assertEquals(id, rejoined.conferenceId)
    }

    @Test
    fun aGuestsConnectionDrops_theLoginOffersTheReconnectAndRejoinsByTheAccessCode() {
        // The host's meeting is created through the API as the signed-in member.
        val made = runBlocking { ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(
            ConferenceDataRepo().apply { title = "Weekly"; channelNumber = "1" }, Endpoint().apply { displayName = "Host" })), 0, "Weekly") }
        val conference = ((made as OnSuccess).data as ConferenceRCDRepo).conference
        // Cleared, so the launch below starts as a guest at the login.
        ServerConfig.CachedValue = null
        user.onWifi()
        val activity = AppStart.launch(host.web)
        AppStart.waitForScreen(activity, Screen.LOGIN.tag)
        // loginMain is called again for each use, so each sees the current binding.
        loginMain(activity).loginMainAccessCodeInput.setText(conference.accessCode)
        user.tap(loginMain(activity).loginMainLogin)
        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        val first = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        // The guest's media must be ready before the servers are stopped.
        user.waitUntil("the meeting's media", activity) { user.meetingManager(activity, first).isMeetingReady() }
        // Stops the control server, then the broker, cutting the guest off.
        servers.control.stop()
        servers.broker.stop()
        // Back on the login, the reconnect popup; the servers are up again when the guest confirms and gives the password asked.
        val popup = { user.all(activity.supportFragmentManager).firstOrNull { it is ReconnectConfirmDialogFragment && it.isResumed } }
        // This time the reconnect popup is waited for on the login screen.
        user.waitUntil("the reconnect popup on the login", activity) { popup() != null }
        // Servers back up before the confirm tap.
        serversBackUp()
        user.tap(popup()!!.requireView().findViewById<View>(R.id.reconnectTimeoutButton)!!)
        // The login asks a password before the rejoin; its Join button goes on, and the popup leaves with the login.
        val asked = { user.all(activity.supportFragmentManager).firstOrNull { it is EditTextPopupDialogFragment && it.isResumed } }
        user.waitUntil("the password asked", activity) { asked() != null }
        // Types the password into the popup's edit text.
        asked()!!.requireView().findViewById<EditText>(R.id.popup_edit_text)!!.setText("1234")
        val join = asked()!!.requireView().findViewById<View>(R.id.popup_button2)!!
        // texts lists the button's texts; exactly one, "Join".
        assertEquals(listOf("Join"), user.texts(join))
        user.tap(join)
        user.waitUntil("the meeting again", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.let { it !== first && it.view != null } ?: false }
        val again = activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!
        assertEquals(conference.accessCode, again.requireArguments().getString("ACCESS_CODE"))
        val rejoined = user.meetingManager(activity, again)
        user.waitUntil("the meeting's media again", activity) { rejoined.isMeetingReady() }
        // Same conference as the one created through the API.
        assertEquals(conference.conferenceID, rejoined.conferenceId)
        // null means no resumed password popup is left.
        assertEquals(null, asked())
    }

    @Test
    fun onMobileData_theNetworkSettingLeadsBackToTheJoin() {
        // Home of the signed-in member.
        val (activity, home) = host.home()
        // The phone is on mobile data, without Wi-Fi.
        val mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            // Wi-Fi info removed and mobile set as the active network, so the app sees mobile data
            // only.
            setNetworkInfo(ConnectivityManager.TYPE_WIFI, null); setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile); setActiveNetworkInfo(mobile)
        }
        // Starts creating a meeting from the room card titled "Weekly".
        user.createFromRoomCard(activity, home, "Weekly")
        // The network popup's settings button opens the network setting; there the question before a join on mobile data is turned on, and back.
        var asked: ShadowActivity.IntentForResult? = null
        user.waitUntil("the network setting", activity) {
            // nextStartedActivityForResult removes each intent it returns; the sequence ends at
            // null, and firstOrNull skips and drops any intent that is not for SettingActivity.
            asked = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == SettingActivity::class.java.name }
            asked != null
        }
        // Opens SettingActivity with the very intent the app started.
        val setting = host.open(SettingActivity::class.java, asked!!.intent)
        val toggle = setting.findViewById<View>(R.id.network_toggle_button)!!
        // A tap on the switch (its touch listener takes the touch and tells the setting).
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) (toggle.field("toggleBg") as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        // The toggle's toggleOn member shows whether the question is turned on.
        user.waitUntil("the question turned on", setting) { toggle.field("toggleOn") == true }
        setting.onBackPressed()
        // The setting's result is not handed back by itself here, so its result code and intent
        // are passed to the activity for the request it made.
        shadowOf(activity).receiveResult(asked!!.intent, shadowOf(setting).resultCode, shadowOf(setting).resultIntent)
        // The join goes on once the question is answered yes.
        user.waitUntil("the meeting screen", activity) { activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)?.view != null }
        // The meeting screen opened is the join from the Weekly room card.
        assertEquals("Weekly", activity.supportFragmentManager.findFragmentByTag(Screen.CONFERENCE.tag)!!.requireArguments().getString("ROOM_TITLE"))
    }

    @Test
    fun aColleaguesMeetingInRoom2ShowsOnHomeWhileItRuns() {
        // The member is on Home, whose rooms are empty, and Home listens to the company's lobby.
        host.web.addAccount("carol@example.com", "password1", "Carol", "demo")
        val (activity, home) = host.home()
        val list = home.requireView().findViewById<RecyclerView>(R.id.channel_list)!!
        // The shown texts of room 2's card (position 1); an empty list while the card is not laid
        // out.
        val room2 = { list.layoutManager!!.findViewByPosition(1)?.let { card -> views(card).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList() } ?: emptyList() }
        val channels = user.all(activity.supportFragmentManager).first { it is ChannelFragment }
        // Waits for both the empty room and a connected lobby presenter, so the later change in
        // room 2 can be heard.
        user.waitUntil("Home's lobby", activity) { "Empty room" in room2() && (channels.field("channelPresenter") as ChannelManager).isConnected }
        // Carol, of the member's company, starts a meeting in room 2 on her phone (the program's ConferenceManager, set up
        // as the meeting screen sets up a member's): Home's room 2 shows it running, with her.
        ServerConfig.CachedValue = host.web.issueSession("carol@example.com")
        // A concurrent queue, so the listener can add codes from any thread while the waits read
        // them.
        val heard = java.util.concurrent.ConcurrentLinkedQueue<Int>()
        // A separate manager for the second account on this same device.
        val carol = host.newManager()
        // The second account's id, its session from the global value just set, and its name.
        carol.setConnectionSettings(host.web.userIdOf("carol@example.com"), "demo", "Carol", ServerConfig.CachedValue, "carol@example.com", "", false)
        // The listener only records the codes passed to update; every other callback does nothing.
        carol.setEventListener(object : StatusCodes {
            override fun update(code: Int, data: Any?) { heard.add(code) }
            override fun dispatch(code: Int, first: Any?, second: Any?) {}
            override fun showMessage(code: Int, detail: Int, message: String?) {}
            override fun setState(code: Int, value: Int) {}
            override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
            override fun attachView(data: Any?) {}
            override fun onAttach(data: Any?) {}
            override fun onDetach(data: Any?) {}
            override fun release() {}
            override fun reset() {}
        }, null, null)
        // Room 2, titled "Board".
        carol.createConference(2, "Board")
        // Waits for code 1 or 2 to arrive through update before connecting.
        user.waitUntil("Carol's meeting", activity) { 1 in heard || 2 in heard }
        // Connects only after the conference has been created.
        carol.connect()
        // Waits for code 205 before checking Home.
        user.waitUntil("Carol's connection", activity) { 205 in heard }
        // Room 2 must both name the second account and no longer read "Empty room".
        user.waitUntil("room 2 in use", activity) { "Carol" in room2() && "Empty room" !in room2() }
        // Her meeting ends: room 2 is empty again.
        carol.leaveConference()
        // Home's room 2 goes back to "Empty room" without the second account's name.
        user.waitUntil("room 2 empty again", activity) { "Empty room" in room2() && "Carol" !in room2() }
    }
}
