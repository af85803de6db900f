/*
 * Drives a signed-in member's home screen in Robolectric against the servers that the SignedInHost
 * rule holds. Each test first creates colleagues' meetings over the conference API under a
 * colleague's session. It then restores the member's own profile, channel server and Wi-Fi, and
 * adds HomeFragment to a Host activity. Host injects the fragment with recorders in place of the
 * navigator and the notice messenger, so every screen switch and notice lands in a list the test
 * reads. Waits idle the main looper until the screen shows the expected state, and the audio-only
 * question is answered before each join is checked.
 */
package com.raltetix.remotemeeting.application.ui.home

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager
import com.raltetix.remotemeeting.application.presenter.fragment.HomeFragment
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment
import com.raltetix.remotemeeting.application.ui.popup.AccessCodeDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.LiveMeetingGuideDialogFragment
import com.raltetix.remotemeeting.application.ui.popup.MessagePopupDialogFragment
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import unnamed.AppPreferences
import unnamed.ChannelFragmentInjector
import unnamed.ConferenceApiHolder
import unnamed.DefaultChannelInfo
import unnamed.EnterprisePreferences
import unnamed.HomeComponent
import unnamed.Navigator
import unnamed.NoticeMessenger
import unnamed.OnSuccess
import unnamed.PreferenceStoreImpl
import unnamed.Screen
import unnamed.ServerConfig
import unnamed.SharingOptions
import unnamed.SignallingServers
import unnamed.SignedInHost
import unnamed.UserManager

