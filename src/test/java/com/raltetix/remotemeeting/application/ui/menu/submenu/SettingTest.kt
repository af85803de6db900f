/*
 * Checks that the settings screen syncs the user's profile from the server on first open and keeps
 * a meeting option across models. A stub web server on a free port holds one account, and
 * ServerConfig is pointed at it with that account's session already set. The test seeds stale
 * local values, polls the main looper until the email LiveData fills, then checks both the
 * LiveData and the stored preferences. A second model over the same store reads back the lock
 * option the first one changed.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu

import com.raltetix.remotemeeting.application.RmApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubserver.web.WebServer
import unnamed.AppPreferences
import unnamed.DefaultChannelInfo
import unnamed.EnterprisePreferences
import unnamed.PreferenceStoreImpl
import unnamed.ServerConfig

/** The settings screen's values: the profile synced from the server, meeting options kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingTest {
    private lateinit var server: WebServer

    @Before
    fun setUp() {
        // A free port keeps parallel runs from clashing.
        server = WebServer.onFreePort()
        server.addAccount("member@example.com", "password1", "Member", "demo")
        server.start()
        val context = RuntimeEnvironment.getApplication()
        RmApplication.context = context
        // Configure the server, then load its settings, then set the session; later requests use
        // this session.
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        ServerConfig.CachedValue = server.issueSession("member@example.com")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun openingSyncsTheProfileFromTheServer_andAMeetingOptionIsKept() {
        val context = RuntimeEnvironment.getApplication()
        val store = PreferenceStoreImpl(context)
        // Stale values stored locally so the test can see them replaced by the server's.
        val user = EnterprisePreferences(store).apply { userName = "Stale name"; userEmail = "" }
        val model = SettingFragmentViewModel(AppPreferences(store), DefaultChannelInfo(store), user)
        // true starts the server sync; the second model passes false and only reads local values.
        model.initLayout(true)
        val deadline = System.currentTimeMillis() + 10000
        // Polls for up to 10 seconds, idling the main looper so results posted to it are applied;
        // the email stays null until the sync completes.
        while (model.userEmail.value == null) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for the login sync" }
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
        assertEquals("Member", model.userName.value)
        assertEquals("member@example.com", model.userEmail.value)
        // The sync also writes the name back into the shared preferences, not just into the
        // LiveData.
        assertEquals("Member", user.userName)

        // Meeting lock is on when nothing has been stored.
        assertEquals(true, model.conferenceLocked.value)
        model.updateConferenceLocked(false)
        // A fresh model over the same store must see false, so the option is persisted and not
        // held only in memory.
        SettingFragmentViewModel(AppPreferences(store), DefaultChannelInfo(store), user).apply {
            initLayout(false)
            assertEquals(false, conferenceLocked.value)
        }
    }
}
