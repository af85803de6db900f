package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.google.gson.Gson
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A meeting started through ConferenceManager, the screens' facade: its create and join requests
 * go to the web stand-in, and the session joins the broker and the control stand-in the reply names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceManagerTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    /** The events a screen hears from ConferenceManager (its StatusCodes). */
    private class Screen : StatusCodes {
        val events = LinkedBlockingQueue<Int>()

        override fun dispatch(code: Int, first: Any?, second: Any?) {}
        override fun showMessage(code: Int, detail: Int, message: String?) { events.add(-code) }
        override fun setState(code: Int, value: Int) { events.add(-code) }
        override fun attachView(data: Any?) {}
        override fun release() {}
        override fun onAttach(data: Any?) {}
        override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
        override fun onDetach(data: Any?) {}
        override fun reset() {}
        override fun update(code: Int, data: Any?) { events.add(code) }

        /** True once code is heard within the time; other events before it are passed over. */
        fun await(code: Int, seconds: Long = 20): Boolean {
            val end = System.currentTimeMillis() + seconds * 1000
            while (true) {
                val next = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS) ?: return false
                if (next == code) return true
            }
        }
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val web get() = host.web
    private val context = RuntimeEnvironment.getApplication()

    private fun manager(screen: Screen, name: String) = host.newManager().also {
        it.setConnectionSettings("", null, null, 0, name)
        it.setEventListener(screen, null, null)
    }

    @Test
    fun aMeetingCreatedAndJoinedThroughTheManagerConnectsBothToTheControlServer_andALostNetworkRejoins() {
        val screenA = Screen()
        val screenB = Screen()
        val a = manager(screenA, "Ann")
        val b = manager(screenB, "Bob")

        a.createConference(0, "Weekly")
        assertTrue(screenA.await(1))
        val conferenceId = a.getConferenceId()
        assertTrue(web.hasConference(conferenceId))
        a.connect()
        assertTrue(screenA.await(205))
        a.startMedia()
        assertTrue(screenA.await(95))

        b.participateById(conferenceId)
        assertTrue(screenB.await(2))
        assertEquals(conferenceId, b.getConferenceId())
        b.connect()
        assertTrue(screenB.await(205))
        assertEquals(2, web.endpointCount(conferenceId))

        // The network is back after a loss: A leaves and joins the same meeting again.
        a.startRetryTimer(context)
        assertTrue(screenA.await(2))
        assertEquals(conferenceId, a.getConferenceId())
        assertEquals(2, web.endpointCount(conferenceId))
    }

    @Test
    fun aNetworkThatStaysAwayIsReportedAfterFiveChecks() {
        val screen = Screen()
        val manager = manager(screen, "Ann")
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

        manager.startRetryTimer(context)

        assertEquals(null, screen.events.poll(7, TimeUnit.SECONDS))
        assertTrue(screen.await(431, 4))
    }

    private fun reply(endpointStatus: String, roomStatus: String, mediaType: String = "video"): ConferenceRCDRepo =
        Gson().fromJson(
            """{"conference":{"conferenceID":"room1","status":"$roomStatus","conferenceMediaType":"$mediaType"},
               "endpoint":{"endpointID":"ep1","status":"$endpointStatus"}}""",
            ConferenceRCDRepo::class.java
        )

    @Test
    fun aJoinReplyIsTold_blockedFirst_aReadyRoomOnlyWhenJoining_thenByWhatTheMeetingShows() {
        val screen = Screen()
        val manager = manager(screen, "Ann")
        val next = { screen.events.poll(5, TimeUnit.SECONDS) }

        manager.onResult(1002, 200, reply("block_access", "ready"))
        assertEquals(9, next())
        // The last request was a create (the start value): a ready room is not reported.
        manager.onResult(1002, 200, reply("joined", "ready"))
        assertEquals(2, next())
        manager.onResult(1002, 200, reply("joined", "online", "document"))
        assertEquals(3, next())

        // A join by id (to a meeting the server does not know) makes the next ready room an event.
        manager.participateById("unknown")
        assertTrue(screen.await(-2))
        manager.onResult(1002, 200, reply("joined", "ready"))
        assertEquals(20, next())
        assertEquals("room1", manager.getConferenceId())
    }

    @Test
    fun aLiveMeetingStartedAfterAFailedJoinAsksTheMediaServerForItsChannel() {
        val screen = Screen()
        val manager = manager(screen, "Ann")
        val media = LinkedBlockingQueue<String>()
        val watch = MqttClient(servers.broker.tcpUri(), "media-watch", MemoryPersistence()).apply {
            connect()
            subscribe("rm/media/#") { _, message -> media.add(String(message.payload)) }
        }

        // A join by id that the server does not know, then the user starts a live meeting instead.
        manager.participateById("unknown")
        assertTrue(screen.await(-2))
        manager.createLiveMeeting("Live")
        assertTrue(screen.await(1))
        manager.connect()
        assertTrue(screen.await(205))
        manager.startMedia()

        // This device created the meeting, so it asks the media server to create the channel.
        val create = generateSequence { media.poll(20, TimeUnit.SECONDS) }.firstOrNull { "mediaChannelCreateRequest" in it }
        watch.disconnect()
        assertNotNull(create)
    }
}
