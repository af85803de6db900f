/*
 * Creates a meeting on a WebServer for one member, then builds ConferenceInfoViewModel by hand
 * over a ConferenceDataStore holding the meeting's id, access code and title, with the member's
 * endpoint in SelfUserRepositoryImpl. Each event is unwrapped once into a list that the tests
 * consume in order. Web replies arrive on other threads, so until() pumps the main looper while it
 * waits. The tests check the shared info, renaming the meeting and oneself, and that a user who is
 * not signed in is refused a rename while the server keeps the old title.
 */
package unnamed

import android.os.Looper
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel.ContentType
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel.MsgType
import com.raltetix.remotemeeting.application.ui.conferenceinfo.view.ConferenceInfoViewModel.UiEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.web.WebServer

/**
 * The meeting-info screen's model (J: meeting info), built as the conference component builds it:
 * the info and edit domains over the meeting's state and the own endpoint (SelfUserRepositoryImpl),
 * the web API to the stand-in server, and the view model the screen binds. The member's own endpoint
 * comes from creating the meeting there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceInfoTest {
    private lateinit var server: WebServer
    private lateinit var api: RemoteMeetingApi
    /**
     * Set in setUp for each test; its conference id and access code seed the store and the
     * expected share data.
     */
    private lateinit var created: ConferenceRCDRepo
    /**
     * Each UiEvent is added once, since getContentIfNotHandled gives null after the first read.
     */
    private val events = mutableListOf<UiEvent>()

    @Before
    fun setUp() {
        server = WebServer.onFreePort()
        server.addAccount("member@example.com", "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        // The member's session is set before the API is built on the next line.
        ServerConfig.CachedValue = server.issueSession("member@example.com")
        api = ConferenceApiHolder().getApi()
        val repo = RCDRepo(RCDRepoData(ConferenceDataRepo().apply { title = "Weekly" }, Endpoint().apply { displayName = "Member" }))
        // The cast to OnSuccess fails the test if creation returns any other result.
        created = runBlocking { (api.createChannel(repo, 0, "Weekly") as OnSuccess).data as ConferenceRCDRepo }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun viewModel(signedIn: Boolean): ConferenceInfoViewModel {
        val context = RuntimeEnvironment.getApplication()
        val session = ConferenceDataStore()
        // The store's listener is an AttendeeManager with no self attendee.
        session.setListener(AttendeeManager(null, Job()))
        runBlocking {
            // Seeds the store with the server's id and access code so that shared info and edits
            // target the created meeting.
            session.setConferenceId(created.conference.conferenceID)
            session.setAccessCode(created.conference.accessCode)
            session.setTitle("Weekly")
        }
        // setSuccessLogin decides member or guest; false drives the guest refusal test.
        val settings = EnterprisePreferences(PreferenceStoreImpl(context)).apply { setSuccessLogin(signedIn) }
        val self = SelfUserRepositoryImpl()
        runBlocking {
            // Called with the created endpoint's id and the member's name before the domains read
            // this repository.
            self.removeParticipant(created.endpoint.endpointID)
            self.renameParticipant("Member")
        }
        val admin = AdminDataManagerImpl(AdminRepositoryImpl())
        val lock = LockManagerImpl(ConferenceLockRepositoryImpl())
        // The edit domain sends changes through ConferenceUpdater over the same api; the title
        // updater reads the same store and admin manager.
        val manager = ConferenceInfoManagerImpl(
            ConferenceInfoDomainImpl(settings, session, self, admin, lock),
            ConferenceInfoEditDomainImpl(ConferenceUpdater(api), session, self, admin),
            ConferenceTitleUpdater(session, admin)
        )
        return ConferenceInfoViewModel(manager).apply {
            initManagers()
            this.events.observeForever { it.getContentIfNotHandled()?.let { e -> this@ConferenceInfoTest.events.add(e) } }
        }
    }

    /** Runs the main looper until the condition holds (the web calls answer on other threads). */
    private fun until(condition: () -> Boolean) {
        // The deadline is asserted on every turn, so after 10 s the test fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Reads the title back from the server's info call, so a rename is checked at the server, not
     * in the store.
     */
    private fun serverTitle(): String? = runBlocking {
        ((api.infoConference(created.conference.conferenceID) as OnSuccess).data as RCDRepoData).conference.title
    }

    @Test
    fun sharedInfoNamesTheMeetingItsRoomLinkAndAccessCode_aMemberRenamesItAndHimself() {
        val vm = viewModel(signedIn = true)
        vm.shareConferenceInfo()
        val info = (events.removeAt(0) as UiEvent.ShareConferenceInfoEvent).infoData
        assertEquals("Weekly", info.title)
        // The link is the domain base URL, "/room/" and the conference id; id abc, for example,
        // gives the base URL followed by /room/abc.
        assertEquals(ServerConfig.getDomainBaseUrl() + "/room/" + created.conference.conferenceID, info.url)
        assertEquals(created.conference.accessCode, info.accessCode)

        vm.showRetitleDialog()
        assertEquals(UiEvent.ShowEditPopUpEvent(ContentType.TITLE, "Weekly"), events.removeAt(0))
        vm.onClickRequestChangeTitle("Renamed")
        until { serverTitle() == "Renamed" }
        // One more idle delivers anything posted after the server changed, so an empty list means
        // no event came for the rename.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("a taken title reports nothing: $events", events.isEmpty())

        vm.onClickRequestChangeDisplayName("Ann")
        // The display-name change is expected to report success.
        until { events.isNotEmpty() }
        assertEquals(UiEvent.EditRequestResultEvent(ContentType.DISPLAY_NAME, MsgType.REQUEST_SUCCESS), events[0])
    }

    @Test
    fun aGuestMayNotRenameTheMeeting() {
        val vm = viewModel(signedIn = false)
        vm.onClickRequestChangeTitle("Renamed")
        until { events.isNotEmpty() }
        assertEquals(UiEvent.EditRequestResultEvent(ContentType.TITLE, MsgType.RETITLE_GUEST), events[0])
        // The server still holds the title from creation.
        assertEquals("Weekly", serverTitle())
    }
}