/**
 * A signed-in member's home screen shows the company's running meetings as channel cards; joining
 * one, and a password-locked one with a wrong and then the right password, reaches the meeting screen
 * with the meeting's data, checked against the web stand-in. A meeting's access code, entered from
 * the speed dial, joins that meeting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeScreenTest.App::class)
class HomeScreenTest {
    /** The singleton entry point UserManager reads; in the app Hilt's component stands behind it. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Builds a new component, with its own PreferenceStoreImpl, on each call; the three
         * getters share that one store, so preferences, session and channel info read and write
         * the same data within one component.
         */
        override fun generatedComponent(): Any = object : UserManager.UserComponent, GeneratedComponent {
            val store = PreferenceStoreImpl(this@App)
            override fun getPreferences() = AppPreferences(store)
            override fun getSession() = EnterprisePreferences(store)
            override fun getChannelInfo() = DefaultChannelInfo(store)
        }
    }

    /** The app's activity with the app component's injection of the home screen and its channel page. */
    class Host : ChannelScreenTest.Host() {
        /**
         * Each navigateTo call, appended in order with its screen and options; the join tests read
         * its size to tell whether a join happened.
         */
        val screens = ArrayList<Pair<Screen, SharingOptions>>()
        /**
         * Each message passed to the notice messenger, in order; the wrong-password refusal shows
         * up here.
         */
        val notices = ArrayList<String?>()

        /**
         * One object serves as both injectors, so the home screen and its channel pages get their
         * fields from the same Host; preferences comes from the superclass.
         */
        override fun pages(): FragmentComponent = object : Pages(), HomeComponent, ChannelFragmentInjector {
            override fun injectHomeFragment(homeFragment: HomeFragment) {
                homeFragment.systemUiVisibilityManager = SystemUiVisibilityManager(this@Host)
                homeFragment.settingRepository = preferences
                // Records the message and drops the gravity, so a notice is checked by its text
                // only.
                homeFragment.noticeMessenger = object : NoticeMessenger {
                    override fun show(gravity: Int, message: String?) { notices += message }
                }
                // The screen switch itself is the navigator's (NavigatorImpl).
                homeFragment.appNavigator = object : Navigator {
                    // Only navigateTo records; addScreen, replaceScreen, finishActivity and
                    // release do nothing, so a test can't observe those calls.
                    override fun navigateTo(screen: Screen, options: SharingOptions) { screens += screen to options }
                    override fun addScreen(screen: Screen) {}
                    override fun replaceScreen(screen: Screen) {}
                    override fun finishActivity(animated: Boolean) {}
                    override fun release() {}
                }
            }

            override fun injectFragment(channelFragment: ChannelFragment) {
                // The channel pages get the same preferences object that the home screen uses as
                // its settingRepository.
                channelFragment.loungeManager = preferences
            }
        }
    }

    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Polls done, running the main looper's queued work and sleeping 20 ms between checks, and
     * fails with the label once 20 seconds have passed; if done already holds, it returns without
     * idling.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** Ann's meetings in the company's channels; the answer of the last one made. */
    private fun colleaguesMeetings(vararg meetings: Triple<String, String, LockData?>): ConferenceRCDRepo {
        // Keeps the current session so that the screen under test later runs as the member, not as
        // Ann.
        val mine = ServerConfig.CachedValue
        host.web.addAccount("ann@example.com", "password1", "Ann", "demo")
        // Ann's session makes her the creator of each meeting.
        ServerConfig.CachedValue = host.web.issueSession("ann@example.com")
        val made = runBlocking {
            meetings.map { (number, title, lock) ->
                val conference = ConferenceDataRepo().apply { this.title = title; channelNumber = number; lockData = lock }
                // Meetings are created one after another in the given order, each with Ann as the
                // display name.
                ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(conference, Endpoint().apply { displayName = "Ann" })), 0, title)
            }
        }
        ServerConfig.CachedValue = mine
        // Only the last result is cast; if that creation did not succeed, the cast throws and the
        // test stops here.
        return (made.last() as OnSuccess).data as ConferenceRCDRepo
    }

    /** The signed-in member's home screen, as the login leaves it, on Wi-Fi. */
    private fun openHome(): Pair<Host, HomeFragment> {
        // Set before the fragment is added, so code that reads RmApplication.context finds it.
        RmApplication.context = context
        // What the member's login left behind it: the session, the profile and the channel server.
        val store = PreferenceStoreImpl(context)
        EnterprisePreferences(store).apply { customerId = "demo"; userName = "Host"; setEmail("host@example.com") }
        // The channel server is the local broker's WebSocket port from the class rule.
        DefaultChannelInfo(store).apply { setDomain("127.0.0.1"); setPort(servers.broker.webSocketPort) }
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // Both the Wi-Fi entry and the active network are set, so a check of either sees a
        // connected Wi-Fi network.
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); setActiveNetworkInfo(wifi)
        }
        val activity = host.open(Host::class.java)
        val home = HomeFragment()
        // commitNow adds the fragment synchronously, so its view exists when this returns; the tag
        // is the one Screen.HOME carries.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, home, Screen.HOME.tag).commitNow()
        return activity to home
    }

    /** This device has no hardware video codec: the join asks to go on with audio only, and the member agrees. */
    private fun agreeToAudioOnly(home: HomeFragment) {
        // The popup is looked up by tag in the home fragment's child manager; the wait ends once
        // it has been added.
        waitFor("the audio-only question") { home.childFragmentManager.findFragmentByTag(MessagePopupDialogFragment.factoryTag) != null }
        val question = home.childFragmentManager.findFragmentByTag(MessagePopupDialogFragment.factoryTag) as DialogFragment
        assertEquals(context.getString(R.string.audio_only_mode_message), question.requireView().findViewById<TextView>(R.id.messageText)!!.text.toString())
        // This click stands for the member's agreement; the join then goes on to navigation.
        question.requireView().findViewById<View>(R.id.button2Layout)!!.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun homeShowsTheRunningMeetings_andJoiningOneReachesTheMeetingScreen() {
        // Two colleagues' meetings run in the company's channels 1 and 2 (the second locked by a password).
        colleaguesMeetings(Triple("1", "Weekly", null), Triple("2", "Board", LockData(true, "password", "secret1", false)))
        // Read after colleaguesMeetings has restored it, so this is the member's session, which
        // the join must pass on as its auth string.
        val mine = ServerConfig.CachedValue
        val (activity, home) = openHome()
        val list = home.requireView().findViewById<RecyclerView>(R.id.channel_list)!!
        // Returns null until the adapter holds exactly 11 items, so a wait on a card can't pass on
        // a list that is still filling; it also returns null for a position that isn't laid out.
        fun card(position: Int): View? = list.layoutManager!!.findViewByPosition(position)?.takeIf { list.adapter!!.itemCount == 11 }
        val popup = home.requireView().findViewById<View>(R.id.channel_info_view)!!

        // Channel 2's number on the second card means both meetings have loaded.
        waitFor("the meeting cards") { card(1)?.findViewById<TextView>(R.id.box_card_number)?.text?.toString() == "2" }
        assertEquals("Weekly", card(0)!!.findViewById<TextView>(R.id.box_card_title)!!.text.toString())

        // Joining the running meeting in channel 1.
        card(0)!!.performClick()
        // Idling lets the card's click open the channel info popup before its join button is
        // clicked.
        ShadowLooper.idleMainLooper()
        popup.findViewById<View>(R.id.channel_info_join_button)!!.performClick()
        agreeToAudioOnly(home)
        // Exactly one navigation: the audio-only answer led straight to the meeting screen.
        assertEquals(1, activity.screens.size)
        val (screen, options) = activity.screens[0]
        assertEquals(Screen.CONFERENCE, screen)
        assertTrue(options.autoStart && options.keepAlive)
        val extras = options.extras!!
        assertEquals("CONNECT_TYPE_JOIN", extras.getString("CHANNEL_CONNECT_TYPE"))
        assertEquals(1, extras.getInt("EXTRA_CHANNEL_NUMBER"))
        assertEquals("Host", extras.getString("EXTRA_DISPLAY_NAME"))
        assertEquals("demo", extras.getString("EXTRA_CUSTOMER_ID"))
        assertEquals(mine, extras.getString("EXTRA_AUTH_STRING"))

        // The locked meeting in channel 2: the server's lock refuses a wrong password, the right one joins.
        card(1)!!.performClick()
        waitFor("the password field") { popup.findViewById<View>(R.id.channel_info_lock_password_layout)!!.visibility == View.VISIBLE }
        val password = popup.findViewById<EditText>(R.id.channel_info_password_edit)!!
        // Differs from the lock's password, secret1, set in colleaguesMeetings.
        password.setText("secret2")
        popup.findViewById<View>(R.id.channel_info_lock_join_button)!!.performClick()
        waitFor("the refusal") { activity.notices.isNotEmpty() }
        assertEquals(context.getString(R.string.wrong_passwrod), activity.notices[0])
        // The refused password added no navigation; the size is still one, from channel 1.
        assertEquals(1, activity.screens.size)
        password.setText("secret1")
        popup.findViewById<View>(R.id.channel_info_lock_join_button)!!.performClick()
        agreeToAudioOnly(home)
        assertEquals(2, activity.screens.size)
        assertEquals(2, activity.screens[1].second.extras!!.getInt("EXTRA_CHANNEL_NUMBER"))
        // The right password travels on with the join.
        assertEquals("secret1", activity.screens[1].second.extras!!.getString("EXTRA_CONFERENCE_PASSWORD"))
    }

    /** The speed dial's room join, through the guide and the access-code popup, to the meeting of that code. */
    @Test
    fun anAccessCodeFromTheSpeedDialJoinsItsMeeting() {
        // With one meeting made, the last answer is that meeting, whose access code the popup will
        // take.
        val accessCode = colleaguesMeetings(Triple("3", "Standup", null)).conference.accessCode
        val (activity, home) = openHome()
        val speedDial = home.requireView().findViewById<SpeedDialView>(R.id.floating_button)!!
        speedDial.mainFab.performClick()
        // Idling lays out the speed dial's action items so they can be found among its children.
        ShadowLooper.idleMainLooper()
        (0 until speedDial.childCount).map { speedDial.getChildAt(it) }.filterIsInstance<FabWithLabelView>()
            .first { it.speedDialActionItem.id == R.id.floating_menu_start_accesscode_meeting }.fab.performClick()
        // The guide shows first; it must be closed before the access-code popup appears.
        waitFor("the guide") { home.childFragmentManager.findFragmentByTag(LiveMeetingGuideDialogFragment.fragmentTag)?.view != null }
        home.childFragmentManager.findFragmentByTag(LiveMeetingGuideDialogFragment.fragmentTag)!!.requireView()
            .findViewById<View>(R.id.liveMeetingGuideCloseButton)!!.performClick()

        waitFor("the access-code popup") { home.childFragmentManager.findFragmentByTag(AccessCodeDialogFragment.getTag())?.view != null }
        val codePopup = home.childFragmentManager.findFragmentByTag(AccessCodeDialogFragment.getTag())!!.requireView()
        codePopup.findViewById<EditText>(R.id.access_code_input)!!.setText(accessCode)
        codePopup.findViewById<View>(R.id.access_ok_button)!!.performClick()
        // The server knows the code's meeting, which is open: the member joins it.
        agreeToAudioOnly(home)
        // Navigation can lag behind the audio-only answer, so the test waits for it.
        waitFor("the meeting screen") { activity.screens.isNotEmpty() }
        val (screen, options) = activity.screens[0]
        assertEquals(Screen.CONFERENCE, screen)
        assertEquals("CONNECT_TYPE_ACCESS_CODE", options.extras!!.getString("CHANNEL_CONNECT_TYPE"))
        assertEquals(accessCode, options.extras!!.getString("ACCESS_CODE"))
    }
}
