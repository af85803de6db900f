package unnamed

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.google.gson.JsonObject
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.web.retrofit.RestAPI
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InviteSend
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InviteUser
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RecentContactRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RmAuthorization
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.ChannelListTransaction
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginSyncTransactionData
import com.raltetix.remotemeeting.application.controller.web.transactions.History.HistoryTransaction
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileDefaultListItem
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentConvertState
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentUploadResult
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationShare
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.raltetix.remotemeeting.application.RmApplication
import stubserver.WebServer
import java.io.ByteArrayInputStream
import java.util.Calendar

/**
 * The jobs that rest on the web API, each through the app's own RemoteMeetingApi as
 * ConferenceApiHolder builds it, over HTTP to the stand-in server that the app's server setting
 * points at. Jobs behind the member login start from the session a login leaves (the
 * authorization key in ServerConfig.CachedValue), which the test opens on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class WebApiJobsTest {
    companion object {
        private lateinit var web: WebServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            web = WebServer.onFreePort(null)
            web.start()
            web.addAccount("alice", "alice-pw", "Alice", "alice@localhost")
            web.addAccount("bob", "bob-pw", "Bob", "bob@localhost")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            web.stop()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun pointTheAppAtTheServer() {
        // The app's own server setting, as the hidden server popup stores it.
        ServerConfig.setServer(context, web.baseUrl())
        ServerConfig.setSubServer(context, web.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = ""
    }

    private fun api(): RemoteMeetingApi = ConferenceApiHolder().getApi()

    private fun signInAs(userID: String) {
        ServerConfig.CachedValue = web.openSession(userID)
    }

    private inline fun <reified T> data(result: ApiResult2): T {
        assertTrue("expected success, got $result", result is ApiFailure)
        return (result as ApiFailure).data as T
    }

    private fun createMeeting(title: String): ConferenceRCDRepo = runBlocking {
        val conference = ConferenceDataRepo("video", "enterprise", title, null, "HD")
        data(api().createChannel(RCDRepo(RCDRepoData(conference, Endpoint("android", "Alice", "en", "android"))), 0, title))
    }

    @Test
    fun switchingTheServerPointsTheApiAtTheStoredHost() = runBlocking {
        // A host without a scheme gets the stored protocol.
        context.getSharedPreferences("RM_PREF", Context.MODE_PRIVATE).edit()
            .putString("PREF_CONFERENCE_SERVER_PROTOCOL", "http").commit()
        ServerConfig.setServer(context, "127.0.0.1:" + web.port)
        ServerConfig.loadServerSettings(context)

        assertEquals(web.baseUrl(), ServerConfig.getApiBaseUrl())
        assertEquals(web.baseUrl() + "/public/service/webview/editor.html", ServerConfig.getEditorUrl())
        assertTrue(api().pingToRmServer() is ApiFailure)
    }

    @Test
    fun memberLoginIsAnsweredWithALicenceTheAppRefuses() = runBlocking {
        val login: JsonObject = data(api().loginWithPassword("alice", "alice-pw"))
        assertEquals("expired", login.get("licenseStatus").asString)
        assertEquals("", login.get("authorizationKey").asString)

        val wrong = api().loginWithPassword("alice", "nope") as OnFail
        assertEquals(40101, wrong.errorCode)
    }

    @Test
    fun guestJoinsByAccessCode() = runBlocking {
        signInAs("alice")
        val accessCode = createMeeting("Weekly").conference.accessCode

        ServerConfig.CachedValue = ""
        val auth: RmAuthorization = data(api().requestGuestAuthorizationKey(accessCode, null))
        ServerConfig.CachedValue = auth.authorizationKey
        val found: RCDRepoData = data(api().searchConferenceWithAccessCode(accessCode))
        assertEquals("Weekly", found.conference.title)

        val request = ConferenceDataRepo().apply { setAccessCode(accessCode) }
        val joined: ConferenceRCDRepo = data(api().joinConference(RCDRepo(RCDRepoData(request, Endpoint("android", "Guest", "en", "android")))))
        assertEquals(found.conference.conferenceID, joined.conference.conferenceID)
        assertEquals("attendee", joined.endpoint.role)
        assertNotNull(joined.hosts.documentServer)

        // A code that no meeting has is refused before a key is given.
        ServerConfig.CachedValue = ""
        assertEquals(40405, (api().requestGuestAuthorizationKey("000000", null) as OnFail).errorCode)
    }

    @Test
    fun roomsListShowsTheOpenChannelAndItsPeople() = runBlocking {
        signInAs("alice")
        val meeting = createMeeting("Design room")
        signInAs("bob")
        val channels: ChannelListTransaction = data(api().getCustomerInfo(meeting.conference.customerID))

        val channel = channels.channelsData.single { it.title == "Design room" }
        assertEquals(meeting.conference.channelNumber.toInt(), channel.channelNumber)
        assertEquals("Alice", channel.getAttendees()!!.single().displayName)
        assertNotNull(channels.mqttAuthentication)
    }

    @Test
    fun meetingRunsFromCreateToLeave() = runBlocking {
        signInAs("alice")
        val meeting = createMeeting("Standup")
        val id = meeting.conference.conferenceID
        assertEquals("owner", meeting.endpoint.role)

        val rename = ConferenceDataRepo().apply { setConferenceID(id); setTitle("Standup 2") }
        assertTrue(api().updateConference(RCDRepo(RCDRepoData(rename))) is ApiFailure)
        assertTrue(api().participateConference(RCDRepo(RCDRepoData(ConferenceDataRepo().apply { setConferenceID(id) }, meeting.endpoint.endpointID))) is ApiFailure)
        val info: RCDRepoData = data(api().infoConference(id))
        assertEquals("Standup 2", info.conference.title)
        assertEquals("joined", info.endpointList.single().status)

        assertTrue(api().leaveConference(RCDRepo(RCDRepoData(ConferenceDataRepo().apply { setConferenceID(id) }, meeting.endpoint.endpointID))) is ApiFailure)
        assertEquals("closed", data<RCDRepoData>(api().infoConference(id)).conference.status)
    }

    @Test
    fun invitationsReachTheRecentContacts() = runBlocking {
        signInAs("alice")
        val id = createMeeting("Review").conference.conferenceID
        val sent: InviteSend = data(api().sendInvitation(InvitationRepo(InvitationData(id, "Alice", "Join us", "",
            listOf(InviteUser("bob@localhost"), InviteUser("not-an-address"))))))
        assertEquals(1, sent.countSuccess)
        assertEquals(listOf("not-an-address"), sent.sendFailEmails)

        val recent: List<RecentContactRepo> = data(api().requestRecentContact())
        assertEquals("bob@localhost", recent.first().contacts.single().email)
    }

    @Test
    fun reservationIsMadeListedSharedAndDeleted() = runBlocking {
        signInAs("alice")
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val repo = ReservationRepo().apply {
            title = "Planning"
            timezone = java.util.TimeZone.getDefault().id
            startDate = DateUtils.format(tomorrow, "yyyyMMdd") + " 1000"
            endDate = DateUtils.format(tomorrow, "yyyyMMdd") + " 1100"
            reservationRepeatType = "NONE"
        }
        val saved: ReservationRepo = data(api().createReservation(repo))

        val days: List<ReservationListItem> = data(api().listRecordsBetween(Calendar.getInstance(), tomorrow))
        val item = days.single().details!!.single()
        assertEquals("Planning", item.title)
        assertEquals(10, DateUtils.toCalendar(item.startTimeUTC).get(Calendar.HOUR_OF_DAY))

        saved.title = "Planning 2"
        assertTrue(api().updateReservation(saved) is ApiFailure)
        assertEquals("Planning 2", data<ReservationRepo>(api().requestReservationItem(saved.reservationID)).title)
        // No meeting is open for it yet, so there is no access code to share.
        assertNull(data<ReservationShare>(api().shareReservation(saved.reservationID)).accessCode)

        assertTrue(api().deleteReservation(saved.reservationID, "ONE", false) is ApiFailure)
        assertEquals(40405, (api().requestReservationItem(saved.reservationID) as OnFail).errorCode)
    }

    @Test
    fun documentIsUploadedAndConvertedIntoPages() = runBlocking {
        signInAs("alice")
        val documentServer = FileUtils.buildServerUrl(createMeeting("Docs").hosts.documentServer)
        val pdf = "%PDF-1.4\n1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] >>\n2 0 obj << /Type /Page >>\n3 0 obj << /Type /Page >>\n".toByteArray()
        var progress = 0L
        val upload: DocumentUploadResult = data(api().uploadFile(documentServer + "/" + RestAPI.documentUploadPath, "plan.pdf",
            pdf.size.toLong(), ByteArrayInputStream(pdf), object : ProgressRequestBody.RequestProgress {
                override fun onProgress(total: Long, current: Long) {
                    progress = current
                }
            }))
        assertTrue(progress > 0)

        val state: DocumentConvertState = data(api().documentConvertState(documentServer + "/" + RestAPI.documentProgressPath,
            upload.uploadDir, upload.fileId))
        assertEquals(2, state.total)
    }

    @Test
    fun minutesAndTranscriptAreKeptAndSummarized() = runBlocking {
        signInAs("alice")
        val meeting = createMeeting("Minutes")
        val id = meeting.conference.conferenceID
        val endpointID = meeting.endpoint.endpointID

        assertTrue(api().saveMeetingNotes(id, "Agenda", "Alice", null, "Decided to ship", "Alice") is ApiFailure)
        assertEquals("Decided to ship", data<MeetingNotesDataWebSever>(api().getMinutes(id)).notes)

        web.addSpeech(id, endpointID, "we ship on friday after the review")
        val transcript: List<SpeechToTextData> = data(api().getMessagesSince(id, 0L))
        assertEquals("we ship on friday after the review", transcript.single().text)

        assertTrue(api().setEndpointLanguage(id, endpointID, "en") is ApiFailure)
        val lines: List<SttGptItemModel> = data(api().getMessageByCombinedSeq(id, null))
        assertEquals(listOf(true, false), lines.map { it.isSttType })
        assertTrue(lines[1].isSummaryTextType)
        assertEquals("- we ship on friday after", lines[1].sentence)
    }

    @Test
    fun profileIsEditedAndSyncedAtLogin() = runBlocking {
        signInAs("bob")
        val defaults: List<UserProfileDefaultListItem> = data(api().getProfileDefaultList())
        assertEquals(listOf("A", "B", "C", "D"), defaults.map { it.type })

        val saved: UserProfileSettingData = data(api().updateProfileWithImage(
            UserProfileSettingData("bob", "Bobby", defaults[0].urls[0], true, false), null))
        assertEquals("Bobby", saved.name)

        val sync: LoginSyncTransactionData = data(api().loginWithAuthorization(ServerConfig.CachedValue))
        assertEquals("Bobby", sync.displayName)
        assertEquals(defaults[0].urls[0], sync.profileImageURL)
    }

    @Test
    fun backgroundImageIsStoredAndRemoved() = runBlocking {
        signInAs("bob")
        val image = FileDataStream("bg.png").apply {
            stream = ByteArrayInputStream(byteArrayOf(1, 2, 3))
            size = 3
        }
        val url: String = data(api().uploadLogFile(image))
        assertEquals(url, data<String>(api().getServerTime()))
        assertTrue(api().fetchSettings() is ApiFailure)
        assertEquals("", data<String>(api().getServerTime()))
    }

    @Test
    fun historyListsTheMeetingsTheUserWasIn() = runBlocking {
        signInAs("bob")
        createMeeting("Bob's retro")
        val history: HistoryTransaction = data(api().getUserHistoryPage("bob", 1, 10))
        assertEquals("Bob's retro", history.historyListTransactionData.histories.first().title)
    }

    @Test
    fun passwordIsChangedWithTheCurrentOne() = runBlocking {
        web.addAccount("carol", "old-pw", "Carol", "carol@localhost")
        signInAs("carol")
        assertEquals(40101, (api().changePassword("carol", "wrong", "new-pw") as OnFail).errorCode)
        assertTrue(api().changePassword("carol", "old-pw", "new-pw") is ApiFailure)
        // The new password is the one the login checks (and then refuses for the licence).
        assertEquals("expired", data<JsonObject>(api().loginWithPassword("carol", "new-pw")).get("licenseStatus").asString)
    }

    @Test
    fun forgottenPasswordMailGoesToAKnownAddressOnly() = runBlocking {
        assertTrue(api().findUserByEmail("alice@localhost") is ApiFailure)
        assertTrue(web.sentMails().contains("resetPassword:alice@localhost"))
        assertEquals(40405, (api().findUserByEmail("nobody@localhost") as OnFail).errorCode)
    }

    @Test
    fun logoutEndsTheSession() = runBlocking {
        signInAs("alice")
        assertTrue(api().unregisterDevice("device-1") is ApiFailure)
        assertEquals(40112, (api().requestContact() as OnFail).errorCode)
    }

    @Test
    fun startChecksVersionAndSigningKey() = runBlocking {
        // The server sends no update headers, so the version check is a plain success.
        assertTrue(api().checkVersionUpdate() is ApiFailure)
        assertEquals(40121, (api().verifyHashKey("unknown-key") as OnFail).errorCode)
        web.allowSigningKey("release-key")
        assertTrue(api().verifyHashKey("release-key") is ApiFailure)
    }

    @Test
    fun failuresBecomeTheAppsErrorResults() = runBlocking {
        signInAs("alice")
        // An HTTP error status is reported with its code.
        val missing = api().documentConvertState(web.baseUrl() + "/nowhere", "x", "y") as OnFail
        assertEquals(404, missing.errorCode)
        // A guest key doesn't open the member's pages.
        ServerConfig.CachedValue = data<RmAuthorization>(api().requestGuestAuthorizationKey(null, null)).authorizationKey
        assertEquals(40112, (api().requestContact() as OnFail).errorCode)
        // No server at the address: the request fails and is reported as an ErrorResult.
        ServerConfig.setServer(context, "http://127.0.0.1:1")
        ServerConfig.loadServerSettings(context)
        assertTrue(api().pingToRmServer() is ErrorResult)
    }
}
