/*
 * Runs the home screen's channel page against a local web server wired to the test's MQTT broker.
 * setUp starts the server with one account and points ServerConfig at it with a session for that
 * account. It then creates two channels through the conference API, one open and one
 * password-locked. The test hosts a ChannelFragment in Host, gives it the customer, the session
 * and the broker's websocket port, and waits for its list to fill. It clicks cards to check the
 * popups, then publishes a channel update on the lobby topic and waits for the first card to show
 * the lock.
 */
package com.raltetix.remotemeeting.application.ui.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelFragment
import com.raltetix.remotemeeting.application.ui.home.fragment.ChannelLoungeViewModel
import dagger.hilt.android.components.FragmentComponent
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.web.WebServer
import unnamed.AppPreferences
import unnamed.ChannelFragmentInjector
import unnamed.ConferenceApiHolder
import unnamed.MqttClientManager
import unnamed.PageHost
import unnamed.PreferenceStoreImpl
import unnamed.ServerConfig
import unnamed.SignallingServers

/**
 * The home screen's channel page: its cards show the channels the web stand-in holds, a tap opens
 * the channel's popup, and a channel update pushed through the broker's lobby topic changes its card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelScreenTest {

    /** Hosts the page as the home screen does, with the app component's injection of the page. */
    open class Host : PageHost() {
        /**
         * Lazy because the activity's context is usable only once the activity is set up; one
         * AppPreferences is shared by the page's injection and the lounge view model.
         */
        protected val preferences by lazy { AppPreferences(PreferenceStoreImpl(this)) }

        /**
         * The anonymous component also implements ChannelFragmentInjector, so the page's injection
         * call sets its loungeManager from the preferences.
         */
        override fun pages(): FragmentComponent = object : Pages(), ChannelFragmentInjector {
            override fun injectFragment(channelFragment: ChannelFragment) {
                channelFragment.loungeManager = preferences
            }
        }

        /**
         * Used for view models requested without an explicit factory. ChannelLoungeViewModel gets
         * the preferences; any other class is built by reflection through its no-argument
         * constructor, which throws if there is none.
         */
        override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                if (modelClass == ChannelLoungeViewModel::class.java) ChannelLoungeViewModel(preferences) as T
                else modelClass.newInstance()
        }
    }

    @get:Rule
    val servers = SignallingServers()
    private lateinit var server: WebServer

    @Before
    fun setUp() {
        // The server takes a free port and the broker, then gets one account under customer demo
        // before it starts.
        server = WebServer.onFreePort(servers.broker)
        server.addAccount("member@example.com", "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        // The test runs under a plain Application, so the app's static context is assigned by hand
        // before ServerConfig is used.
        RmApplication.context = context
        // The order matters: the base URL is stored first, then settings are loaded, then the
        // member account's session is cached for the API calls below.
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = server.issueSession("member@example.com")
        val open = ConferenceDataRepo().apply { title = "Weekly"; channelNumber = "1" }
        val locked = ConferenceDataRepo().apply {
            title = "Board"; channelNumber = "2"; lockData = LockData(true, "password", "secret1", false)
        }
        // runBlocking waits for both create calls, so both channels exist before the test body
        // runs; only the second channel carries LockData.
        runBlocking {
            for (conference in listOf(open, locked)) {
                ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(conference, Endpoint().apply { displayName = "Member" })), 0, conference.title)
            }
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls every 20 ms, idling the main looper each time so posted UI work runs, and throws an
     * IllegalStateException naming what after 20 seconds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    @Test
    fun cardsShowTheServersChannels_aTapOpensThePopup_andALobbyPushUpdatesTheCard() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val page = ChannelFragment()
        // What the home screen hands the page: customer, session, and the channel server (the broker).
        page.updateSearchParams(activity, "demo", ServerConfig.CachedValue, "127.0.0.1", servers.broker.webSocketPort)
        activity.supportFragmentManager.beginTransaction().add(R.id.container, page).commitNow()
        val root = page.requireView()
        val list = root.findViewById<RecyclerView>(R.id.channel_list)!!
        // Returns the view at a position only once the adapter holds exactly 11 items, so the
        // waits below never read a list that is still filling. It returns null otherwise, or when
        // that position is not laid out.
        fun card(position: Int = 0): View? = list.layoutManager!!.findViewByPosition(position)?.takeIf { list.adapter!!.itemCount == 11 }

        waitFor("the channel card") { card()?.findViewById<TextView>(R.id.box_card_title)?.text?.toString() == "Weekly" }
        assertEquals("1", card()!!.findViewById<TextView>(R.id.box_card_number)!!.text.toString())
        // The open channel's card has no lock image view at all: findViewById returns null instead
        // of a hidden view.
        assertEquals(null, card()!!.findViewById<View>(R.id.box_card_lock_image))

        // For the open channel, one idle after the tap is enough for the popup to show, unlike the
        // locked card below, which is waited for.
        card()!!.performClick()
        ShadowLooper.idleMainLooper()
        val popup = root.findViewById<View>(R.id.channel_info_view)!!
        assertEquals(View.VISIBLE, popup.visibility)
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.channel_info_join_layout)!!.visibility)
        assertEquals("Weekly", popup.findViewById<TextView>(R.id.channel_info_join_title)!!.text.toString())
        popup.findViewById<View>(R.id.channel_info_close)!!.performClick()
        assertEquals(View.GONE, popup.visibility)

        // The password-locked meeting shows its key mark; a tap asks the server and opens the password popup.
        waitFor("the password-locked card") { card(1)?.findViewById<TextView>(R.id.box_card_number)?.text?.toString() == "2" }
        // The locked card has no attendee text view at all.
        assertEquals(null, card(1)!!.findViewById<View>(R.id.box_card_attendee_text))
        card(1)!!.performClick()
        waitFor("the password popup") { popup.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.channel_info_lock_password_layout)!!.visibility)
        assertEquals(View.GONE, popup.findViewById<View>(R.id.channel_info_join_layout)!!.visibility)
        popup.findViewById<View>(R.id.channel_info_close)!!.performClick()

        // The lobby server announces that the meeting in channel 1 is now locked (kept on the topic
        // for a subscriber that comes later).
        val lobby = MqttClient(servers.broker.tcpUri(), "lobby-server", MemoryPersistence())
        lobby.connect()
        // The last two arguments are QoS 0 and the retained flag. The JSON keeps channel 1's title
        // Weekly and sets isLocked with lockType block_access and one participant.
        lobby.publish(MqttClientManager.lobbyTopic("demo"), ("{\"channelStatusChanged\":{\"channelNumber\":1," +
            "\"title\":\"Weekly\",\"channelType\":\"online\",\"isLocked\":true,\"lockType\":\"block_access\"," +
            "\"participants\":[{\"userID\":\"u1\",\"displayName\":\"Member\"}]},\"maxConferenceCount\":10}").toByteArray(), 0, true)
        lobby.disconnect()
        // Once the page applies the push, the lock mark appears and the title is hidden.
        waitFor("the locked card") { card()?.findViewById<View>(R.id.box_card_lock_image)?.visibility == View.VISIBLE }
        assertEquals(View.GONE, card()!!.findViewById<View>(R.id.box_card_title)!!.visibility)

        // A tap on the now-locked card is expected to show the popup's lock layout.
        card()!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.channel_info_lock_layout)!!.visibility)
        activity.supportFragmentManager.beginTransaction().hide(page).commitNow()
    }
}
