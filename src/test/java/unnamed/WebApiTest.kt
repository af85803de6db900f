package unnamed

import org.robolectric.RuntimeEnvironment
import com.raltetix.remotemeeting.application.controller.Channel
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InviteSend
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InviteUser
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RmAuthorization
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.ChannelListTransaction
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentConvertState
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentUploadResult
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.web.WebServer
import java.io.ByteArrayInputStream
import java.util.Calendar
import java.util.TimeZone

/**
 * The web API calls of the jobs, made by the app's own API (ConferenceApiHolder, as DataModule
 * provides it) over HTTP to the stand-in server that the app's server setting points at.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebApiTest {
    private lateinit var server: WebServer
    private lateinit var api: RemoteMeetingApi
    private val member = "member@example.com"

    @Before
    fun setUp() {
        // A new server for each test, so accounts, devices, conferences and counters never carry
        // over; tearDown stops it.
        server = WebServer.onFreePort()
        server.addAccount(member, "password1", "Member", "demo")
        server.addAccount("colleague@example.com", "password2", "Colleague", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        // Emptied so that no key from an earlier test is used before a test calls loggedIn.
        ServerConfig.CachedValue = ""
        api = ConferenceApiHolder().getApi()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** The session a member login leaves: the authorization key of the account. */
    private fun loggedIn() {
        ServerConfig.CachedValue = server.issueSession(member)
    }

    /**
     * Creates a conference titled title through createChannel, with an endpoint named "Member" and
     * the channel number only when one is given; the cast to OnSuccess fails the test if the
     * server refuses. Every caller calls loggedIn first.
     */
    private fun newConference(title: String, channelNumber: String? = null): ConferenceRCDRepo {
        val conference = ConferenceDataRepo().apply {
            this.title = title
            if (channelNumber != null) this.channelNumber = channelNumber
        }
        val endpoint = Endpoint().apply { displayName = "Member" }
        val result = runBlocking { api.createChannel(RCDRepo(RCDRepoData(conference, endpoint)), 0, title) }
        return (result as OnSuccess).data as ConferenceRCDRepo
    }

    @Test
    fun memberLoginAnswersTheKeyAndALicenceTheAppRefuses_wrongPasswordsReachTheLimit() = runBlocking {
        // A password login needs no stored key.
        val ok = api.loginWithPassword(member, "password1") as OnSuccess
        val data = ok.data as JsonObject
        assertTrue(data.get("authorizationKey").asString.isNotEmpty())
        assertEquals("expired", data.get("licenseStatus").asString)

        // The wrong-password count is kept per account across calls: the first four answer 40110,
        // the fifth 40111.
        repeat(4) { assertEquals(40110, (api.loginWithPassword(member, "bad") as OnFail).errCode) }
        assertEquals(40111, (api.loginWithPassword(member, "bad") as OnFail).errCode)
    }

    @Test
    fun passwordChangeNeedsTheCurrentPassword_thenTheNewOneLogsIn() = runBlocking {
        loggedIn()
        val id = server.userIdOf(member)
        // A wrong current password answers 40132 and changes nothing, so the next change with
        // "password1" succeeds.
        assertEquals(40132, (api.changePassword(id, "wrong", "newpass1") as OnFail).errCode)
        assertTrue(api.changePassword(id, "password1", "newpass1") is OnSuccess)
        assertTrue(api.loginWithPassword(member, "newpass1") is OnSuccess)
    }

    @Test
    fun deviceRegistersForPushAndTheLogoutUnregistersItAndEndsTheSession() = runBlocking {
        loggedIn()
        assertTrue(api.registerDevice(ServerConfig.CachedValue, com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.Device("token", "device-1", true, true, true)) is OnSuccess)
        assertEquals(1, server.deviceCount())
        assertTrue(api.unregisterDevice("device-1") is OnSuccess)
        assertEquals(0, server.deviceCount())
        // After the unregister the member's key is refused with HTTP 401, showing that the
        // unregister also ended the session.
        assertEquals(401, (api.requestContact() as OnFail).errCode)
    }

    /** The legacy stack's transport (WebServiceManager sends every call through it). */
    @Test
    fun legacyUploaderHandsTheReplyWithItsRequestCode_andTheStatusOfAnHttpError() {
        val replies = mutableListOf<Triple<Int, Int, String?>>()
        // replies is read right after each sendMessage, so every reply is expected to have reached
        // the listener by the time sendMessage returns.
        val listener = HttpUploader.ResponseListener { id, status, payload, _ -> replies.add(Triple(id, status, payload)) }
        val login = """{"userInfo":{"userType":"user","username":"$member","password":"password1","deviceType":"android"}}"""
        // The request code 1023 comes back as the first value; the login goes out with an empty
        // key.
        HttpUploader(1023, "", "POST", server.baseUrl() + "/account/login", login, listener).sendMessage()
        // The "no-key" key is refused with status 401 and the payload "Unauthorized".
        HttpUploader(1013, "no-key", "GET", server.baseUrl() + "/contact", null, listener).sendMessage()
        assertEquals(1023, replies[0].first)
        assertEquals(200, replies[0].second)
        assertTrue(replies[0].third!!.contains("\"licenseStatus\":\"expired\""))
        assertEquals(Triple(1013, 401, "Unauthorized"), replies[1])
    }

    @Test
    fun twoFactorLoginNeedsTheCodeSentByMail_aNewCodeReplacesTheOldOne() = runBlocking {
        // With two-factor on, the password login answers returnCode "40124" and a token instead of
        // the session.
        server.enableTwoFactor(member)
        var body: String? = null
        val login = """{"userInfo":{"userType":"user","username":"$member","password":"password1","deviceType":"android"}}"""
        HttpUploader(1023, "", "POST", server.baseUrl() + "/account/login", login) { _, _, payload, _ -> body = payload }.sendMessage()
        val reply = com.google.gson.JsonParser.parseString(body).asJsonObject
        assertEquals("40124", reply.get("returnCode").asString)
        val token = reply.getAsJsonObject("returnData").get("token").asString

        // The first code is taken before logout(token); after that call the first code is refused
        // and the code sentCode now reports is accepted, answering the same expired licence as a
        // password login.
        val first = server.sentCode(member)
        assertTrue(api.logout(token) is OnSuccess)
        assertTrue(api.exchangeAuthCode(token, first) is OnFail)
        val data = (api.exchangeAuthCode(token, server.sentCode(member)) as OnSuccess).data as JsonObject
        assertEquals("expired", data.get("licenseStatus").asString)
    }

    @Test
    fun passwordResetMailGoesOnlyToAKnownAddress() = runBlocking {
        assertTrue(api.findUserByEmail(member) is OnSuccess)
        // Any address without an account answers 40405.
        assertEquals(40405, (api.findUserByEmail("nobody@example.com") as OnFail).errCode)
    }

    @Test
    fun backgroundImageIsUploadedReadAndRemoved_defaultsAreListed() = runBlocking {
        loggedIn()
        // A 32-byte stream of ones, its size given explicitly.
        val image = FileDataStream("bg.jpg").apply {
            stream = ByteArrayInputStream(ByteArray(32) { 1 })
            size = 32
        }
        // The call named uploadLogFile answers the image URL, getServerTime then answers the same
        // URL, and after fetchSettings it answers an empty string; checkSession lists 4 default
        // images.
        val url = (api.uploadLogFile(image) as OnSuccess).data as String
        assertEquals(url, (api.getServerTime() as OnSuccess).data)
        assertTrue(api.fetchSettings() is OnSuccess)
        assertEquals("", (api.getServerTime() as OnSuccess).data)
        assertEquals(4, ((api.checkSession() as OnSuccess).data as List<*>).size)
    }

    @Test
    fun aiSummaryFollowsTheSentencesItSummarises_andIsDeletedWithThem() = runBlocking {
        loggedIn()
        val id = newConference("Summary").conference.conferenceID
        // The -1 is passed as it stands; these two results are not checked.
        api.sendChatMessage(id, "ep1", "We agree on the plan", -1)
        api.sendChatMessage(id, "ep1", "Ship on Monday", -1)
        // After two sentences, getMessageBySeq must hold a single ChatGPTModel whose sttSeq is 2.
        assertTrue(api.setEndpointLanguage(id, "ep1", "en") is OnSuccess)
        val summary = ((api.getMessageBySeq(id, null) as OnSuccess).data as List<*>).single()
            as com.raltetix.remotemeeting.application.minutes.model.ChatGPTModel
        assertEquals(2, summary.sttSeq)
        // The combined list holds the two sentences and the summary, with the summary last.
        val combined = (api.getMessageByCombinedSeq(id, null) as OnSuccess).data as List<*>
        val last = combined.last() as com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
        assertEquals(3, combined.size)
        assertTrue(last.isSummaryTextType)
        // readMessage with 2 is followed by an empty getMessageBySeq, so the summary is gone along
        // with its sentences.
        assertTrue(api.readMessage(id, "ep1", 2) is OnSuccess)
        assertEquals(0, ((api.getMessageBySeq(id, null) as OnSuccess).data as List<*>).size)
    }

    @Test
    fun callsWithoutAValidKeyFailWithTheHttpStatus_maintenanceAnswersItsCode() = runBlocking {
        // A key the server never issued answers the HTTP status 401 as errCode.
        ServerConfig.CachedValue = "not-a-key"
        assertEquals(401, (api.requestContact() as OnFail).errCode)
        loggedIn()
        // Maintenance answers 40995 even with a valid key.
        server.setMaintenance(true)
        assertEquals(40995, (api.requestContact() as OnFail).errCode)
    }

    @Test
    fun versionCheckIsAPlainSuccessWithoutUpdateHeaders_andAnUpdateRequestWhenTheServerAnnouncesOne() = runBlocking {
        // With no update announced, the version check is a plain OnSuccess.
        assertTrue(api.checkVersionUpdate() is OnSuccess)
        // A forced update announced with a market URL comes back as OnUpdateRequest; forced is the
        // string "1".
        server.announceUpdate("market://details?id=app", true)
        val update = api.checkVersionUpdate() as OnUpdateRequest
        assertEquals("1", update.header.forced)
        assertEquals("market://details?id=app", update.header.market_url)
    }

    /** The intro screen's check: WebServiceManager(context, listener).checkVersion(). */
    @Test
    fun legacyVersionCheckHandsThePlainReply_andOnlyTheForcedUpdateHeaderWhenAnnounced() {
        // Everything the listener hears, in order; poll waits up to the given time because replies
        // arrive on other threads.
        val heard = java.util.concurrent.LinkedBlockingQueue<Any>()
        val listener = object : WebServiceListener {
            override fun onHeader(header: ResponseHeader?) { heard.add(header!!) }
            override fun onData(data: Any?) { heard.add("data") }
            override fun onFailure(transactionId: Int, eventId: Int) { heard.add("failure $eventId") }
            override fun onFailureMessage(transactionId: Int, eventId: Int, message: String?) { heard.add("failure $message") }
            override fun onResult(transactionId: Int, eventId: Int, data: Any?) { heard.add(transactionId) }
        }
        val service = WebServiceManager(RuntimeEnvironment.getApplication(), listener)
        service.checkVersion()
        // The plain reply reaches onResult with transaction 1043, and nothing is heard before it.
        assertEquals(1043, heard.poll(10, java.util.concurrent.TimeUnit.SECONDS))
        server.announceUpdate("market://details?id=app", true)
        service.checkVersion()
        // With an update announced, the header is the first thing heard, and the 1 s poll after it
        // must find nothing: no onResult or onData follows.
        val header = heard.poll(10, java.util.concurrent.TimeUnit.SECONDS) as ResponseHeader
        assertEquals("market://details?id=app", header.market_url)
        assertEquals(null, heard.poll(1, java.util.concurrent.TimeUnit.SECONDS))
        service.release()
    }

    /** How the legacy stack hands failures: the server's code and message, maintenance as its text, a refused key as the HTTP status. */
    @Test
    fun legacyCallsHandServerErrorsWithTheirMessage_maintenanceAsText_aRefusedKeyAsTheHttpStatus() {
        val heard = java.util.concurrent.LinkedBlockingQueue<String>()
        // This manager is built without a context, the only one here made that way.
        val service = WebServiceManager(object : WebServiceListener {
            override fun onHeader(header: ResponseHeader?) { heard.add("header") }
            override fun onData(data: Any?) { heard.add("data $data") }
            override fun onFailure(transactionId: Int, eventId: Int) { heard.add("failure $transactionId $eventId") }
            override fun onFailureMessage(transactionId: Int, eventId: Int, message: String?) { heard.add("message $transactionId $eventId $message") }
            override fun onResult(transactionId: Int, eventId: Int, data: Any?) { heard.add("result $transactionId") }
        })
        val next = { heard.poll(10, java.util.concurrent.TimeUnit.SECONDS) }
        service.getContacts()
        // Without a key, onFailure gets transaction 1013 with the HTTP status 401 as its event.
        assertEquals("failure 1013 401", next())
        loggedIn()
        service.getReservationShare("nope")
        // A server error reaches onFailureMessage with transaction 1049, the server's code 40405
        // and its text.
        assertEquals("message 1049 40405 No such reservation.", next())
        server.setMaintenance(true)
        service.getContacts()
        // Maintenance arrives through onData as text, not as a failure.
        assertEquals("data The service is under maintenance.", next())
        service.release()
    }

    @Test
    fun signingKeyCheckFailsUntilTheServerKnowsTheAppsKey() = runBlocking {
        val service = AuthDataService(api, RuntimeEnvironment.getApplication())
        // The check fails until the server has been given the hash that signingKeyHash computes.
        assertEquals(false, service.verifySigningKey())
        server.registerSigningKey(service.signingKeyHash())
        assertEquals(true, service.verifySigningKey())
    }

    @Test
    fun createMeeting_guestJoinsWithTheAccessCode_leavesAndTheMeetingEnds() = runBlocking {
        loggedIn()
        val created = newConference("Weekly")
        val conference = created.conference
        assertEquals("Weekly", conference.title)
        // The create reply carries a control server host and the MQTT authentication.
        assertNotNull(created.hosts.controlServer)
        assertNotNull(created.mqttAuthentication)

        // The guest key, obtained by the access code, replaces the member's key, so the join is
        // made as the guest.
        val guest = api.requestGuestAuthorizationKey(conference.accessCode, null) as OnSuccess
        ServerConfig.CachedValue = (guest.data as RmAuthorization).authorizationKey
        val join = RCDRepo(RCDRepoData(ConferenceDataRepo().apply { accessCode = conference.accessCode },
            Endpoint().apply { displayName = "Guest" }))
        val joined = (api.joinConference(join) as OnSuccess).data as ConferenceRCDRepo
        assertEquals(conference.conferenceID, joined.conference.conferenceID)
        // The host and the guest: two endpoints.
        assertEquals(2, server.endpointCount(conference.conferenceID))

        val info = api.searchConferenceWithAccessCode(conference.accessCode) as OnSuccess
        assertEquals(2, (info.data as RCDRepoData).endpointList.size)

        // The guest leaves first, then the host; after the last leave a search by access code
        // answers 40119.
        for (endpointID in listOf(joined.endpoint.endpointID, created.endpoint.endpointID)) {
            val leave = RCDRepo(RCDRepoData(ConferenceDataRepo().apply { conferenceID = conference.conferenceID },
                Endpoint().apply { this.endpointID = endpointID }))
            assertTrue(api.leaveConference(leave) is OnSuccess)
        }
        assertEquals(40119, (api.searchConferenceWithAccessCode(conference.accessCode) as OnFail).errCode)
    }

    @Test
    fun lockedMeetingRefusesAJoinWithoutItsPassword() = runBlocking {
        loggedIn()
        val conference = newConference("Locked").conference
        // The lock goes through updateConference with password "1234"; the LockData arguments are
        // passed as they stand.
        val lock = RCDRepo(RCDRepoData(ConferenceDataRepo().apply {
            conferenceID = conference.conferenceID
            password = "1234"
            lockData = com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData(true, "password", "1234", false)
        }))
        assertTrue(api.updateConference(lock) is OnSuccess)
        val join = RCDRepo(RCDRepoData(ConferenceDataRepo().apply { accessCode = conference.accessCode }, Endpoint()))
        // A join without the password answers 40121.
        assertEquals(40121, (api.joinConference(join) as OnFail).errCode)
    }

    @Test
    fun channelListShowsTheOpenChannelsOfTheCompany() = runBlocking {
        loggedIn()
        // A conference created with channel number "1" is listed as channel number 1, of the
        // online type, with its creator as the only attendee.
        newConference("Channel one", channelNumber = "1")
        val list = (api.getCustomerInfo("demo") as OnSuccess).data as ChannelListTransaction
        val channel: Channel = list.channelsData.first()
        assertEquals(1, channel.channelNumber)
        assertEquals(Channel.onlineType, channel.channelType)
        assertEquals(1, channel.getAttendees()!!.size)
    }

    @Test
    fun reservationIsSavedListedReadBackAndDeleted_badTimesFailWithTheServerMessage() = runBlocking {
        loggedIn()
        val editor = ReservationEditorRepositoryImpl(api)
        val repo = ReservationRepo().apply {
            title = "Planning"
            timezone = "UTC"
            // Both times fall on the day the list later reports as "20300105".
            startDate = "20300105 1000"
            endDate = "20300105 1100"
            reservationMembers = emptyList()
        }
        assertTrue(editor.createReservation(repo).isSuccess)

        val utc = TimeZone.getTimeZone("UTC")
        // set(year, month, day) keeps the current time-of-day fields, so from is 1 January 2030 at
        // the time the test runs, in UTC.
        val from = Calendar.getInstance(utc).apply { set(2030, Calendar.JANUARY, 1) }
        val to = Calendar.getInstance(utc).apply { set(2030, Calendar.JANUARY, 31) }
        val zone = TimeZone.getDefault()
        // UTC is the default zone only for these three calls, so whatever they derive from the
        // default zone matches the reservation's UTC dates; finally restores the host's zone even
        // if a call fails.
        TimeZone.setDefault(utc)
        val days: List<*>
        val after: List<*>
        val before: List<*>
        try {
            days = (api.listRecordsBetween(from, to) as OnSuccess).data as List<*>
            // Five entries from 1 January: AFTER finds the reservation of 5 January, BEFORE finds
            // none.
            after = (api.listHistoryByDate(from, 5, "AFTER") as OnSuccess).data as List<*>
            before = (api.listHistoryByDate(from, 5, "BEFORE") as OnSuccess).data as List<*>
        } finally {
            TimeZone.setDefault(zone)
        }
        assertEquals(1, after.size)
        assertEquals(0, before.size)
        val day = days.single() as com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
        assertEquals("20300105", day.date)
        val item = day.details.single()
        assertEquals("Planning", editor.loadReservationData(item.reservationID).getOrThrow().title)
        // Deleted with "all" and false as they stand.
        assertTrue(editor.deleteReservation(item.reservationID, "all", false).isSuccess)

        val bad = ReservationRepo().apply {
            title = "Backwards"
            timezone = "UTC"
            startDate = "20300105 1100"
            endDate = "20300105 1000"
        }
        val failure = editor.createReservation(bad).exceptionOrNull()!!
        // The failure message is the server's text followed by its code, as "\n [Code : 40400]".
        assertEquals("The reservation ends before it starts.\n [Code : 40400]", failure.message)
    }

    /** The home screen's reservation list, loaded through ReservationManager and the legacy stack. */
    @Test
    fun reservationManagerListsTheSavedReservationsOfTheMonthsAround() = runBlocking {
        loggedIn()
        val repo = ReservationRepo().apply {
            title = "Review"
            timezone = "UTC"
            startDate = "20300105 1000"
            endDate = "20300105 1100"
            reservationMembers = emptyList()
        }
        assertTrue(ReservationEditorRepositoryImpl(api).createReservation(repo).isSuccess)
        val lists = java.util.concurrent.LinkedBlockingQueue<List<ReservationListItem>>()
        val manager = ReservationManager()
        manager.listener = object : ReservationManager.ReservationListener {
            override fun onNoItems() {}
            // An empty range still puts an empty list in the queue, so the poll below need not
            // wait its full 10 s for it.
            override fun onEmpty(targetDate: ArrayList<ReservationListItem>) { lists.add(emptyList()) }
            override fun onItemsAdded(targetDate: ArrayList<ReservationListItem>, direction: ReservationManager.Companion.Range) {}
            override fun onItemsUpdated(targetDate: ArrayList<ReservationListItem>) {}
            // A copy is queued, so later changes the manager makes to its own list do not alter
            // what the test reads.
            override fun onRangeUpdated(targetDate: ArrayList<ReservationListItem>, baseDate: Calendar) { lists.add(ArrayList(targetDate)) }
            override fun getDefaultDate(): Calendar = Calendar.getInstance()
        }
        // Loads around 2 January 2030 (UTC), the month that holds the reservation of 5 January.
        manager.loadAll(Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { set(2030, Calendar.JANUARY, 2) })
        val list = lists.poll(10, java.util.concurrent.TimeUnit.SECONDS)!!
        assertEquals(listOf("Review"), list.flatMap { it.details.orEmpty() }.map { it.title })
        manager.release()
    }

    @Test
    fun meetingNotesAreSavedAndReadBack_sharingNeedsRecipients() = runBlocking {
        loggedIn()
        val id = newConference("Notes").conference.conferenceID
        val tasks = listOf(MeetingNotesTask("Write the plan", false))
        assertTrue(api.saveMeetingNotes(id, "Agenda", "Member", tasks, "Notes", "ep1") is OnSuccess)
        val notes = (api.getMinutes(id) as OnSuccess).data as MeetingNotesDataWebSever
        assertEquals("Agenda", notes.agenda)
        assertEquals("Write the plan", notes.tasks.single().taskTitle)
        // The update with null as its last argument is refused.
        assertTrue(api.updateMeetingNotes(id, "Agenda", "Member", tasks, "Notes", "ep1", null) is OnFail)
    }

    @Test
    fun invitationCountsKnownAndUnknownAddresses_recentContactsRemembersThem() = runBlocking {
        loggedIn()
        val id = newConference("Invite").conference.conferenceID
        val invitation = InvitationRepo(InvitationData(id, "Member", "Join us", null,
            listOf(InviteUser("colleague@example.com"), InviteUser("nobody@example.com"))))
        // The known address counts as one success; the unknown one is listed in sendFailEmails.
        val sent = (api.sendInvitation(invitation) as OnSuccess).data as InviteSend
        assertEquals(1, sent.countSuccess)
        assertEquals(listOf("nobody@example.com"), sent.sendFailEmails)
        // Afterwards the recent contacts and the contacts each hold exactly one entry.
        assertEquals(1, ((api.requestRecentContact() as OnSuccess).data as List<*>).size)
        assertEquals(1, ((api.requestContact() as OnSuccess).data as List<*>).size)
    }

    @Test
    fun speechToTextSentencesAreStoredAndPagedByTime() = runBlocking {
        loggedIn()
        val id = newConference("Minutes").conference.conferenceID
        assertTrue(api.sendChatMessage(id, "ep1", "Hello", -1) is OnSuccess)
        assertTrue(api.sendChatMessage(id, "ep1", "World", -1) is OnSuccess)
        // Both sentences are returned since time 0; after markMessageRead with 1, only one
        // remains.
        assertEquals(2, ((api.getMessagesSince(id, 0L) as OnSuccess).data as List<*>).size)
        assertTrue(api.markMessageRead(id, "ep1", 1) is OnSuccess)
        assertEquals(1, ((api.getMessagesSince(id, 0L) as OnSuccess).data as List<*>).size)
    }

    @Test
    fun documentUploadReportsProgressThenConversionState() = runBlocking {
        loggedIn()
        val bytes = ByteArray(2048) { it.toByte() }
        var lastProgress = 0L
        // The progress callback records the last byte count reported, which must be above zero.
        val upload = api.uploadFile(server.baseUrl() + "/document/upload", "plan.pdf", bytes.size.toLong(),
            ByteArrayInputStream(bytes)) { _, current -> lastProgress = current } as OnSuccess
        val uploaded = upload.data as DocumentUploadResult
        assertTrue(lastProgress > 0)
        // A fixed pause before the conversion state is read; the test then expects total to equal
        // originalEncryptCount.
        Thread.sleep(150)
        val state = (api.documentConvertState(server.baseUrl() + "/document/progress", uploaded.uploadDir,
            uploaded.fileId) as OnSuccess).data as DocumentConvertState
        assertEquals(state.total, state.originalEncryptCount)
    }

    @Test
    fun profileWithNewImageIsSaved_andSyncedByTheLoginSync() = runBlocking {
        loggedIn()
        val image = FileDataStream("me.jpg").apply {
            stream = ByteArrayInputStream(ByteArray(64) { 7 })
            size = 64
        }
        // The profile is saved with a new name and a 64-byte image named "me.jpg".
        val saved = api.updateProfileWithImage(UserProfileSettingData(server.userIdOf(member), "New name", "", true, true), image)
        assertTrue((saved as OnSuccess).data is UserProfileSettingData)
        // A login sync with the same key must report the new name and an image URL ending in
        // ".jpg".
        val sync = api.loginWithAuthorization(ServerConfig.CachedValue) as OnSuccess
        val user = sync.data as com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginSyncTransactionData
        assertEquals("New name", user.displayName)
        assertTrue(user.profileImageURL.endsWith(".jpg"))
    }
}
