package unnamed

import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.UserReaction
import com.raltetix.remotemeeting.application.ui.emoji.EmojiPopUpViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineStart
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The conference stores ConferenceManager hands to the screens, fed by its session: the meeting's
 * state, and the reactions between two endpoints through the broker and the control stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceStoresTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theMeetingStateReachesMeetingSession_andAReactionOfBReachesA() = runBlocking {
        val a = host.connected("Ann") { it.createConference(0, "Weekly") }
        val store = a.conferenceDataRepository
        // The create request carries the title; the web stand-in's answer brings it to the store.
        assertEquals("Weekly", withTimeout(10_000) { store.observeTitle().first { it.isNotEmpty() } })

        val reaction = async(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            withTimeout(20_000) { a.reactionManager.getUserReactions().first() }
        }
        val b = host.connected("Bob") { it.participateById(a.conferenceId) }

        EmojiPopUpViewModel(b.reactionManager).sendReaction("3")
        // The session hears the signalling on the main thread.
        host.waitFor({ "B's reaction" }) { reaction.isCompleted }
        val received: UserReaction = reaction.await()
        assertEquals(3, received.emojiId)
        // ConferenceDataStore keeps the local endpoint id under hostName.
        assertEquals(b.conferenceDataRepository.hostName, received.endpointID)
    }
}
