/*
 * Renames a participant through ParticipantsListDomain against a local WebServer. The test signs
 * in an account, creates a conference over the API, stores the conference and local endpoint ids
 * in a ConferenceDataStore, and renames through the domain. It then reads the conference back by
 * access code to see the new name, and checks that an unknown endpoint gives false.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.web.WebServer

/** A participant is renamed in the running meeting on the web stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParticipantRenameTest {
    private val server = WebServer.onFreePort()

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun participantIsRenamed() = runBlocking {
        server.addAccount("member@example.com", "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        // The server address and the session are set before the API is created below.
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        // API calls then carry the session issued for the member account.
        ServerConfig.CachedValue = server.issueSession("member@example.com")
        val api = ConferenceApiHolder().getApi()
        val created = (api.createChannel(RCDRepo(RCDRepoData(ConferenceDataRepo().apply { title = "Weekly" },
            Endpoint().apply { displayName = "Member" })), 0, "Weekly") as OnSuccess).data as ConferenceRCDRepo
        val session = ConferenceDataStore().apply {
            setConferenceId(created.conference.conferenceID)
            setLocalEndpointId(created.endpoint.endpointID)
        }
        val participants = ParticipantsListDomain(api, session)

        assertTrue(participants.changeDisplayName(created.endpoint.endpointID, "Chair"))
        val info = api.searchConferenceWithAccessCode(created.conference.accessCode) as OnSuccess
        // The conference holds a single endpoint, the creator, whose name now reads Chair.
        assertEquals("Chair", (info.data as RCDRepoData).endpointList.single().displayName)

        // An endpoint id that the conference lacks makes the rename return false.
        assertFalse(participants.changeDisplayName("no-such-endpoint", "Nobody"))
    }
}
