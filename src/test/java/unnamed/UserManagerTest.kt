/*
 * A member is logged out twice through UserManager, with a proxy ViewCallback that records the
 * name of every method called on it. App supplies the component that UserManager reads, with
 * preferences, session and channel info over a PreferenceStoreImpl. The first logout, with a valid
 * key, must call onSessionCleared, remove the saved credentials and make the live-meeting banner
 * visible again. The second, once the server no longer knows the key, must reach onLogout, and the
 * whole record must be exactly those two calls in that order.
 */
package unnamed

import android.app.Application
import android.os.Looper
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.web.WebServer

/** Logging out through UserManager (HomeFragment's account manager) against the web stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = UserManagerTest.App::class)
class UserManagerTest {
    /** The singleton entry point UserManager reads; in the app Hilt's component stands behind it. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Each call builds a new component object with its own store over the application.
         */
        override fun generatedComponent(): Any = object : UserManager.UserComponent, GeneratedComponent {
            val store = PreferenceStoreImpl(this@App)
            override fun getPreferences() = AppPreferences(store)
            override fun getSession() = EnterprisePreferences(store)
            override fun getChannelInfo() = DefaultChannelInfo(store)
        }
    }

    private val server = WebServer.onFreePort().apply { addAccount(MEMBER, "password1", "Member", "demo"); start() }
    private val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    /**
     * Every call appends the method's name to calls; methods returning String answer "test", all
     * others null.
     */
    private val screen = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ViewCallback::class.java)) { _, m, _ ->
        calls += m.name
        if (m.returnType == String::class.java) "test" else null
    } as ViewCallback

    @After
    fun tearDown() = server.stop()

    /**
     * Drains the main looper each round so posted callbacks run, for up to 10 s; the failure
     * message lists the calls seen so far.
     */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; saw $calls")
            Thread.sleep(10)
        }
    }

    @Test
    fun logout_endsTheServerSession_andForgetsTheSavedLogin() {
        val context = RuntimeEnvironment.getApplication()
        ServerConfig.setServer(context, server.baseUrl())
        ServerConfig.loadServerSettings(context)
        val settings = EnterprisePreferences(PreferenceStoreImpl(context))
        settings.setUserId(MEMBER)
        settings.setPassword("password1")
        // Set to false first, so the later check that it is visible shows the logout reset it.
        AppPreferences(PreferenceStoreImpl(context)).setLiveMeetingBannerVisible(false)
        // Precondition: a saved login exists before the logout.
        assertTrue(LoginRepository(context).hasSavedCredentials())
        ServerConfig.CachedValue = server.issueSession(MEMBER)

        val manager = UserManager(context, screen)
        manager.logout("device-1")
        until("the session cleared") { "onSessionCleared" in calls }
        assertFalse("no auto-login with the saved account", LoginRepository(context).hasSavedCredentials())
        assertTrue(AppPreferences(PreferenceStoreImpl(context)).isLiveMeetingBannerVisible())

        manager.logout("device-1") // the server no longer knows the key
        until("the refusal") { "onLogout" in calls }
        // Equality with the exact list also shows that no other ViewCallback method was called.
        assertEquals(listOf("onSessionCleared", "onLogout"), calls)
    }

    private companion object {
        const val MEMBER = "member@example.com"
    }
}
