/*
 * Checks profile editing against a stub web server with two accounts: choosing a default avatar,
 * renaming, saving, and the limits on picked files. The member's session is set before the API is
 * built, so the picker and the profile model act as the member. To see the saved result as someone
 * else, colleagueSeesMe swaps the session to the colleague and reads the contact list.
 * Asynchronous LiveData results are awaited by polling the main looper with a timeout, while
 * results posted synchronously are read after a single idle.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile

import android.net.Uri
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Contact
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.web.WebServer
import unnamed.ConferenceApiHolder
import unnamed.EnterprisePreferences
import unnamed.Event
import unnamed.OnSuccess
import unnamed.PreferenceStoreImpl
import unnamed.RemoteMeetingApi
import unnamed.ServerConfig

/** Editing the profile: name, avatar from the default list, saved to the web API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileEditTest {
    private lateinit var server: WebServer
    private lateinit var api: RemoteMeetingApi
    private val member = "member@example.com"

    @Before
    fun setUp() {
        server = WebServer.onFreePort()
        server.addAccount(member, "password1", "Member", "demo")
        // A second account is needed so the saved profile can be checked from another user's
        // contact list.
        server.addAccount("colleague@example.com", "password2", "Colleague", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        RmApplication.context = context
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        // The session a member login leaves.
        ServerConfig.CachedValue = server.issueSession(member)
        // Built after the session is set, so its requests go out as the member.
        api = ConferenceApiHolder().getApi()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls the condition for up to 10 seconds, running main-looper work between tries, and fails
     * with the description given.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Local profile for the member: their server id, current name and no image.
     */
    private fun settings() = EnterprisePreferences(PreferenceStoreImpl(RuntimeEnvironment.getApplication())).apply {
        setUserId(server.userIdOf(member))
        userName = "Member"
        userImage = ""
    }

    /**
     * Reads an event's content at most once, and returns null for a missing event.
     */
    private fun <T> Event<T>?.take(): T? = this?.getContentIfNotHandled()

    private fun colleagueSeesMe(): Contact {
        // Replaces the session for the rest of the test, so any later request goes out as the
        // colleague.
        ServerConfig.CachedValue = server.issueSession("colleague@example.com")
        // The cast fails if the request did not succeed.
        val contacts = runBlocking { (api.requestContact() as OnSuccess).data as List<*> }
        // single throws unless exactly one contact has the member's email.
        return contacts.map { it as Contact }.single { it.email == member }
    }

    @Test
    fun pickADefaultAvatar_typeANewName_andSave_theOthersSeeIt() {
        val picker = EditProfileImageViewModel(api)
        waitFor("the default avatars") { picker.getVisibleList().value!!.isNotEmpty() }
        val tabA = picker.getVisibleList().value!!
        // The first tab holds three default avatars; the second one's URL ends in A2.png on an
        // http host.
        assertEquals(3, tabA.size)
        assertTrue(tabA[1].url, tabA[1].url.startsWith("http") && tabA[1].url.endsWith("/images/profile/A2.png"))

        // Selecting index 1 marks that item alone and raises the selection flag.
        picker.selectItem(1, tabA[1])
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, true, false), picker.getVisibleList().value!!.map { it.selected })
        assertEquals(true, picker.getHasSelection().value)
        // The header's right text confirms the pick, emitting SelectDone with the chosen URL.
        picker.getHeaderListener().onRightTextClick()
        ShadowLooper.idleMainLooper()
        val done = picker.getEventLiveData().value.take() as EditProfileImageViewModel.UiEvent.SelectDone

        val profile = ProfileSettingViewModel(settings(), api)
        profile.setImageUrl(done.url)
        profile.name.value = "Renamed Member"
        // Sets the profile to public before saving.
        profile.setPublicTrue()
        profile.headerListener.onRightTextClick()
        // Waits until an event is present, peeking so that take() below can still read it.
        waitFor("the save") { profile.event.value?.peekContent() != null }
        assertEquals(ProfileSettingViewModel.ProfileEvent.SaveSuccess, profile.event.value.take())

        // The colleague must see both the new name and the chosen avatar URL.
        val me = colleagueSeesMe()
        assertEquals("Renamed Member", me.displayName)
        assertEquals(done.url, me.profileImageURL)
    }

    @Test
    fun aBlankNameIsNotSent_andTappingThePickedAvatarAgainUnpicksIt() {
        val profile = ProfileSettingViewModel(settings(), api)
        // Whitespace-only names count as blank.
        profile.name.value = "   "
        // Validation stops at the missing name, so no save request is sent and the server still
        // has "Member".
        profile.validateAndSave()
        assertEquals(ProfileSettingViewModel.ProfileEvent.ShowNameRequired, profile.event.value.take())
        assertEquals("Member", colleagueSeesMe().displayName)

        val picker = EditProfileImageViewModel(api)
        waitFor("the default avatars") { picker.getVisibleList().value!!.isNotEmpty() }
        val first = picker.getVisibleList().value!![0]
        picker.selectItem(0, first)
        // Selecting the already-picked item again clears the selection.
        picker.selectItem(0, picker.getVisibleList().value!![0])
        ShadowLooper.idleMainLooper()
        assertEquals(false, picker.getHasSelection().value)
        assertFalse(picker.getVisibleList().value!!.any { it.selected })
    }

    @Test
    fun aPickedFileMustBeSmallEnoughAndWellNamed() {
        val picker = EditProfileImageViewModel(api)
        val dir = RuntimeEnvironment.getApplication().cacheDir
        // Writes a file of the given size, filled with the byte 7, into the cache directory and
        // returns its file URI.
        fun file(name: String, size: Int) = Uri.fromFile(File(dir, name).apply { writeBytes(ByteArray(size) { 7 }) })

        // 2 * 1024 * 1024 = 2097152 bytes is accepted, so the limit is inclusive.
        assertTrue(picker.validateFile(file("me.png", 2 * 1024 * 1024)) is EditProfileImageViewModel.ValidateResult.Validate)
        // One byte over the limit, 2097153, is TooLarge.
        assertEquals(EditProfileImageViewModel.ValidateResult.TooLarge, picker.validateFile(file("big.png", 2 * 1024 * 1024 + 1)))
        // A name containing "&" is BadType even when the file is small.
        assertEquals(EditProfileImageViewModel.ValidateResult.BadType, picker.validateFile(file("a&b.png", 10)))
        // A zero-byte file is Empty.
        assertEquals(EditProfileImageViewModel.ValidateResult.Empty, picker.validateFile(file("empty.png", 0)))
    }
}
